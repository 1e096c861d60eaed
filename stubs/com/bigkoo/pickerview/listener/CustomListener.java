// Replacement of Android-PickerView's CustomListener (com.bigkoo.pickerview): receives the picker's
// inflated custom layout so the caller can wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
