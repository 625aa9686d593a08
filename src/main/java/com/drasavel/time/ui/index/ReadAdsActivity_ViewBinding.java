/*
 * Finds the single image view of ReadAdsActivity inside a root view and stores it in the
 * activity's imageView3 field, then clears that field again on unbind.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class ReadAdsActivity_ViewBinding implements Unbinder {
    private ReadAdsActivity target;

    @UiThread
    public ReadAdsActivity_ViewBinding(ReadAdsActivity target) {
        // The window's decor view is the search root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReadAdsActivity_ViewBinding(ReadAdsActivity target, View source) {
        this.target = target;

        target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadAdsActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView3 = null;
    }
}
