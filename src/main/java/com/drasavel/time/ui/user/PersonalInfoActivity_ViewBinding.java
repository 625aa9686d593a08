/*
 * Connects PersonalInfoActivity's fields and clicks to its layout. The constructor finds four
 * TextViews and the avatar image by id and stores them in the activity. It then attaches a
 * debouncing click listener to the area, avatar and username views, and each listener forwards the
 * clicked view to onViewClick. The three click views are kept so that unbind, which may run only
 * once, can detach their listeners.
 */
package com.drasavel.time.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.drasavel.time.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View areaOkView;

  private View usernameView;

  private View avatarView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Defaults the search root to the window's decor view, which contains the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.personalInfoName = Utils.findRequiredViewAsType(source, R.id.personal_info_name, "field 'personalInfoName'", TextView.class);
    target.personalInfoPhone = Utils.findRequiredViewAsType(source, R.id.personal_info_phone, "field 'personalInfoPhone'", TextView.class);
    target.personalInfoArea = Utils.findRequiredViewAsType(source, R.id.personal_info_area, "field 'personalInfoArea'", TextView.class);
    target.personalInfoAddress = Utils.findRequiredViewAsType(source, R.id.personal_info_address, "field 'personalInfoAddress'", TextView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", GlideImageView.class);
    // Each listener passes on the clicked view itself, because onViewClick tells the three sources
    // apart by getId.
    view = Utils.findRequiredView(source, R.id.personal_info_area_ok, "method 'onViewClick'");
    areaOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onViewClick'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info_username, "method 'onViewClick'");
    usernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalInfoName = null;
    target.personalInfoPhone = null;
    target.personalInfoArea = null;
    target.personalInfoAddress = null;
    target.mIvAvatar = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which hold
    // the activity.
    areaOkView.setOnClickListener(null);
    areaOkView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    usernameView.setOnClickListener(null);
    usernameView = null;
  }
}
