/*
 * Sets an EditText's background from a drawable resource id.
 */
package com.soltera.smartschool.student.utils.input;

import android.widget.EditText;

public class EditTextUtils {

    public static void setBackground(EditText pwd_mm_et, int digits) {
        pwd_mm_et.setBackgroundResource(digits);
    }

}
