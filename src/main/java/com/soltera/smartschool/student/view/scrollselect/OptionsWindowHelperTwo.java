/*
 * A static factory that creates a CharacterPickerWindow, loads both option levels, and then
 * attaches the listener. The data is in place before any picker change, and the listener before
 * any tap.
 */
package com.soltera.smartschool.student.view.scrollselect;

import android.content.Context;

import java.util.List;

/**
 * 建两级选择弹窗（如日期 + 楼层）并设置回调。
 */
public class OptionsWindowHelperTwo {

    public static CharacterPickerWindow builder(Context context, List<String> options1Items,
                                                List<List<String>> options2Items,
                                                OnOptionsSelectListener listener) {
        CharacterPickerWindow window = new CharacterPickerWindow(context);
        window.setPicker(options1Items, options2Items);
        window.setOnOptionsSelectListener(listener);
        return window;
    }

    /**
     * Confirm sends both picker indices plus the trimmed text, while the keyboard search action
     * sends only the text.
     */
    public interface OnOptionsSelectListener {
        /**
         * @param option2str 输入框里的文字（教室号），可为空
         */
        void onOptionsSelect(int options1, int options2, String option2str);

        void onOptionsSearch(String option2str);
    }
}
