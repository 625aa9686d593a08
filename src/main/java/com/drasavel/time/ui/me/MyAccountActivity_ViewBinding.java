/*
 * Finds the account screen's recycler view, refresh view and four text views in the layout and
 * stores them in the activity's fields. It then hooks both clickable text views to the activity's
 * single onViewClicked(View). The two clickable views are also kept in this object's own fields,
 * so unbind can detach their listeners after clearing the activity's fields. unbind works once; a
 * second call throws.
 */
package com.drasavel.time.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  /**
   * Held only so unbind can remove its click listener; the activity's own field for this view is
   * nulled there first.
   */
  private View dhView;

  private View txView;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Searches the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
    target.meIntegralTotal = Utils.findRequiredViewAsType(source, R.id.me_integral_total, "field 'meIntegralTotal'", TextView.class);
    target.meIntegralToday = Utils.findRequiredViewAsType(source, R.id.me_integral_today, "field 'meIntegralToday'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.my_account_dh, "field 'myAccountDh' and method 'onViewClicked'");
    // One lookup serves both the field and the click: the view found is cast for the field and
    // also gets the listener.
    target.myAccountDh = Utils.castView(view, R.id.my_account_dh, "field 'myAccountDh'", TextView.class);
    dhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so onViewClicked can branch on its id; both listeners call
        // the same method.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_account_tx, "field 'myAccountTx' and method 'onViewClicked'");
    target.myAccountTx = Utils.castView(view, R.id.my_account_tx, "field 'myAccountTx'", TextView.class);
    txView = view;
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
    MyAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshview = null;
    target.meIntegralTotal = null;
    target.meIntegralToday = null;
    target.myAccountDh = null;
    target.myAccountTx = null;

    // Listeners are removed through the stored views, not the activity's fields, because those
    // fields were just set to null.
    dhView.setOnClickListener(null);
    dhView = null;
    txView.setOnClickListener(null);
    txView = null;
  }
}
