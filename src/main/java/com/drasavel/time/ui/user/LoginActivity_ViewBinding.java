/*
 * Binds LoginActivity's annotated fields to views found under a source view and routes clicks on
 * eight views to onViewClick. The constructor looks up each view by id and casts it to the field's
 * type. For each clickable view it keeps a reference so unbind can detach the listener later.
 * unbind clears the activity's view fields and these listeners, and may be called only once.
 */
package com.drasavel.time.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.widget.PhoneEditText;
import com.commonlibrary.widget.TogglePasswordVisibilityEditText;
import com.flyco.tablayout.CommonTabLayout;
import com.drasavel.time.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind sees null and throws.
   */
  private LoginActivity target;

  /**
   * Clickable views are held in these fields only so unbind can remove their listeners.
   */
  private View viewGetCode;

  private View viewLogin;

  private View viewForget;

  private View viewRegist;

  private View viewQq;

  private View viewWechat;

  private View viewSina;

  private View viewAgreement;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mCommonTabLayout'", CommonTabLayout.class);
    // tv_getCode is both a field and a click target, so it is looked up once, cast for the field,
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClick'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
    viewGetCode = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'mCountView'", CountdownView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", PhoneEditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'mEtPass'", TogglePasswordVisibilityEditText.class);
    target.mLayoutCodeLogin = Utils.findRequiredViewAsType(source, R.id.layout_code_login, "field 'mLayoutCodeLogin'", LinearLayout.class);
    target.mLayoutPassLogin = Utils.findRequiredViewAsType(source, R.id.layout_pass_login, "field 'mLayoutPassLogin'", LinearLayout.class);
    // The remaining click-only views have no field; they all share onViewClick, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onViewClick'");
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "method 'onViewClick'");
    viewRegist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onViewClick'");
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sina, "method 'onViewClick'");
    viewSina = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_app_use_agreement, "method 'onViewClick'");
    viewAgreement = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the view fields so the activity no longer references its views after unbinding.
    target.mCommonTabLayout = null;
    target.mTvGetCode = null;
    target.mCountView = null;
    target.mEtMobile = null;
    target.mEtCode = null;
    target.mEtAccount = null;
    target.mEtPass = null;
    target.mLayoutCodeLogin = null;
    target.mLayoutPassLogin = null;

    // Removing the listeners releases their hold on target through the anonymous classes.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewRegist.setOnClickListener(null);
    viewRegist = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewSina.setOnClickListener(null);
    viewSina = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
