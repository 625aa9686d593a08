/*
 * Connects RegistActivity's annotated fields and its click method to the views of its layout, and
 * undoes that on unbind. The constructor looks up each required view and either stores it in the
 * activity's field or attaches a debounced listener that forwards to onViewClick. It also keeps
 * the clickable views so that unbind can detach their listeners. unbind may run at most once.
 */
package com.drasavel.time.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.widget.PhoneEditText;
import com.drasavel.time.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View viewGetCode;

  private View viewLogin;

  private View viewRegist;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and puts the description text in the message;
    // the get-code view is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    // The debouncing listener ignores a further click until the first one has been handled and
    // re-enabling has run on the main thread, which limits duplicate requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", PhoneEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", EditText.class);
    target.etInvitationNum = Utils.findRequiredViewAsType(source, R.id.et_invitation_num, "field 'etInvitationNum'", EditText.class);
    target.mTvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'mTvRole'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClick'");
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // Because target is cleared right after this check, a second unbind reaches it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after teardown.
    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mEtPass = null;
    target.etInvitationNum = null;
    target.mTvRole = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the activity.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
  }
}
