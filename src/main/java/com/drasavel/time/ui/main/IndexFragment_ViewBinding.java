/*
 * Attaches IndexFragment's bound fields and its message-strip click to a view tree. The
 * constructor looks each view up by id in source, casts it and writes it into the fragment, and it
 * gives the message strip a debouncing listener that calls onViewClicked. unbind undoes both and
 * may run only once per binding.
 */
package com.drasavel.time.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;
import com.drasavel.time.widget.MarqueeView;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
    private IndexFragment target;

    /**
     * Kept so unbind can remove the listener from the exact view it was set on, after the
     * fragment's fields have been cleared.
     */
    private View indexMsgView;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        target.indexBanner = Utils.findRequiredViewAsType(source, R.id.index_banner, "field 'indexBanner'", Banner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Looked up once as a plain View because it serves both the indexMsg field, cast to
        // LinearLayout, and the click listener.
        view = Utils.findRequiredView(source, R.id.index_msg, "field 'indexMsg' and method 'onViewClicked'");
        target.indexMsg = Utils.castView(view, R.id.index_msg, "field 'indexMsg'", LinearLayout.class);
        indexMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.indexMsgTitle = Utils.findRequiredViewAsType(source, R.id.index_msg_title, "field 'indexMsgTitle'", MarqueeView.class);
        target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indexBanner = null;
        target.recyclerView = null;
        target.indexMsg = null;
        target.indexMsgTitle = null;
        target.refreshview = null;

        indexMsgView.setOnClickListener(null);
        indexMsgView = null;
    }
}
