/*
 * Bottom-anchored dialog fragment whose view, built in onCreateView, holds one box per password
 * digit and a 4x3 grid of keys. Key taps call inputDigit or deleteDigit, which edit the shared
 * password buffer and redraw the boxes. When the buffer reaches passwordCount, the keypad locks
 * and hands the text to onInputCompleted. The caller then answers with setPasswordState, which
 * unlocks the keypad and either reports success or clears the input and shows the error.
 * passwordCount must be set before the view is created, since it fixes how many boxes are built.
 */
package com.soltera.smartschool.student.view.yikatong;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

/**
 * 支付密码键盘（底部弹出）：数字键逐位输入，满 setPasswordCount 位后回调 onInputCompleted 并锁住键盘，
 * 等调用方校验后 setPasswordState：正确回调 onPasswordCorrectly；错误显示提示、清空输入，可重输。
 */
public class PasswordKeypad extends DialogFragment {

    /**
     * Read three per row, giving four rows; the empty string makes a blank cell with no click, and
     * "DEL" becomes the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "DEL"};

    private int passwordCount = 6;
    private Callback callback;
    private final StringBuilder password = new StringBuilder();
    /** 已输满、等待校验结果 */
    private boolean verifying = false;

    /**
     * All three stay null until onCreateView runs, which is why every method that touches them
     * checks first.
     */
    private LinearLayout ll_boxes;
    private TextView tv_error;
    private View pb_verifying;

    public void setPasswordCount(int count) {
        this.passwordCount = count;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPasswordState(boolean correct) {
        setPasswordState(correct, null);
    }

    public void setPasswordState(boolean correct, String msg) {
        // Both outcomes clear verifying; on success the digits are kept, so the length cap in
        // inputDigit still refuses further digits.
        verifying = false;
        if (pb_verifying != null) {
            pb_verifying.setVisibility(View.GONE);
        }
        if (correct) {
            if (callback != null) {
                callback.onPasswordCorrectly();
            }
        } else {
            // On failure the buffer is emptied and the boxes redrawn so the user can retype; the
            // message stays until the next digit hides it.
            password.setLength(0);
            refreshBoxes();
            if (tv_error != null) {
                tv_error.setText(msg);
                tv_error.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 数字键：输满或校验中不再接受 */
    void inputDigit(String digit) {
        if (verifying || password.length() >= passwordCount) {
            return;
        }
        password.append(digit);
        if (tv_error != null) {
            // INVISIBLE rather than GONE keeps the error line's space, so the sheet does not
            // change height while typing.
            tv_error.setVisibility(View.INVISIBLE);
        }
        refreshBoxes();
        // Example with the default count 6: the sixth digit locks the keypad, shows the spinner
        // and passes the six-character text to onInputCompleted once.
        if (password.length() == passwordCount) {
            verifying = true;
            if (pb_verifying != null) {
                pb_verifying.setVisibility(View.VISIBLE);
            }
            if (callback != null) {
                callback.onInputCompleted(password.toString());
            }
        }
    }

    /** 删除键：校验中不可删 */
    void deleteDigit() {
        if (verifying || password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        refreshBoxes();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ActionSheetDialogStyle);
        // 只能用“关闭”退出，回调 onCancel
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so its window can be pinned to the bottom at full width
        // and content height here.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_password_keypad, container, false);
        ll_boxes = (LinearLayout) view.findViewById(R.id.ll_keypad_password);
        tv_error = (TextView) view.findViewById(R.id.tv_keypad_error);
        pb_verifying = view.findViewById(R.id.pb_keypad_verifying);
        view.findViewById(R.id.tv_keypad_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        view.findViewById(R.id.tv_keypad_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onForgetPassword();
                }
            }
        });

        float density = getResources().getDisplayMetrics().density;
        // Clears any children the layout brings, so exactly passwordCount boxes exist;
        // refreshBoxes walks that child count.
        ll_boxes.removeAllViews();
        for (int i = 0; i < passwordCount; i++) {
            TextView box = new TextView(getActivity());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setBackgroundResource(R.drawable.keypad_box_bg);
            // Sizes are in dp scaled by density: at density 2 each box is 80 px square with 4 px
            // side margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
            lp.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            ll_boxes.addView(box, lp);
        }

        LinearLayout keys = (LinearLayout) view.findViewById(R.id.ll_keypad_keys);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at i = 0, 3, 6 and 9, so row is already set before the first
            // addView.
            if (i % 3 == 0) {
                row = new LinearLayout(getActivity());
                keys.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * density)));
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(getActivity());
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(22);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            // The blank key still gets a weighted cell, so 0 stays under 8 and DEL under 9.
            if (key.length() > 0) {
                keyView.setBackgroundResource(R.drawable.keypad_key_bg);
                keyView.setText("DEL".equals(key) ? getString(R.string.keypad_delete) : key);
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("DEL".equals(key)) {
                            deleteDigit();
                        } else {
                            inputDigit(key);
                        }
                    }
                });
            }
            row.addView(keyView, lp);
        }
        // State is reset each time the view is built, so a reshown keypad starts empty and
        // unlocked.
        password.setLength(0);
        verifying = false;
        refreshBoxes();
        return view;
    }

    private void refreshBoxes() {
        if (ll_boxes == null) {
            return;
        }
        for (int i = 0; i < ll_boxes.getChildCount(); i++) {
            ((TextView) ll_boxes.getChildAt(i)).setText(i < password.length() ? "●" : "");
        }
    }
}
