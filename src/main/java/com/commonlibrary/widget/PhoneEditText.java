/*
 * Input field for phone numbers.
 */
package com.commonlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText for a phone number; getPhoneText() is the number without spaces.
 */
public class PhoneEditText extends EditText {

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPhoneText() {
        // Only spaces are removed, e.g. "123 4567 8901" gives "12345678901"; dashes and other
        // separators stay.
        return getText().toString().replace(" ", "");
    }
}
