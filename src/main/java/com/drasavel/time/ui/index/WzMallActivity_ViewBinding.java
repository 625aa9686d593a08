/*
 * Looks up the nine view fields of WzMallActivity and attaches debounced click listeners to the
 * change and submit views. Both listeners route to onViewClicked, which tells them apart by view
 * id. The two clickable views are kept in fields so that unbind can detach their listeners after
 * it nulls the activity's fields.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.youth.banner.Banner;

public class WzMallActivity_ViewBinding implements Unbinder {
    private WzMallActivity target;

    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View changeView;
    private View btView;

    @UiThread
    public WzMallActivity_ViewBinding(WzMallActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WzMallActivity_ViewBinding(final WzMallActivity target, View source) {
        this.target = target;

        target.wzMallTitle = Utils.findRequiredViewAsType(source, R.id.wz_mall_title, "field 'wzMallTitle'", TextView.class);
        View view;
        // Finds the view and casts it in two steps because the same view also gets a listener; the
        // cast fails if the type does not match.
        view = Utils.findRequiredView(source, R.id.wz_mall_change, "field 'wzMallChange' and method 'onViewClicked'");
        target.wzMallChange = Utils.castView(view, R.id.wz_mall_change, "field 'wzMallChange'", LinearLayout.class);
        changeView = view;
        // The debouncing listener drops rapid repeat taps, which keeps one tap from opening
        // PayActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.wzMallBanner = Utils.findRequiredViewAsType(source, R.id.wz_mall_banner, "field 'wzMallBanner'", Banner.class);
        target.wzMallContent = Utils.findRequiredViewAsType(source, R.id.wz_mall_content, "field 'wzMallContent'", TextView.class);
        target.wzMallPrice = Utils.findRequiredViewAsType(source, R.id.wz_mall_price, "field 'wzMallPrice'", TextView.class);
        target.wzMallName = Utils.findRequiredViewAsType(source, R.id.wz_mall_name, "field 'wzMallName'", EditText.class);
        target.wzMallPhone = Utils.findRequiredViewAsType(source, R.id.wz_mall_phone, "field 'wzMallPhone'", EditText.class);
        target.wzMallAddress = Utils.findRequiredViewAsType(source, R.id.wz_mall_address, "field 'wzMallAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.wz_mall_bt, "field 'wzMallBt' and method 'onViewClicked'");
        target.wzMallBt = Utils.castView(view, R.id.wz_mall_bt, "field 'wzMallBt'", StateTextView.class);
        btView = view;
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
        WzMallActivity target = this.target;
        // Throws on a second call because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wzMallTitle = null;
        target.wzMallChange = null;
        target.wzMallBanner = null;
        target.wzMallContent = null;
        target.wzMallPrice = null;
        target.wzMallName = null;
        target.wzMallPhone = null;
        target.wzMallAddress = null;
        target.wzMallBt = null;

        // The listeners hold the activity through the captured target, so detaching them lets the
        // views stop referencing it.
        changeView.setOnClickListener(null);
        changeView = null;
        btView.setOnClickListener(null);
        btView = null;
    }
}
