/*
 * Binds the four views of TaskListActivity's layout into its fields and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any root and throws, naming the field, if an id is missing or has the wrong type.
 */
package com.drasavel.time.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class TaskListActivity_ViewBinding implements Unbinder {
    private TaskListActivity target;

    @UiThread
    public TaskListActivity_ViewBinding(TaskListActivity target) {
        // Decor view as the search root, so the activity's layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskListActivity_ViewBinding(TaskListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
        target.taskListTitle = Utils.findRequiredViewAsType(source, R.id.task_list_title, "field 'taskListTitle'", TextView.class);
        target.taskListImg = Utils.findRequiredViewAsType(source, R.id.task_list_img, "field 'taskListImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskListActivity target = this.target;
        // Unbinding works only once: target is nulled on the first call, so a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshview = null;
        target.taskListTitle = null;
        target.taskListImg = null;
    }
}
