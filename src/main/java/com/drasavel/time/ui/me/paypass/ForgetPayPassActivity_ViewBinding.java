/*
 * Binds ForgetPayPassActivity's phone label, code field, countdown and two clickable views from a
 * root view. Both clicks go to the activity's onViewClicked, which tells them apart by id. Every
 * lookup is required, so a layout missing an id fails when the binding is built. unbind works only
 * once: it clears the fields, detaches both listeners, and throws on a second call.
 */
package com.drasavel.time.ui.me.paypass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;

public class ForgetPayPassActivity_ViewBinding implements Unbinder {
  private ForgetPayPassActivity target;

  /**
   * Kept apart from the activity field so the listener can still be removed after that field is
   * nulled.
   */
  private View bindingBankCardGetCodeView;

  private View forgetPayPassNextView;

  @UiThread
  public ForgetPayPassActivity_ViewBinding(ForgetPayPassActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPayPassActivity_ViewBinding(final ForgetPayPassActivity target, View source) {
    this.target = target;

    View view;
    target.forgetPayPassPhone = Utils.findRequiredViewAsType(source, R.id.forget_pay_pass_phone, "field 'forgetPayPassPhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.binding_bank_card_getCode, "field 'bindingBankCardGetCode' and method 'onViewClicked'");
    target.bindingBankCardGetCode = Utils.castView(view, R.id.binding_bank_card_getCode, "field 'bindingBankCardGetCode'", TextView.class);
    bindingBankCardGetCodeView = view;
    // Debouncing suppresses rapid repeat taps, so they do not each reach onViewClicked and fire a
    // code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    view = Utils.findRequiredView(source, R.id.forget_pay_pass_next, "field 'forgetPayPassNext' and method 'onViewClicked'");
    target.forgetPayPassNext = Utils.castView(view, R.id.forget_pay_pass_next, "field 'forgetPayPassNext'", StateTextView.class);
    forgetPayPassNextView = view;
    // The next button shares the same handler; onViewClicked switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPayPassActivity target = this.target;
    // Reading target and then nulling it makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPayPassPhone = null;
    target.etCode = null;
    target.bindingBankCardGetCode = null;
    target.countdownView = null;
    target.forgetPayPassNext = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    bindingBankCardGetCodeView.setOnClickListener(null);
    bindingBankCardGetCodeView = null;
    forgetPayPassNextView.setOnClickListener(null);
    forgetPayPassNextView = null;
  }
}
