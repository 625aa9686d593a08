/*
 * Adapts Glide to Matisse's ImageEngine so the picker can load thumbnails and full previews from
 * content Uris. Thumbnails are decoded as bitmaps, center-cropped to a resize-by-resize square and
 * shown with a placeholder. Full-size loads use high priority and keep the whole image within
 * resizeX by resizeY.
 */
package com.drasavel.time.ui.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 图片加载输入
 */

public class GlideEngine implements ImageEngine {


    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(resize, resize)
                .placeholder(placeholder).centerCrop()).into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // asBitmap makes GIF thumbnails show a still frame instead of animating, so this is the
        // same request as loadThumbnail.
        Glide.with(context).asBitmap().load(uri).apply(new RequestOptions().override(resize, resize)
                .placeholder(placeholder).centerCrop()).into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // With neither asBitmap nor asGif, Glide picks the resource type itself; fitCenter scales
        // the whole image to fit the bounds without cropping.
        Glide.with(context).load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Unlike loadImage, this call includes asGif(), the only difference between the two full-size
        // loads.
        Glide.with(context).asGif()
                .load(uri)
                .apply(new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH).fitCenter())
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Reports to Matisse that this engine can show animated GIFs, which loadGifImage does
        // through asGif.
        return true;
    }
}
