/*
 * Binds SubmitTaskActivity's five views from a root view and routes clicks on the choose-photo
 * text and the submit button to onViewClicked, which tells them apart by id. The one-argument
 * constructor takes the window's decor view as the root, and each lookup fails when its view is
 * missing. unbind clears the fields and both click listeners, and can run only once.
 */
package com.drasavel.time.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;

public class SubmitTaskActivity_ViewBinding implements Unbinder {
  private SubmitTaskActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewSubmitTaskChoosePhoto;

  private View viewSubmitTaskSubmit;

  @UiThread
  public SubmitTaskActivity_ViewBinding(SubmitTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitTaskActivity_ViewBinding(final SubmitTaskActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.submit_task_choose_photo, "field 'submitTaskChoosePhoto' and method 'onViewClicked'");
    target.submitTaskChoosePhoto = Utils.castView(view, R.id.submit_task_choose_photo, "field 'submitTaskChoosePhoto'", TextView.class);
    viewSubmitTaskChoosePhoto = view;
    // Debouncing listeners forward the click, and the activity's switch picks the action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.submitTaskImg = Utils.findRequiredViewAsType(source, R.id.submit_task_img, "field 'submitTaskImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_task_submit, "field 'submitTaskSubmit' and method 'onViewClicked'");
    target.submitTaskSubmit = Utils.castView(view, R.id.submit_task_submit, "field 'submitTaskSubmit'", StateTextView.class);
    viewSubmitTaskSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.submitTaskBar = Utils.findRequiredViewAsType(source, R.id.submit_task_bar, "field 'submitTaskBar'", LinearLayout.class);
    target.submitTaskTitle = Utils.findRequiredViewAsType(source, R.id.submit_task_title, "field 'submitTaskTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitTaskActivity target = this.target;
    // Calling unbind a second time throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitTaskChoosePhoto = null;
    target.submitTaskImg = null;
    target.submitTaskSubmit = null;
    target.submitTaskBar = null;
    target.submitTaskTitle = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    viewSubmitTaskChoosePhoto.setOnClickListener(null);
    viewSubmitTaskChoosePhoto = null;
    viewSubmitTaskSubmit.setOnClickListener(null);
    viewSubmitTaskSubmit = null;
  }
}
