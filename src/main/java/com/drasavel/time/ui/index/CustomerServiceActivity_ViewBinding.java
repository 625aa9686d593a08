/*
 * Finds the activity's hours TextView, message RecyclerView and SwipeRefreshLayout in a root view
 * and assigns them to its fields, and unbind nulls them again. No click listeners are bound here,
 * so unbind has only fields to clear.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
    private CustomerServiceActivity target;

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
        // Defaults the root to the window's decor view, so the content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target, View source) {
        this.target = target;

        target.customerServiceTime = Utils.findRequiredViewAsType(source, R.id.customer_service_time, "field 'customerServiceTime'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRv'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerServiceActivity target = this.target;
        // Calling unbind twice throws, because the first call has already nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.customerServiceTime = null;
        target.mRv = null;
        target.mSwipeRefreshLayout = null;
    }
}
