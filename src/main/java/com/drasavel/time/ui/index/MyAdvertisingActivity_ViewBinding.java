/*
 * Binds nine views of MyAdvertisingActivity (eight TextViews and a RecyclerView) from a view tree
 * into the activity's fields, and clears them again on unbind. The one-argument constructor uses
 * the window's decor view as the tree and delegates to the two-argument one, which does every
 * lookup. ButterKnife's findRequiredViewAsType fails when an id is absent or the view has another
 * type, so the layout must hold all nine ids.
 */
package com.drasavel.time.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class MyAdvertisingActivity_ViewBinding implements Unbinder {
  private MyAdvertisingActivity target;

  @UiThread
  public MyAdvertisingActivity_ViewBinding(MyAdvertisingActivity target) {
    // The decor view is the root of the whole window, so this form only finds the views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAdvertisingActivity_ViewBinding(MyAdvertisingActivity target, View source) {
    this.target = target;

    target.myAdvertisingTitle = Utils.findRequiredViewAsType(source, R.id.my_advertising_title, "field 'myAdvertisingTitle'", TextView.class);
    target.myAdvertisingSno = Utils.findRequiredViewAsType(source, R.id.my_advertising_sno, "field 'myAdvertisingSno'", TextView.class);
    target.myAdvertisingContent = Utils.findRequiredViewAsType(source, R.id.my_advertising_content, "field 'myAdvertisingContent'", TextView.class);
    target.myAdvertisingPrice = Utils.findRequiredViewAsType(source, R.id.my_advertising_price, "field 'myAdvertisingPrice'", TextView.class);
    target.myAdvertisingNum = Utils.findRequiredViewAsType(source, R.id.my_advertising_num, "field 'myAdvertisingNum'", TextView.class);
    target.myAdvertisingTotalPrice = Utils.findRequiredViewAsType(source, R.id.my_advertising_total_price, "field 'myAdvertisingTotalPrice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.myAdvertisingTime = Utils.findRequiredViewAsType(source, R.id.my_advertising_time, "field 'myAdvertisingTime'", TextView.class);
    target.myAdvertisingState = Utils.findRequiredViewAsType(source, R.id.my_advertising_state, "field 'myAdvertisingState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAdvertisingActivity target = this.target;
    // Unbinding is allowed once per binding: the first call clears target, so a second call throws
    // instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // activity.
    this.target = null;

    target.myAdvertisingTitle = null;
    target.myAdvertisingSno = null;
    target.myAdvertisingContent = null;
    target.myAdvertisingPrice = null;
    target.myAdvertisingNum = null;
    target.myAdvertisingTotalPrice = null;
    target.recyclerView = null;
    target.myAdvertisingTime = null;
    target.myAdvertisingState = null;
  }
}
