/*
 * Binds the three password fields of the change-password screen into a ChangePassActivity and
 * sends clicks on the submit button to onSubmit. Only the submit view is kept here, because it is
 * the only view with a listener that unbind has to clear.
 */
package com.drasavel.time.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  private View viewSubmit;

  @UiThread
  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldPass = Utils.findRequiredViewAsType(source, R.id.et_old_pass, "field 'mEtOldPass'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    target.mEtPassAgain = Utils.findRequiredViewAsType(source, R.id.et_pass_again, "field 'mEtPassAgain'", EditText.class);
    // The submit button has no field on the activity, so it is looked up as a plain View only to
    // attach its listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because onSubmit takes no argument.
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePassActivity target = this.target;
    // Throws on a second call, so the activity must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPass = null;
    target.mEtPass = null;
    target.mEtPassAgain = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
