/*
 * Binds the views of an IntegralGiveActivity from a root view into its fields and wires two
 * clickable views to its onViewClicked handler through debouncing listeners. The constructor does
 * every lookup up front, so a layout missing any of these ids fails when the binding is built, not
 * when the view is first used. unbind reverses the work once: it clears the activity fields,
 * detaches both listeners, and throws if called again.
 */
package com.drasavel.time.ui.me.integral;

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

public class IntegralGiveActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is null afterwards, which is how a repeated unbind is detected.
   */
  private IntegralGiveActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the click listener after that
   * field has been cleared.
   */
  private View integralGiveBtView;

  private View bindingBankCardGetCodeView;

  @UiThread
  public IntegralGiveActivity_ViewBinding(IntegralGiveActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralGiveActivity_ViewBinding(final IntegralGiveActivity target, View source) {
    this.target = target;

    View view;
    target.integralGiveEt = Utils.findRequiredViewAsType(source, R.id.integral_give_et, "field 'integralGiveEt'", EditText.class);
    target.integralGiveToPhone = Utils.findRequiredViewAsType(source, R.id.integral_give_to_phone, "field 'integralGiveToPhone'", EditText.class);
    target.integralGivePhone = Utils.findRequiredViewAsType(source, R.id.integral_give_phone, "field 'integralGivePhone'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // findRequiredView throws with this description if the id is absent; the text names both the
    // field and the handler that depend on the view.
    view = Utils.findRequiredView(source, R.id.integral_give_bt, "field 'integralGiveBt' and method 'onViewClicked'");
    target.integralGiveBt = Utils.castView(view, R.id.integral_give_bt, "field 'integralGiveBt'", StateTextView.class);
    integralGiveBtView = view;
    // DebouncingOnClickListener suppresses rapid repeated taps, so a quick double tap on the give
    // button does not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The code-request view uses the same handler; the activity tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.binding_bank_card_getCode, "field 'bindingBankCardGetCode' and method 'onViewClicked'");
    target.bindingBankCardGetCode = Utils.castView(view, R.id.binding_bank_card_getCode, "field 'bindingBankCardGetCode'", TextView.class);
    bindingBankCardGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
    target.integralGiveBalance = Utils.findRequiredViewAsType(source, R.id.integral_give_balance, "field 'integralGiveBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralGiveActivity target = this.target;
    // Reading target and then nulling it makes unbind one-shot: a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralGiveEt = null;
    target.integralGiveToPhone = null;
    target.integralGivePhone = null;
    target.etCode = null;
    target.integralGiveBt = null;
    target.bindingBankCardGetCode = null;
    target.countdownView = null;
    target.integralGiveBalance = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which in
    // turn hold the activity.
    integralGiveBtView.setOnClickListener(null);
    integralGiveBtView = null;
    bindingBankCardGetCodeView.setOnClickListener(null);
    bindingBankCardGetCodeView = null;
  }
}
