/*
 * A popup with two NumberPickers whose values are indices into the lists given to setPicker, plus
 * a text field. Changing the first picker reloads the second with the matching inner list and
 * resets it to index 0, so the reported pair indexes options1Items and options2Items.get(first).
 * setPicker must run before the first picker can be scrolled, because the change listener reads
 * options2Items. Confirm and the keyboard search action both report through one listener and do
 * nothing while it is null.
 */
package com.soltera.smartschool.student.view.scrollselect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

import java.util.List;

/**
 * 两级滚轮选择弹窗：第一级选定后第二级换成对应的列表；下方输入框填写文字（教室号）。
 * “确定”回调 onOptionsSelect(第一级位置, 第二级位置, 输入文字)，键盘“搜索”回调 onOptionsSearch(输入文字)。
 * 是否关闭由调用方决定。
 */
public class CharacterPickerWindow extends PopupWindow {

    private final NumberPicker np_options1, np_options2;
    private final EditText et_option2str;
    private List<List<String>> options2Items;
    private OptionsWindowHelperTwo.OnOptionsSelectListener listener;

    public CharacterPickerWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.view_character_picker_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        View view = getContentView();
        np_options1 = (NumberPicker) view.findViewById(R.id.np_options1);
        np_options2 = (NumberPicker) view.findViewById(R.id.np_options2);
        et_option2str = (EditText) view.findViewById(R.id.et_option2str);
        // Blocking descendant focus keeps each picker's built-in text field from taking focus and
        // raising the keyboard, so values change only by scrolling.
        np_options1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_options2.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_options1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // When options2Items has no entry for the new index, the second picker shows a
                // single blank item, and confirm then reports index 0 for it.
                setValues(np_options2, options2Items.size() > newVal ? options2Items.get(newVal) : null);
            }
        });
        view.findViewById(R.id.tv_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(np_options1.getValue(), np_options2.getValue(), getText());
                }
            }
        });
        et_option2str.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other actions return false and keep their
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    listener.onOptionsSearch(getText());
                    return true;
                }
                return false;
            }
        });
    }

    private String getText() {
        return et_option2str.getText().toString().trim();
    }

    /**
     * Both lists are read by index: options2Items.get(i) holds the second-level items for
     * options1Items.get(i). A null options2Items throws here, because size() is called on it
     * directly.
     */
    public void setPicker(List<String> options1Items, List<List<String>> options2Items) {
        this.options2Items = options2Items;
        setValues(np_options1, options1Items);
        setValues(np_options2, options2Items.size() > 0 ? options2Items.get(0) : null);
    }

    public void setOnOptionsSelectListener(OptionsWindowHelperTwo.OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the items as displayed strings over the index range 0 to n-1 and selects index 0. A
     * null or empty list becomes one blank entry, so the range never goes below one item.
     */
    private static void setValues(NumberPicker picker, List<String> items) {
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        // Displayed values are cleared before the range changes, so the old, possibly shorter
        // array is never indexed with the new range. An example is switching from 3 items to 10.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        // With wrapping off, scrolling past the last item does not jump back to the first.
        picker.setWrapSelectorWheel(false);
    }
}
