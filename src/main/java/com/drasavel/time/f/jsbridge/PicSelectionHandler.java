/*
 * Listener for the JavaScript image-tap bridge that stores a Context and takes no action when a
 * selection arrives.
 */
package com.drasavel.time.f.jsbridge;

import android.content.Context;

import java.util.ArrayList;

public class PicSelectionHandler implements JsBridge.OnPicSelectedListener {

    private Context context;

    public PicSelectionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onPicSelected(ArrayList<String> paths, int position) {
    }
}
