/*
 * Binds a NickNameActivity to its layout: the constructor finds the nickname EditText and the
 * submit view by id inside the source view. It stores the EditText in the activity's field and
 * sends submit clicks through a debouncing listener to onSubmitNickName. unbind must run once
 * after construction; it clears the field and detaches the listener.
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

public class NickNameActivity_ViewBinding implements Unbinder {
  private NickNameActivity target;

  private View submitView;

  @UiThread
  public NickNameActivity_ViewBinding(NickNameActivity target) {
    // With no explicit source view, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NickNameActivity_ViewBinding(final NickNameActivity target, View source) {
    this.target = target;

    View view;
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitNickName'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitNickName();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNickName = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
