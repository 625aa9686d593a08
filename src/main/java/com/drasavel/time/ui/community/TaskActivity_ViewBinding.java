/*
 * ButterKnife binding for TaskActivity. The constructor finds the four clickable rows, gives them
 * one shared debouncing listener that forwards the tapped view to onViewClicked, and keeps each
 * view so unbind can detach it. unbind may run only once, and afterwards the activity is no longer
 * referenced.
 */
package com.drasavel.time.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  private View viewItem1;

  private View viewItem2;

  private View viewItem3;

  private View viewAdsTask;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // One listener can serve all four rows because onViewClicked switches on the view id. The
    // debounce drops rapid repeat taps.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    // findRequiredView throws if the id is missing from the layout, naming the target method in
    // its message.
    view = Utils.findRequiredView(source, R.id.my_task_item1, "method 'onViewClicked'");
    viewItem1 = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.my_task_item2, "method 'onViewClicked'");
    viewItem2 = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.my_task_item3, "method 'onViewClicked'");
    viewItem3 = view;
    view.setOnClickListener(listener);
    view = Utils.findRequiredView(source, R.id.task_item_ads_task, "method 'onViewClicked'");
    viewAdsTask = view;
    view.setOnClickListener(listener);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewItem1.setOnClickListener(null);
    viewItem1 = null;
    viewItem2.setOnClickListener(null);
    viewItem2 = null;
    viewItem3.setOnClickListener(null);
    viewItem3 = null;
    viewAdsTask.setOnClickListener(null);
    viewAdsTask = null;
  }
}
