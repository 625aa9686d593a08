/*
 * Looks up the four clickable rows of TaskMyRecordActivity, stores the first two in the activity's
 * fields, and forwards clicks on all four to onViewClicked. Each row is also kept in a private
 * field here, so unbind can detach every listener after the activity fields are cleared. The
 * constructor runs once before unbind, and unbind may run only once.
 */
package com.drasavel.time.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class TaskMyRecordActivity_ViewBinding implements Unbinder {
    private TaskMyRecordActivity target;

    /**
     * Kept apart from the activity's fields so unbind can reach rows such as item3 and the ads
     * entry, which the activity does not store.
     */
    private View viewMyTaskItem1;

    private View viewMyTaskItem2;

    private View viewMyTaskItem3;

    private View viewAdsTask;

    @UiThread
    public TaskMyRecordActivity_ViewBinding(TaskMyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskMyRecordActivity_ViewBinding(final TaskMyRecordActivity target, View source) {
        this.target = target;

        View view;
        // The description text goes into the exception raised when this id is absent from the
        // layout.
        view = Utils.findRequiredView(source, R.id.my_task_item1, "field 'myTaskItem1' and method 'onViewClicked'");
        target.myTaskItem1 = Utils.castView(view, R.id.my_task_item1, "field 'myTaskItem1'", LinearLayout.class);
        viewMyTaskItem1 = view;
        // Debouncing listener filters rapid repeated clicks before forwarding to doClick, so one
        // tap opens one record screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_task_item2, "field 'myTaskItem2' and method 'onViewClicked'");
        target.myTaskItem2 = Utils.castView(view, R.id.my_task_item2, "field 'myTaskItem2'", LinearLayout.class);
        viewMyTaskItem2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // No cast or field assignment here, because the activity keeps no reference to this row;
        // only the listener is attached.
        view = Utils.findRequiredView(source, R.id.my_task_item3, "method 'onViewClicked'");
        viewMyTaskItem3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.task_item_ads_task, "method 'onViewClicked'");
        viewAdsTask = view;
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
        TaskMyRecordActivity target = this.target;
        // Nulled target marks the binding as cleared, so a repeat call throws instead of touching
        // the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myTaskItem1 = null;
        target.myTaskItem2 = null;

        // Listeners are removed so the rows stop holding the anonymous listeners that refer to the
        // activity.
        viewMyTaskItem1.setOnClickListener(null);
        viewMyTaskItem1 = null;
        viewMyTaskItem2.setOnClickListener(null);
        viewMyTaskItem2 = null;
        viewMyTaskItem3.setOnClickListener(null);
        viewMyTaskItem3 = null;
        viewAdsTask.setOnClickListener(null);
        viewAdsTask = null;
    }
}
