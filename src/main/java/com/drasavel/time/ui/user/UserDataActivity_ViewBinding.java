/*
 * Binds UserDataActivity's view fields from its layout, routes clicks on the area row and the
 * confirm button to onViewClicked, and undoes both in unbind. The one-argument constructor binds
 * against the window's decor view, so the content layout must already be set. Each required lookup
 * fails with an exception if its id is missing or the view has the wrong type.
 */
package com.drasavel.time.ui.user;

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

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View areaOkView;

  private View okView;

  @UiThread
  public UserDataActivity_ViewBinding(UserDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    target.personalInfoName = Utils.findRequiredViewAsType(source, R.id.personal_info_name, "field 'personalInfoName'", EditText.class);
    target.personalInfoPhone = Utils.findRequiredViewAsType(source, R.id.personal_info_phone, "field 'personalInfoPhone'", TextView.class);
    target.personalInfoArea = Utils.findRequiredViewAsType(source, R.id.personal_info_area, "field 'personalInfoArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personal_info_area_ok, "field 'personalInfoAreaOk' and method 'onViewClicked'");
    target.personalInfoAreaOk = Utils.castView(view, R.id.personal_info_area_ok, "field 'personalInfoAreaOk'", LinearLayout.class);
    areaOkView = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.personalInfoAddress = Utils.findRequiredViewAsType(source, R.id.personal_info_address, "field 'personalInfoAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", StateTextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDataActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding view references after unbinding.
    target.personalInfoName = null;
    target.personalInfoPhone = null;
    target.personalInfoArea = null;
    target.personalInfoAreaOk = null;
    target.personalInfoAddress = null;
    target.tvOk = null;

    // Removing the listeners releases the anonymous classes that hold the target activity.
    areaOkView.setOnClickListener(null);
    areaOkView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
