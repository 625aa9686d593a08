/*
 * Keeps the visible flag, the transformation method and the eye's alpha in step through
 * setPasswordVisible, which both the constructor and the touch handling call.
 */
package com.commonlibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A password EditText with an eye at its right end: a tap there shows or hides the text
 * (the eye is faint while the text is hidden).
 */
public class TogglePasswordVisibilityEditText extends EditText {

    private final Drawable toggle;
    private boolean visible;

    public TogglePasswordVisibilityEditText(Context context) {
        this(context, null);
    }

    public TogglePasswordVisibilityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mutate gives this view its own drawable state, so changing the alpha does not affect
        // other users of the system icon.
        toggle = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view).mutate();
        // The eye is sized to 1.5 times the text size, in pixels.
        int size = (int) (getTextSize() * 1.5f);
        toggle.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables set in XML are kept; only the right slot is taken.
        setCompoundDrawables(drawables[0], drawables[1], toggle, drawables[3]);
        setPasswordVisible(false);
    }

    private void setPasswordVisible(boolean visible) {
        this.visible = visible;
        setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
        // Keeps the cursor at the end of the text after the switch.
        setSelection(getText().length());
        toggle.setAlpha(visible ? 255 : 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - toggle.getBounds().width()) {
            setPasswordVisible(!visible);
            // Only ACTION_UP toggles, and that event is consumed; down and move events still reach
            // EditText, so the field takes focus as usual.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
