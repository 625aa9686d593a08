/*
 * Connects NavFragment's four NavigationButton fields to views in a root view and routes their
 * debounced clicks to onClickView, then disconnects them on unbind. The constructor throws if any
 * of the four ids is missing or is not a NavigationButton. Each view is also kept privately so
 * unbind can remove its listener after the fragment's fields are nulled.
 */
package com.drasavel.time.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;
import com.drasavel.time.widget.NavigationButton;

public class NavFragment_ViewBinding implements Unbinder {
  private NavFragment target;

  private View viewNavIndex;

  private View viewNavCircle;

  private View viewNavDig;

  private View viewNavMe;

  @UiThread
  public NavFragment_ViewBinding(final NavFragment target, View source) {
    this.target = target;

    View view;
    // The same view instance fills the fragment field and receives the listener, so onClickView
    // gets the button itself and its instanceof check holds.
    view = Utils.findRequiredView(source, R.id.nav_item_index, "field 'mNavIndex' and method 'onClickView'");
    target.mNavIndex = Utils.castView(view, R.id.nav_item_index, "field 'mNavIndex'", NavigationButton.class);
    viewNavIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_circle, "field 'mNavCircle' and method 'onClickView'");
    target.mNavCircle = Utils.castView(view, R.id.nav_item_circle, "field 'mNavCircle'", NavigationButton.class);
    viewNavCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_dig, "field 'mNavDig' and method 'onClickView'");
    target.mNavDig = Utils.castView(view, R.id.nav_item_dig, "field 'mNavDig'", NavigationButton.class);
    viewNavDig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_item_me, "field 'mNavMe' and method 'onClickView'");
    target.mNavMe = Utils.castView(view, R.id.nav_item_me, "field 'mNavMe'", NavigationButton.class);
    viewNavMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavFragment target = this.target;
    // unbind works only once; a second call throws. Afterwards NavFragment.selectMeTab sees mNavMe
    // as null and does nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavIndex = null;
    target.mNavCircle = null;
    target.mNavDig = null;
    target.mNavMe = null;

    viewNavIndex.setOnClickListener(null);
    viewNavIndex = null;
    viewNavCircle.setOnClickListener(null);
    viewNavCircle = null;
    viewNavDig.setOnClickListener(null);
    viewNavDig = null;
    viewNavMe.setOnClickListener(null);
    viewNavMe = null;
  }
}
