/*
 * A single-line TextView that keeps its text scrolling sideways by always claiming to have focus.
 */
package com.drasavel.time.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that scrolls sideways without end.
 */
public class MarqueeView extends TextView {

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 lifts the repeat limit; a positive number would stop the scroll after that
        // many passes.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * A marquee only runs in a focused view.
     */
    @Override
    public boolean isFocused() {
        // Answering true lets the text scroll even while another view holds the real focus.
        return true;
    }
}
