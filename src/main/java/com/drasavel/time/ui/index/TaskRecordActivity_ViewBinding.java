/*
 * Binds the activity's RecyclerView and SwipeRefreshLayout fields from the view tree and nulls
 * them again in unbind.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class TaskRecordActivity_ViewBinding implements Unbinder {
    private TaskRecordActivity target;

    @UiThread
    public TaskRecordActivity_ViewBinding(TaskRecordActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskRecordActivity_ViewBinding(TaskRecordActivity target, View source) {
        this.target = target;

        // The required lookup fails when the id is missing or the view has another type, rather
        // than leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskRecordActivity target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshview = null;
    }
}
