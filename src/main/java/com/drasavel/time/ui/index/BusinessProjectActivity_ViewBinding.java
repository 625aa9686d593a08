/*
 * Binds the activity's two TextViews from a root view and routes clicks on the phone text and the
 * service icon to onViewClicked; unbind undoes all of it. The clicked views are kept in their own
 * fields so unbind can still clear their listeners after the target's fields are nulled.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class BusinessProjectActivity_ViewBinding implements Unbinder {
    private BusinessProjectActivity target;

    private View viewBusinessProjectPhone1;
    private View viewIvKefu;

    @UiThread
    public BusinessProjectActivity_ViewBinding(BusinessProjectActivity target) {
        // Uses the window's decor view as the root, so the activity must already have set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessProjectActivity_ViewBinding(final BusinessProjectActivity target, View source) {
        this.target = target;

        View view;
        target.businessProjectSm = Utils.findRequiredViewAsType(source, R.id.business_project_sm, "field 'businessProjectSm'", TextView.class);
        // The phone view is both a field and a click source, so it is fetched once and then cast,
        // and the error text names both uses if the id is absent.
        view = Utils.findRequiredView(source, R.id.business_project_phone1, "field 'businessProjectPhone1' and method 'onViewClicked'");
        target.businessProjectPhone1 = Utils.castView(view, R.id.business_project_phone1, "field 'businessProjectPhone1'", TextView.class);
        viewBusinessProjectPhone1 = view;
        // DebouncingOnClickListener drops clicks that follow too quickly and hands the rest to
        // onViewClicked, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'onViewClicked'");
        viewIvKefu = view;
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
        BusinessProjectActivity target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.businessProjectSm = null;
        target.businessProjectPhone1 = null;

        viewBusinessProjectPhone1.setOnClickListener(null);
        viewBusinessProjectPhone1 = null;
        viewIvKefu.setOnClickListener(null);
        viewIvKefu = null;
    }
}
