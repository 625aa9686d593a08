/*
 * Replaces the chat extension's image button. It supplies its own icon and label, and when tapped
 * it opens the multi-select gallery from PictureHelper for the fragment's activity, passing 3; it
 * does nothing with activity results.
 */
package com.drasavel.time.f.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.drasavel.time.R;
import com.drasavel.time.auth.PictureHelper;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;

public class PicturePlugin extends ImagePlugin {

    private Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_add_pic);
        // Stores the context that the extension passes when it asks for the icon.
        this.context = context;
        return drawable;
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
        PictureHelper.openGalleryMulti(fragment.getActivity(), 3);
    }

    @Override
    public String obtainTitle(Context context) {
        return "照片";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
