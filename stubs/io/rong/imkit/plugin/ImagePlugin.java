// Stand-in for RongCloud's ImagePlugin, the "picture" entry of the chat "+" panel. The stand-in
// has no icon and no picker of its own; subclasses supply them.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;

public class ImagePlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        // Fixed Chinese text here; RongCloud's ImagePlugin reads a localized string resource.
        return "图片";
    }

    @Override
    public void onClick(Fragment fragment, RongExtension extension) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
