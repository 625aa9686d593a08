/*
 * Butter Knife binding for AdvertisingRecordActivity. The constructors find the list and refresh
 * views by id and store them in the activity's fields, and unbind clears those fields again. The
 * one-argument constructor searches the window's decor view.
 */
package com.drasavel.time.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class AdvertisingRecordActivity_ViewBinding implements Unbinder {
  private AdvertisingRecordActivity target;

  @UiThread
  public AdvertisingRecordActivity_ViewBinding(AdvertisingRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingRecordActivity_ViewBinding(AdvertisingRecordActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingRecordActivity target = this.target;
    // Unbinding works only once. target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshview = null;
  }
}
