/*
 * ButterKnife binding for TaskInfoActivity. The constructor assigns the three text views and the
 * claim button to the activity's fields and wires the button to onViewClicked; unbind clears those
 * fields and the listener. The binding must be created after the layout is set, because every
 * lookup throws on a missing id.
 */
package com.drasavel.time.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;

public class TaskInfoActivity_ViewBinding implements Unbinder {
  private TaskInfoActivity target;

  private View viewGet;

  @UiThread
  public TaskInfoActivity_ViewBinding(TaskInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskInfoActivity_ViewBinding(final TaskInfoActivity target, View source) {
    this.target = target;

    View view;
    target.taskInfoTitle = Utils.findRequiredViewAsType(source, R.id.task_info_title, "field 'taskInfoTitle'", TextView.class);
    target.taskInfoReward = Utils.findRequiredViewAsType(source, R.id.task_info_reward, "field 'taskInfoReward'", TextView.class);
    target.taskInfoContent = Utils.findRequiredViewAsType(source, R.id.task_info_content, "field 'taskInfoContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task_info_get, "field 'taskInfoGet' and method 'onViewClicked'");
    // castView checks that the found view is a StateTextView and throws otherwise, so the layout's
    // view type must match the field.
    target.taskInfoGet = Utils.castView(view, R.id.task_info_get, "field 'taskInfoGet'", StateTextView.class);
    viewGet = view;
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
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    TaskInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskInfoTitle = null;
    target.taskInfoReward = null;
    target.taskInfoContent = null;
    target.taskInfoGet = null;

    viewGet.setOnClickListener(null);
    viewGet = null;
  }
}
