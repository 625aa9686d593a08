/*
 * Finds each view that SendTaskActivity uses inside a root view, stores it in the matching
 * activity field, and routes clicks on the submit button to onViewClicked. unbind nulls those
 * fields and removes the click listener, and it may run only once per binding.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;

public class SendTaskActivity_ViewBinding implements Unbinder {
    private SendTaskActivity target;

    private View sendTaskBtView;

    @UiThread
    public SendTaskActivity_ViewBinding(SendTaskActivity target) {
        // The decor view is the root, so the search covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendTaskActivity_ViewBinding(final SendTaskActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch fails when binding instead of later.
        target.sendTaskTitle = Utils.findRequiredViewAsType(source, R.id.send_task_title, "field 'sendTaskTitle'", EditText.class);
        target.sendTaskContent = Utils.findRequiredViewAsType(source, R.id.send_task_content, "field 'sendTaskContent'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.sendTaskPrice = Utils.findRequiredViewAsType(source, R.id.send_task_price, "field 'sendTaskPrice'", EditText.class);
        target.sendTaskNum = Utils.findRequiredViewAsType(source, R.id.send_task_num, "field 'sendTaskNum'", EditText.class);
        target.sendTaskTotalPrice = Utils.findRequiredViewAsType(source, R.id.send_task_total_price, "field 'sendTaskTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.send_task_bt, "field 'sendTaskBt' and method 'onViewClicked'");
        target.sendTaskBt = Utils.castView(view, R.id.send_task_bt, "field 'sendTaskBt'", StateTextView.class);
        // The button view is kept so that unbind can remove its listener.
        sendTaskBtView = view;
        // The debouncing listener drops a rapid second tap, so a quick double tap does not run
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.businessProjectSm = Utils.findRequiredViewAsType(source, R.id.business_project_sm, "field 'businessProjectSm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendTaskActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendTaskTitle = null;
        target.sendTaskContent = null;
        target.recyclerView = null;
        target.sendTaskPrice = null;
        target.sendTaskNum = null;
        target.sendTaskTotalPrice = null;
        target.sendTaskBt = null;
        target.businessProjectSm = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        sendTaskBtView.setOnClickListener(null);
        sendTaskBtView = null;
    }
}
