/*
 * Butter Knife binding for BindingBankCardActivity. The constructor finds each form view by id and
 * casts it into the matching activity field. For the bank chooser, get-code and submit views it
 * also adds a debouncing click listener that forwards to onViewClicked. Those three views are kept
 * so unbind can remove their listeners. unbind nulls every field and listener and throws if it is
 * called a second time.
 */
package com.drasavel.time.ui.me;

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

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;

public class BindingBankCardActivity_ViewBinding implements Unbinder {
  private BindingBankCardActivity target;

  /**
   * Kept only so unbind can detach this view's click listener. The same holds for getCodeView and
   * btView.
   */
  private View chooseBandView;

  private View getCodeView;

  private View btView;

  @UiThread
  public BindingBankCardActivity_ViewBinding(BindingBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingBankCardActivity_ViewBinding(final BindingBankCardActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up first, then cast into the field and given a
    // listener.
    View view;
    target.bindingBankCardEt1 = Utils.findRequiredViewAsType(source, R.id.binding_bank_card_et1, "field 'bindingBankCardEt1'", EditText.class);
    target.bindingBankCardEt2 = Utils.findRequiredViewAsType(source, R.id.binding_bank_card_et2, "field 'bindingBankCardEt2'", EditText.class);
    target.bindingBankCardBank = Utils.findRequiredViewAsType(source, R.id.binding_bank_card_bank, "field 'bindingBankCardBank'", TextView.class);
    // findRequiredView throws if the id is missing. The description names both the field and the
    // method so the error message points at both.
    view = Utils.findRequiredView(source, R.id.binding_bank_card_choose_band, "field 'bindingBankCardChooseBand' and method 'onViewClicked'");
    target.bindingBankCardChooseBand = Utils.castView(view, R.id.binding_bank_card_choose_band, "field 'bindingBankCardChooseBand'", LinearLayout.class);
    chooseBandView = view;
    // The debouncing listener filters out rapid repeated taps before calling onViewClicked. All
    // three clickable views share that single handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a TextView to match the type of the activity field.
    target.bindingBankCardEt3 = Utils.findRequiredViewAsType(source, R.id.binding_bank_card_et3, "field 'bindingBankCardEt3'", TextView.class);
    target.bindingBankCardEt4 = Utils.findRequiredViewAsType(source, R.id.binding_bank_card_et4, "field 'bindingBankCardEt4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.binding_bank_card_getCode, "field 'bindingBankCardGetCode' and method 'onViewClicked'");
    target.bindingBankCardGetCode = Utils.castView(view, R.id.binding_bank_card_getCode, "field 'bindingBankCardGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.binding_bank_card_bt, "field 'bindingBankCardBt' and method 'onViewClicked'");
    target.bindingBankCardBt = Utils.castView(view, R.id.binding_bank_card_bt, "field 'bindingBankCardBt'", StateTextView.class);
    btView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.countdownView = Utils.findRequiredViewAsType(source, R.id.countdownView, "field 'countdownView'", CountdownView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindingBankCardEt1 = null;
    target.bindingBankCardEt2 = null;
    target.bindingBankCardBank = null;
    target.bindingBankCardChooseBand = null;
    target.bindingBankCardEt3 = null;
    target.bindingBankCardEt4 = null;
    target.bindingBankCardGetCode = null;
    target.bindingBankCardBt = null;
    target.countdownView = null;

    // Clearing the listeners means these views no longer hold a reference back to the activity
    // through the listener's captured target.
    chooseBandView.setOnClickListener(null);
    chooseBandView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    btView.setOnClickListener(null);
    btView = null;
  }
}
