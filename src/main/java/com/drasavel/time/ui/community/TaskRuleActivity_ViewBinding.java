/*
 * Binds the single imgBg view of TaskRuleActivity from its layout and releases it on unbind.
 */
package com.drasavel.time.ui.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class TaskRuleActivity_ViewBinding implements Unbinder {
    private TaskRuleActivity target;

    @UiThread
    public TaskRuleActivity_ViewBinding(TaskRuleActivity target) {
        // Decor view as the search root, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskRuleActivity_ViewBinding(TaskRuleActivity target, View source) {
        this.target = target;

        // Throws, naming imgBg, if img_bg is missing or is not an ImageView.
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskRuleActivity target = this.target;
        // Second unbind throws, since the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBg = null;
    }
}
