/*
 * A TextView whose height is forced to equal its measured width.
 */
package com.drasavel.time.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView as tall as it is wide.
 */
public class SquareTextView extends TextView {

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is measured normally first and then used for both sides, so a view measured
        // 120 px wide is also 120 px tall, whatever the height spec said.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
