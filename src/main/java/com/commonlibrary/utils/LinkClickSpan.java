/*
 * Span that turns part of a TextView's text into a styled link.
 */
package com.commonlibrary.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span in the given colour, underlined or not, that hands clicks to a listener.
 */
public class LinkClickSpan extends ClickableSpan {

    private final int color;
    private final boolean underline;
    private final View.OnClickListener listener;

    public LinkClickSpan(int color, boolean underline, View.OnClickListener listener) {
        this.color = color;
        this.underline = underline;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so color replaces the theme's link colour and the text is
        // underlined only when asked.
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    @Override
    public void onClick(View widget) {
        // listener must not be null.
        listener.onClick(widget);
    }
}
