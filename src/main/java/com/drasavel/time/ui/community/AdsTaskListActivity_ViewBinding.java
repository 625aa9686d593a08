/*
 * Binds AdsTaskListActivity's views from a root view, wires the rule row's click to onViewClicked,
 * and undoes both in unbind. The one-argument constructor uses the window's decor view as the
 * root, and each required lookup fails when its id is missing.
 */
package com.drasavel.time.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class AdsTaskListActivity_ViewBinding implements Unbinder {
  private AdsTaskListActivity target;

  /**
   * Kept so unbind can detach the click listener from the rule row.
   */
  private View viewTaskItemRule;

  @UiThread
  public AdsTaskListActivity_ViewBinding(AdsTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdsTaskListActivity_ViewBinding(final AdsTaskListActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.task_item_rule, "field 'taskItemRule' and method 'onViewClicked'");
    target.taskItemRule = Utils.castView(view, R.id.task_item_rule, "field 'taskItemRule'", LinearLayout.class);
    viewTaskItemRule = view;
    // The debouncing listener passes the click to the activity, which filters by view id.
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
    AdsTaskListActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshview = null;
    target.taskItemRule = null;

    viewTaskItemRule.setOnClickListener(null);
    viewTaskItemRule = null;
  }
}
