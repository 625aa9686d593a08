/*
 * A TextView whose opacity follows its state: full when enabled and not pressed, 0.6 otherwise.
 */
package com.commonlibrary.widget.state_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView button that shows its state: dimmed while pressed or disabled.
 */
public class StateTextView extends TextView {

    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Rerun on every press, release or enabled change, so a disabled view stays at 0.6 even
        // after release.
        setAlpha(isEnabled() && !isPressed() ? 1f : 0.6f);
    }
}
