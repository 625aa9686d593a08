/*
 * Wires the views of an IntegralChangeActivity layout into the activity's fields and routes clicks
 * on the submit button and the card chooser to the activity's onViewClicked. The constructor looks
 * up each required view by id under a root view, casts it and stores it on the target. unbind
 * later nulls those same fields and detaches the two click listeners, so it must run once, after
 * construction and on the UI thread.
 */
package com.drasavel.time.ui.me.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.drasavel.time.R;

public class IntegralChangeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private IntegralChangeActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after that field
   * has been nulled.
   */
  private View integralChangeBtView;

  private View integralChangeChooseCardView;

  @UiThread
  public IntegralChangeActivity_ViewBinding(IntegralChangeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralChangeActivity_ViewBinding(final IntegralChangeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.integralChangeEt = Utils.findRequiredViewAsType(source, R.id.integral_change_et, "field 'integralChangeEt'", EditText.class);
    // Plain lookup first because this one view both fills a field and receives the click listener.
    view = Utils.findRequiredView(source, R.id.integral_change_bt, "field 'integralChangeBt' and method 'onViewClicked'");
    target.integralChangeBt = Utils.castView(view, R.id.integral_change_bt, "field 'integralChangeBt'", StateTextView.class);
    integralChangeBtView = view;
    // The debouncing listener drops a click that arrives right after a previous one, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.integralChangeBalance = Utils.findRequiredViewAsType(source, R.id.integral_change_balance, "field 'integralChangeBalance'", TextView.class);
    target.integralChangeText = Utils.findRequiredViewAsType(source, R.id.integral_change_text, "field 'integralChangeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.integral_change_choose_card, "field 'integralChangeChooseCard' and method 'onViewClicked'");
    target.integralChangeChooseCard = Utils.castView(view, R.id.integral_change_choose_card, "field 'integralChangeChooseCard'", LinearLayout.class);
    integralChangeChooseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.integralChangeT1 = Utils.findRequiredViewAsType(source, R.id.integral_change_t1, "field 'integralChangeT1'", TextView.class);
    target.integralChangeT2 = Utils.findRequiredViewAsType(source, R.id.integral_change_t2, "field 'integralChangeT2'", TextView.class);
    target.integralChangeT3 = Utils.findRequiredViewAsType(source, R.id.integral_change_t3, "field 'integralChangeT3'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.integralChangeZfbEt = Utils.findRequiredViewAsType(source, R.id.integral_change_zfb_et, "field 'integralChangeZfbEt'", EditText.class);
    target.integralChangeZfbEt1 = Utils.findRequiredViewAsType(source, R.id.integral_change_zfb_et1, "field 'integralChangeZfbEt1'", EditText.class);
    target.integralChangeZfb = Utils.findRequiredViewAsType(source, R.id.integral_change_zfb, "field 'integralChangeZfb'", LinearLayout.class);
    target.integralChangeT4 = Utils.findRequiredViewAsType(source, R.id.integral_change_t4, "field 'integralChangeT4'", TextView.class);
    target.integralChangeMin = Utils.findRequiredViewAsType(source, R.id.integral_change_min, "field 'integralChangeMin'", TextView.class);
    target.integralChangeTs = Utils.findRequiredViewAsType(source, R.id.integral_change_ts, "field 'integralChangeTs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralChangeActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer references the activity.
    this.target = null;

    target.integralChangeEt = null;
    target.integralChangeBt = null;
    target.integralChangeBalance = null;
    target.integralChangeText = null;
    target.integralChangeChooseCard = null;
    target.integralChangeT1 = null;
    target.integralChangeT2 = null;
    target.integralChangeT3 = null;
    target.tabLayout = null;
    target.integralChangeZfbEt = null;
    target.integralChangeZfbEt1 = null;
    target.integralChangeZfb = null;
    target.integralChangeT4 = null;
    target.integralChangeMin = null;
    target.integralChangeTs = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // target.
    integralChangeBtView.setOnClickListener(null);
    integralChangeBtView = null;
    integralChangeChooseCardView.setOnClickListener(null);
    integralChangeChooseCardView = null;
  }
}
