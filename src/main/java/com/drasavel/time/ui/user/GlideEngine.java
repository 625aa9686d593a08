package com.drasavel.time.ui.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.a.a.d_2;
import com.a.a.h.g;
import com.a.a.j_2;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * 图片加载输入
 */

public class GlideEngine implements ImageEngine {


    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The thumbnail is a square of resize by resize, with placeholder shown while it loads.
        d_2.c(context).g().b(uri).a(new g().b(resize, resize)
                .c(placeholder).m()).a(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {

        // This is the same request as loadThumbnail.
        d_2.c(context).g().b(uri).a(new g().b(resize, resize)
                .c(placeholder).m()).a(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        d_2.c(context).b(uri)
                .a(new g().b(resizeX, resizeY).b(j_2.HIGH).o())
                .a(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Unlike loadImage, this call includes h(), the only difference between the two full-size
        // loads.
        d_2.c(context).h()
                .b(uri)
                .a(new g().b(resizeX, resizeY).b(j_2.HIGH).o())
                .a(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Returning true lets the picker call loadGifImage and loadGifThumbnail for GIF items.
        return true;
    }
}
