/*
 * Connects IntegralActivity's two task rows to its fields and its onViewClicked handler. The
 * constructor looks up each row under the given root, casts it to LinearLayout, stores it on the
 * target and attaches a debounced click listener that forwards the clicked view. unbind clears the
 * target's fields, removes both listeners and nulls every reference. It may be called only once
 * per instance.
 */
package com.drasavel.time.ui.me.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard that rejects a second unbind.
   */
  private IntegralActivity target;

  /**
   * Kept only so unbind can detach the listeners from the same view objects.
   */
  private View item1View;
  private View item2View;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Defaults the search root to the decor view, which holds the whole content of the activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is absent, so the layout must always contain both
    // rows.
    view = Utils.findRequiredView(source, R.id.my_task_item1, "field 'myTaskItem1' and method 'onViewClicked'");
    target.myTaskItem1 = Utils.castView(view, R.id.my_task_item1, "field 'myTaskItem1'", LinearLayout.class);
    item1View = view;
    // Debouncing stops a rapid double tap from starting the next activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_task_item2, "field 'myTaskItem2' and method 'onViewClicked'");
    target.myTaskItem2 = Utils.castView(view, R.id.my_task_item2, "field 'myTaskItem2'", LinearLayout.class);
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
    IntegralActivity target = this.target;
    // Calling unbind twice is a usage error and is reported at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTaskItem1 = null;
    target.myTaskItem2 = null;

    // Removing the listener frees the captured target, which clearing the field alone would not
    // do.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
  }
}
