/*
 * ButterKnife binding for PassAdminActivity. It fills the two LinearLayout fields passAdminItem1
 * and passAdminItem2 and routes a tap on either one to onViewClicked with the tapped view, so the
 * activity tells them apart by id. unbind nulls both fields, detaches the listeners, and throws if
 * called twice.
 */
package com.drasavel.time.ui.me.paypass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class PassAdminActivity_ViewBinding implements Unbinder {
  private PassAdminActivity target;

  private View item1View;
  private View item2View;

  @UiThread
  public PassAdminActivity_ViewBinding(PassAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassAdminActivity_ViewBinding(PassAdminActivity target, View source) {
    this.target = target;

    View view;
    // Throws if pass_admin_item1 is missing, naming the field and method in the message; castView
    // then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.pass_admin_item1, "field 'passAdminItem1' and method 'onViewClicked'");
    target.passAdminItem1 = Utils.castView(view, R.id.pass_admin_item1, "field 'passAdminItem1'", LinearLayout.class);
    item1View = view;
    // Each row gets its own debouncing listener, though both forward to the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pass_admin_item2, "field 'passAdminItem2' and method 'onViewClicked'");
    target.passAdminItem2 = Utils.castView(view, R.id.pass_admin_item2, "field 'passAdminItem2'", LinearLayout.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PassAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passAdminItem1 = null;
    target.passAdminItem2 = null;

    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
  }
}
