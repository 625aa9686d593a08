/*
 * ButterKnife binding for LargeImageActivity. It assigns largeImage and wires its debounced tap to
 * onViewClicked; unbind clears the field and the listener and throws on a second call.
 */
package com.drasavel.time.ui.previewpictures;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class LargeImageActivity_ViewBinding implements Unbinder {
  private LargeImageActivity target;

  private View viewImage;

  @UiThread
  public LargeImageActivity_ViewBinding(LargeImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargeImageActivity_ViewBinding(final LargeImageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks large_image; castView then requires the view to be an ImageView.
    view = Utils.findRequiredView(source, R.id.large_image, "field 'largeImage' and method 'onViewClicked'");
    target.largeImage = Utils.castView(view, R.id.large_image, "field 'largeImage'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally so the field can be cleared after this.target is nulled, which makes a repeat
    // unbind fail fast.
    LargeImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.largeImage = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
