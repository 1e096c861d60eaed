/*
 * Static helpers that show toasts using the application context from SmartSchoolApp, so callers
 * need no Activity.
 */
package com.soltera.smartschool.student.view.toast;

import android.widget.Toast;

import com.soltera.smartschool.student.app.SmartSchoolApp;

/**
 * 全局提示
 */
public class CustomToast {

    /**
     * A single shared toast that showOne creates on first use and never clears.
     */
    private static Toast mToast;

    /**
     * 每次弹出一个新的提示
     */
    public static void show(String msg, int duration) {
        Toast.makeText(SmartSchoolApp.getContext(), msg, duration).show();
    }

    /**
     * 只用一个提示，连续调用时替换文字而不叠加
     */
    public static void showOne(String msg, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(SmartSchoolApp.getContext(), msg, duration);
        } else {
            // Updating the one Toast in place means rapid calls replace its text instead of
            // queueing a toast per call.
            mToast.setText(msg);
            mToast.setDuration(duration);
        }
        mToast.show();
    }
}
