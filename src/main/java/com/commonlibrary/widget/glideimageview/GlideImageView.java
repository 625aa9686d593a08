/*
 * ImageView that fetches its own picture.
 */
package com.commonlibrary.widget.glideimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * An ImageView that loads a url with Glide; "" shows nothing.
 */
public class GlideImageView extends ImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String url) {
        // Glide.with(this) ties the request to the lifecycle of the view's host, and a new load
        // replaces any earlier load still running for this view.
        Glide.with(this).load(url).into(this);
    }
}
