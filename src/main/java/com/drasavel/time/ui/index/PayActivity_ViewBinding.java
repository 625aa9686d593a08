/*
 * Wires PayActivity's price text, four option rows with their icons, and the pay button to the
 * activity's fields, and routes clicks on the four rows and the button to the activity's
 * onViewClicked. Each clickable view is fetched once with findRequiredView, cast into its field,
 * and also kept in a private field here. The one-argument constructor searches the window's decor
 * view. unbind clears the activity's fields first and then detaches each stored view's listener.
 */
package com.drasavel.time.ui.index;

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

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  /**
   * Kept only so unbind can remove the listener from this row; the other stored views below serve
   * the same purpose.
   */
  private View payItem1View;

  private View payItem2View;

  private View payItem3View;

  private View payButtonView;

  private View payItem4View;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn before it is stored in its own field.
    View view;
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", TextView.class);
    target.payItem1Img = Utils.findRequiredViewAsType(source, R.id.pay_item1_img, "field 'payItem1Img'", ImageView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses of it.
    view = Utils.findRequiredView(source, R.id.pay_item1, "field 'payItem1' and method 'onViewClicked'");
    // castView fails if the found view is not a LinearLayout.
    target.payItem1 = Utils.castView(view, R.id.pay_item1, "field 'payItem1'", LinearLayout.class);
    payItem1View = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly,
    // then calls doClick with the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.payItem2Img = Utils.findRequiredViewAsType(source, R.id.pay_item2_img, "field 'payItem2Img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_item2, "field 'payItem2' and method 'onViewClicked'");
    target.payItem2 = Utils.castView(view, R.id.pay_item2, "field 'payItem2'", LinearLayout.class);
    payItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.payItem3Img = Utils.findRequiredViewAsType(source, R.id.pay_item3_img, "field 'payItem3Img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_item3, "field 'payItem3' and method 'onViewClicked'");
    target.payItem3 = Utils.castView(view, R.id.pay_item3, "field 'payItem3'", LinearLayout.class);
    payItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_bt, "field 'payBt' and method 'onViewClicked'");
    target.payBt = Utils.castView(view, R.id.pay_bt, "field 'payBt'", StateTextView.class);
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.payItem4Img = Utils.findRequiredViewAsType(source, R.id.pay_item4_img, "field 'payItem4Img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_item4, "field 'payItem4' and method 'onViewClicked'");
    target.payItem4 = Utils.castView(view, R.id.pay_item4, "field 'payItem4'", LinearLayout.class);
    payItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payPrice = null;
    target.payItem1Img = null;
    target.payItem1 = null;
    target.payItem2Img = null;
    target.payItem2 = null;
    target.payItem3Img = null;
    target.payItem3 = null;
    target.payBt = null;
    target.payItem4Img = null;
    target.payItem4 = null;

    // Listeners are removed before the stored views are dropped, so clicks on views that outlive
    // the binding no longer reach the unbound activity.
    payItem1View.setOnClickListener(null);
    payItem1View = null;
    payItem2View.setOnClickListener(null);
    payItem2View = null;
    payItem3View.setOnClickListener(null);
    payItem3View = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
    payItem4View.setOnClickListener(null);
    payItem4View = null;
  }
}
