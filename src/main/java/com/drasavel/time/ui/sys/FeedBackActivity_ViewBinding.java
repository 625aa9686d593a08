/*
 * Connects the views of FeedBackActivity's layout to its fields and routes clicks on the four
 * category rows and the submit button to onViewClicked. The constructor finds every required view
 * in the source, by default the window's decor view, and keeps the clickable ones in its own
 * fields so unbind can later detach their listeners. unbind nulls the activity fields, clears
 * those listeners and may run only once.
 */
package com.drasavel.time.ui.sys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Clickable views are held here rather than read back from the activity, because unbind nulls
   * the activity fields before it removes the listeners.
   */
  private View item1View;

  private View item2View;

  private View item3View;

  private View item4View;

  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or the view has another type,
    // naming the field in the message.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.feedBackImg1 = Utils.findRequiredViewAsType(source, R.id.feed_back_img1, "field 'feedBackImg1'", ImageView.class);
    // Found as a plain View first so the same view can be cast into the field and also receive the
    // click listener; the description names the handler for the failure message.
    view = Utils.findRequiredView(source, R.id.feed_back_item1, "field 'feedBackItem1' and method 'onViewClicked'");
    target.feedBackItem1 = Utils.castView(view, R.id.feed_back_item1, "field 'feedBackItem1'", LinearLayout.class);
    item1View = view;
    // The debouncing listener drops a click that follows another too quickly, then forwards the
    // view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.feedBackImg2 = Utils.findRequiredViewAsType(source, R.id.feed_back_img2, "field 'feedBackImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feed_back_item2, "field 'feedBackItem2' and method 'onViewClicked'");
    target.feedBackItem2 = Utils.castView(view, R.id.feed_back_item2, "field 'feedBackItem2'", LinearLayout.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.feedBackImg3 = Utils.findRequiredViewAsType(source, R.id.feed_back_img3, "field 'feedBackImg3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feed_back_item3, "field 'feedBackItem3' and method 'onViewClicked'");
    target.feedBackItem3 = Utils.castView(view, R.id.feed_back_item3, "field 'feedBackItem3'", LinearLayout.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.feedBackImg4 = Utils.findRequiredViewAsType(source, R.id.feed_back_img4, "field 'feedBackImg4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.feed_back_item4, "field 'feedBackItem4' and method 'onViewClicked'");
    target.feedBackItem4 = Utils.castView(view, R.id.feed_back_item4, "field 'feedBackItem4'", LinearLayout.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button is a StateTextView and reaches the same handler as the category rows.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", StateTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.recyclerView = null;
    target.feedBackImg1 = null;
    target.feedBackItem1 = null;
    target.feedBackImg2 = null;
    target.feedBackItem2 = null;
    target.feedBackImg3 = null;
    target.feedBackItem3 = null;
    target.feedBackImg4 = null;
    target.feedBackItem4 = null;
    target.tvSubmit = null;

    // Listeners are removed so these views no longer call into the released activity.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
