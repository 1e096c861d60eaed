/*
 * Drives PasswordKeypad as a dialog on a FragmentActivity by clicking its key views and reads the
 * password boxes and error text back from the dialog's views. The callback appends each event to
 * calls, so one string comparison checks both which events came and in what order. The keypad is
 * shown first and the main looper idled, because the dialog's views exist only after the fragment
 * transaction has run.
 */
package com.soltera.smartschool.student.view.yikatong;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasswordKeypadTest {

    /**
     * Callback events in arrival order, as "input …", "correct", "forget" or "cancel".
     */
    private final List<String> calls = new ArrayList<>();
    private View root;

    /** 输满位数才交出密码一次；校验中按键无效；校验失败清空并提示，可重输；校验通过回调 onPasswordCorrectly。 */
    @Test
    public void passwordIsHandedOverOnceWhenFullAndReenteredAfterAWrongOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PasswordKeypad keypad = new PasswordKeypad();
        // Six digits complete the password, so the sixth digit hands it over.
        keypad.setPasswordCount(6);
        keypad.setCallback(new Callback() {
            @Override public void onForgetPassword() { calls.add("forget"); }
            @Override public void onInputCompleted(CharSequence text) { calls.add("input " + text); }
            @Override public void onPasswordCorrectly() { calls.add("correct"); }
            @Override public void onCancel() { calls.add("cancel"); }
        });
        keypad.show(activity.getSupportFragmentManager(), "PasswordKeypad");
        // Runs the pending fragment transaction; without this getDialog would have no views yet.
        shadowOf(getMainLooper()).idle();
        // The root of the dialog's window, the start of every key and box lookup.
        root = keypad.getDialog().findViewById(R.id.ll_keypad_keys).getRootView();

        // 1, 2, 3, then delete removes the 3; then 3, 4, 5, 6 gives the six digits 123456.
        press("1", "2", "3", "删除", "3", "4", "5", "6");
        assertEquals("[input 123456]", calls.toString());
        press("7", "删除");                       // 校验中：不接受输入
        // The boxes still show six masked digits, so neither the 7 nor the delete was applied.
        assertEquals("●●●●●●", boxes());

        keypad.setPasswordState(false, "支付密码错误");
        assertEquals("", boxes());
        assertEquals("支付密码错误", ((TextView) root.findViewById(R.id.tv_keypad_error)).getText().toString());
        // Seven presses: the sixth completes 999999 and the seventh falls in the checking state
        // and is ignored, so only one input is logged.
        press("9", "9", "9", "9", "9", "9", "9");
        keypad.setPasswordState(true);
        assertEquals("[input 123456, input 999999, correct]", calls.toString());
    }

    private void press(String... keys) {
        for (String key : keys) {
            findByText(root, key).performClick();
        }
    }

    /**
     * Joins the text of every box in the password row; filled boxes show a dot and empty ones show
     * nothing.
     */
    private String boxes() {
        ViewGroup group = root.findViewById(R.id.ll_keypad_password);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            sb.append(((TextView) group.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    /**
     * Depth first from view, returns the first TextView whose text equals the label and that has a
     * click listener, so a label that only shows the same text is skipped; null when nothing
     * matches.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
