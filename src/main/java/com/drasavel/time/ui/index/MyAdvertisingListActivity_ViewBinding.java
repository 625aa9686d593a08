/*
 * Binds MyAdvertisingListActivity's RecyclerView and SwipeRefreshLayout by id and nulls them on
 * unbind. The one-argument constructor searches the window's decor view, and either lookup fails
 * if the layout lacks its id or holds a view of another type.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class MyAdvertisingListActivity_ViewBinding implements Unbinder {
  private MyAdvertisingListActivity target;

  @UiThread
  public MyAdvertisingListActivity_ViewBinding(MyAdvertisingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAdvertisingListActivity_ViewBinding(MyAdvertisingListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdvertisingListActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshview = null;
  }
}
