/*
 * Butter Knife binding for MyAccountRecordActivity: the constructor looks up the RecyclerView and
 * the SwipeRefreshLayout by id and assigns them to the activity's fields, and unbind sets them
 * back to null. The one-argument constructor searches the activity window's decor view.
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

public class MyAccountRecordActivity_ViewBinding implements Unbinder {
  private MyAccountRecordActivity target;

  @UiThread
  public MyAccountRecordActivity_ViewBinding(MyAccountRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountRecordActivity_ViewBinding(MyAccountRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view found has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountRecordActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshview = null;
  }
}
