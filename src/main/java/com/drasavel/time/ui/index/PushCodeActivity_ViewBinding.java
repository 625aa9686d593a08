/*
 * Binds PushCodeActivity's QR image, code text and copy button, and forwards copy-button clicks to
 * onViewClicked through a debouncing listener. The copy view is also kept in copyButtonView so
 * unbind can remove its listener after clearing the activity's fields.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;

public class PushCodeActivity_ViewBinding implements Unbinder {
  private PushCodeActivity target;

  private View copyButtonView;

  @UiThread
  public PushCodeActivity_ViewBinding(PushCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushCodeActivity_ViewBinding(final PushCodeActivity target, View source) {
    this.target = target;

    View view;
    target.pushCodeCodeImg = Utils.findRequiredViewAsType(source, R.id.push_code_code_img, "field 'pushCodeCodeImg'", ImageView.class);
    target.pushCodeCode = Utils.findRequiredViewAsType(source, R.id.push_code_code, "field 'pushCodeCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.push_code_copy, "field 'pushCodeCopy' and method 'onViewClicked'");
    target.pushCodeCopy = Utils.castView(view, R.id.push_code_copy, "field 'pushCodeCopy'", StateTextView.class);
    copyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushCodeActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushCodeCodeImg = null;
    target.pushCodeCode = null;
    target.pushCodeCopy = null;

    // Detaching the listener stops later clicks from reaching the unbound activity.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
  }
}
