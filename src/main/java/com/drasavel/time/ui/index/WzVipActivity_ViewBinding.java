/*
 * Binds the views of WzVipActivity's layout into the activity's fields. Clicks on the button, the
 * three item rows and the bf image all go to the activity's single onViewClicked handler. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. The five clickable views are also kept in this binding's own fields so that
 * unbind can detach their listeners. unbind works once: it clears target, so a second call throws.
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

import com.drasavel.time.R;

public class WzVipActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private WzVipActivity target;

  /**
   * Clickable views are held here as well as in the activity because unbind nulls the activity
   * fields first and still needs these to remove listeners.
   */
  private View wzVipBtView;

  private View wzVipItem1View;

  private View wzVipItem2View;

  private View wzVipItem3View;

  private View wzVipBfView;

  @UiThread
  public WzVipActivity_ViewBinding(WzVipActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WzVipActivity_ViewBinding(final WzVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.wz_vip_bt, "field 'wzVipBt' and method 'onViewClicked'");
    // castView fails with the field name if the view found is not a TextView, so a layout type
    // change surfaces here rather than at first use.
    target.wzVipBt = Utils.castView(view, R.id.wz_vip_bt, "field 'wzVipBt'", TextView.class);
    wzVipBtView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views share this handler, so onViewClicked must tell them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    // Views with no listener are bound by type straight into the activity and need no stored copy,
    // since unbind only nulls them.
    target.wzVipImg1 = Utils.findRequiredViewAsType(source, R.id.wz_vip_img1, "field 'wzVipImg1'", ImageView.class);
    target.wzVipTitle1 = Utils.findRequiredViewAsType(source, R.id.wz_vip_title1, "field 'wzVipTitle1'", TextView.class);
    target.wzVipPrice1 = Utils.findRequiredViewAsType(source, R.id.wz_vip_price1, "field 'wzVipPrice1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wz_vip_item1, "field 'wzVipItem1' and method 'onViewClicked'");
    target.wzVipItem1 = Utils.castView(view, R.id.wz_vip_item1, "field 'wzVipItem1'", LinearLayout.class);
    wzVipItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wzVipImg2 = Utils.findRequiredViewAsType(source, R.id.wz_vip_img2, "field 'wzVipImg2'", ImageView.class);
    target.wzVipTitle2 = Utils.findRequiredViewAsType(source, R.id.wz_vip_title2, "field 'wzVipTitle2'", TextView.class);
    target.wzVipPrice2 = Utils.findRequiredViewAsType(source, R.id.wz_vip_price2, "field 'wzVipPrice2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wz_vip_item2, "field 'wzVipItem2' and method 'onViewClicked'");
    target.wzVipItem2 = Utils.castView(view, R.id.wz_vip_item2, "field 'wzVipItem2'", LinearLayout.class);
    wzVipItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wzVipImg3 = Utils.findRequiredViewAsType(source, R.id.wz_vip_img3, "field 'wzVipImg3'", ImageView.class);
    target.wzVipTitle3 = Utils.findRequiredViewAsType(source, R.id.wz_vip_title3, "field 'wzVipTitle3'", TextView.class);
    target.wzVipPrice3 = Utils.findRequiredViewAsType(source, R.id.wz_vip_price3, "field 'wzVipPrice3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wz_vip_item3, "field 'wzVipItem3' and method 'onViewClicked'");
    target.wzVipItem3 = Utils.castView(view, R.id.wz_vip_item3, "field 'wzVipItem3'", LinearLayout.class);
    wzVipItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wzVipTime = Utils.findRequiredViewAsType(source, R.id.wz_vip_time, "field 'wzVipTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wz_vip_bf, "field 'wzVipBf' and method 'onViewClicked'");
    target.wzVipBf = Utils.castView(view, R.id.wz_vip_bf, "field 'wzVipBf'", ImageView.class);
    wzVipBfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wzVipBfImg = Utils.findRequiredViewAsType(source, R.id.wz_vip_bf_img, "field 'wzVipBfImg'", ImageView.class);
    target.wzVipTime1 = Utils.findRequiredViewAsType(source, R.id.wz_vip_time1, "field 'wzVipTime1'", TextView.class);
    target.wzVipTime2 = Utils.findRequiredViewAsType(source, R.id.wz_vip_time2, "field 'wzVipTime2'", TextView.class);
    target.wzVipTime3 = Utils.findRequiredViewAsType(source, R.id.wz_vip_time3, "field 'wzVipTime3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WzVipActivity target = this.target;
    // Calling unbind a second time lands here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown so any later call trips the guard above.
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree.
    target.wzVipBt = null;
    target.wzVipImg1 = null;
    target.wzVipTitle1 = null;
    target.wzVipPrice1 = null;
    target.wzVipItem1 = null;
    target.wzVipImg2 = null;
    target.wzVipTitle2 = null;
    target.wzVipPrice2 = null;
    target.wzVipItem2 = null;
    target.wzVipImg3 = null;
    target.wzVipTitle3 = null;
    target.wzVipPrice3 = null;
    target.wzVipItem3 = null;
    target.wzVipTime = null;
    target.wzVipBf = null;
    target.wzVipBfImg = null;
    target.wzVipTime1 = null;
    target.wzVipTime2 = null;
    target.wzVipTime3 = null;

    // Each anonymous listener captured target, so removing them stops the views from keeping the
    // activity reachable.
    wzVipBtView.setOnClickListener(null);
    wzVipBtView = null;
    wzVipItem1View.setOnClickListener(null);
    wzVipItem1View = null;
    wzVipItem2View.setOnClickListener(null);
    wzVipItem2View = null;
    wzVipItem3View.setOnClickListener(null);
    wzVipItem3View = null;
    wzVipBfView.setOnClickListener(null);
    wzVipBfView = null;
  }
}
