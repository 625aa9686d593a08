/*
 * Connects SettingActivity's two text fields and its click handler to the settings layout, and
 * undoes the connections on unbind. Five views each get a debounced listener that forwards to
 * onViewClick, and each view is kept in a field so that unbind can clear its listener. A missing
 * id in the layout makes the constructor throw.
 */
package com.drasavel.time.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewLoginOut;

  private View viewVersion;

  private View viewCache;

  private View viewChangPass;

  private View viewChangPassSet;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Text views are looked up and cast in one step; a wrong type or a missing id fails here with
    // the field name in the message.
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_verion_new, "field 'mTvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_loginout, "method 'onViewClick'");
    viewLoginOut = view;
    // Debouncing drops clicks that arrive before the first click has been handled, so a double tap
    // does not open two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_version, "method 'onViewClick'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cache, "method 'onViewClick'");
    viewCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chang_pass, "method 'onViewClick'");
    viewChangPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chang_pass_set, "method 'onViewClick'");
    viewChangPassSet = view;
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
    SettingActivity target = this.target;
    // A second unbind finds target null and throws, because target is cleared right after this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCacheSize = null;
    target.mTvVersion = null;

    // Detaching the listeners stops the views from holding listeners that reference the activity.
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewCache.setOnClickListener(null);
    viewCache = null;
    viewChangPass.setOnClickListener(null);
    viewChangPass = null;
    viewChangPassSet.setOnClickListener(null);
    viewChangPassSet = null;
  }
}
