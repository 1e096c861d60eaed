// Replacement of the StatusBarCompat library (qiu.niorgai): colours the status bar through the
// Window API, the same way the app's own setStatusBarColor helpers do. Only the members the app calls.
package qiu.niorgai;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /** 状态栏着色（API 21 以下系统不支持着色，不做处理） */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        // Below API 21 this stub does nothing, while the real StatusBarCompat also tints on API 19
        // by placing its own coloured view under the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // 取消半透明状态栏，由窗口绘制系统栏背景
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // 内容不延伸到状态栏下面
        ViewGroup content = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View child = content == null ? null : content.getChildAt(0);
        if (child != null) {
            ViewCompat.setFitsSystemWindows(child, false);
            ViewCompat.requestApplyInsets(child);
        }
    }

    /** 同上，颜色先按 alpha（0-255）与黑色混合，状态栏略暗 */
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor, int alpha) {
        setStatusBarColor(activity, blackBlend(statusColor, alpha));
    }

    private static int blackBlend(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = (int) (((color >> 16) & 0xff) * a + 0.5);
        int green = (int) (((color >> 8) & 0xff) * a + 0.5);
        int blue = (int) ((color & 0xff) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
