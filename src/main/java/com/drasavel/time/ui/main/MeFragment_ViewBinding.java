/*
 * Binds a MeFragment's widgets and click handling to views found in a given root view, and later
 * undoes that through the butterknife Unbinder contract. The constructor looks up each required
 * view by id and stores it in the matching MeFragment field. For ten clickable views it attaches a
 * debouncing listener that forwards to MeFragment.onViewClicked, which has to tell them apart by
 * the clicked view's id. Each clickable view is also kept here so unbind can detach its listener,
 * and unbind may run only once.
 */
package com.drasavel.time.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.drasavel.time.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private MeFragment target;

  /**
   * The ten private View fields keep each clickable view so unbind can still reach it to remove
   * its listener after the matching MeFragment field has been nulled.
   */
  private View viewMeGrzl;

  private View viewMeTdgl;

  private View viewMeBdyhk;

  private View viewMeJfmx;

  private View viewMeGgll;

  private View viewMeJfgl;

  private View viewMeJcgx;

  private View viewMeYjfk;

  private View viewMeSet;

  private View viewLoginOut;

  /**
   * Must run on the UI thread with a source containing every id used here. A missing id, or a view
   * of another type, makes the Utils lookup throw with the quoted field description, so binding
   * fails instead of leaving a field null.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.meIntegralTotal = Utils.findRequiredViewAsType(source, R.id.me_integral_total, "field 'meIntegralTotal'", TextView.class);
    target.meIntegralToday = Utils.findRequiredViewAsType(source, R.id.me_integral_today, "field 'meIntegralToday'", TextView.class);
    target.meIntegralEnd = Utils.findRequiredViewAsType(source, R.id.me_integral_end, "field 'meIntegralEnd'", TextView.class);
    target.meAvatar = Utils.findRequiredViewAsType(source, R.id.me_avatar, "field 'meAvatar'", GlideImageView.class);
    target.meName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'meName'", TextView.class);
    // Clickable rows are fetched untyped first and then cast for the field, so the same View
    // reference can be stored and given a listener. The same three steps repeat for meTdgl,
    // meBdyhk, meJfmx, meGgll, meJfgl, meJcgx, meYjfk and meSet.
    view = Utils.findRequiredView(source, R.id.me_grzl, "field 'meGrzl' and method 'onViewClicked'");
    target.meGrzl = Utils.castView(view, R.id.me_grzl, "field 'meGrzl'", LinearLayout.class);
    viewMeGrzl = view;
    // DebouncingOnClickListener drops clicks that arrive before the re-enable step it posts after
    // a click has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_tdgl, "field 'meTdgl' and method 'onViewClicked'");
    target.meTdgl = Utils.castView(view, R.id.me_tdgl, "field 'meTdgl'", LinearLayout.class);
    viewMeTdgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_bdyhk, "field 'meBdyhk' and method 'onViewClicked'");
    target.meBdyhk = Utils.castView(view, R.id.me_bdyhk, "field 'meBdyhk'", LinearLayout.class);
    viewMeBdyhk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_jfmx, "field 'meJfmx' and method 'onViewClicked'");
    target.meJfmx = Utils.castView(view, R.id.me_jfmx, "field 'meJfmx'", LinearLayout.class);
    viewMeJfmx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_ggll, "field 'meGgll' and method 'onViewClicked'");
    target.meGgll = Utils.castView(view, R.id.me_ggll, "field 'meGgll'", LinearLayout.class);
    viewMeGgll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_jfgl, "field 'meJfgl' and method 'onViewClicked'");
    target.meJfgl = Utils.castView(view, R.id.me_jfgl, "field 'meJfgl'", LinearLayout.class);
    viewMeJfgl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_jcgx, "field 'meJcgx' and method 'onViewClicked'");
    target.meJcgx = Utils.castView(view, R.id.me_jcgx, "field 'meJcgx'", LinearLayout.class);
    viewMeJcgx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_yjfk, "field 'meYjfk' and method 'onViewClicked'");
    target.meYjfk = Utils.castView(view, R.id.me_yjfk, "field 'meYjfk'", LinearLayout.class);
    viewMeYjfk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field and no click handling use the one-step typed lookup and get no
    // private View field.
    target.refreshview = Utils.findRequiredViewAsType(source, R.id.refreshview, "field 'refreshview'", SwipeRefreshLayout.class);
    target.meIntegralTotalLine = Utils.findRequiredViewAsType(source, R.id.me_integral_total_line, "field 'meIntegralTotalLine'", LinearLayout.class);
    target.meIntegralTodayLine = Utils.findRequiredViewAsType(source, R.id.me_integral_today_line, "field 'meIntegralTodayLine'", LinearLayout.class);
    target.meIntegralEndLine = Utils.findRequiredViewAsType(source, R.id.me_integral_end_line, "field 'meIntegralEndLine'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.me_set, "field 'meSet' and method 'onViewClicked'");
    target.meSet = Utils.castView(view, R.id.me_set, "field 'meSet'", LinearLayout.class);
    viewMeSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // meSf4 and meSno are bound as TextView and the other meSf views as LinearLayout; changing a
    // view's type in the layout means changing the class passed here, or the cast throws.
    target.meSf1 = Utils.findRequiredViewAsType(source, R.id.me_sf1, "field 'meSf1'", LinearLayout.class);
    target.meSf2 = Utils.findRequiredViewAsType(source, R.id.me_sf2, "field 'meSf2'", LinearLayout.class);
    target.meSf3 = Utils.findRequiredViewAsType(source, R.id.me_sf3, "field 'meSf3'", LinearLayout.class);
    target.meSf4 = Utils.findRequiredViewAsType(source, R.id.me_sf4, "field 'meSf4'", TextView.class);
    target.meSno = Utils.findRequiredViewAsType(source, R.id.me_sno, "field 'meSno'", TextView.class);
    target.meSf = Utils.findRequiredViewAsType(source, R.id.me_sf, "field 'meSf'", LinearLayout.class);
    // The logout view has no MeFragment field, only the click handler, so viewLoginOut is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.tv_loginout, "method 'onViewClicked'");
    viewLoginOut = view;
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
    MeFragment target = this.target;
    // A second call finds target already null and throws, because target is cleared before the
    // fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meIntegralTotal = null;
    target.meIntegralToday = null;
    target.meIntegralEnd = null;
    target.meAvatar = null;
    target.meName = null;
    target.meGrzl = null;
    target.meTdgl = null;
    target.meBdyhk = null;
    target.meJfmx = null;
    target.meGgll = null;
    target.meJfgl = null;
    target.meJcgx = null;
    target.meYjfk = null;
    target.refreshview = null;
    target.meIntegralTotalLine = null;
    target.meIntegralTodayLine = null;
    target.meIntegralEndLine = null;
    target.meSet = null;
    target.meSf1 = null;
    target.meSf2 = null;
    target.meSf3 = null;
    target.meSf4 = null;
    target.meSno = null;
    target.meSf = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment from views
    // that may outlive it; the private View fields are then nulled as well.
    viewMeGrzl.setOnClickListener(null);
    viewMeGrzl = null;
    viewMeTdgl.setOnClickListener(null);
    viewMeTdgl = null;
    viewMeBdyhk.setOnClickListener(null);
    viewMeBdyhk = null;
    viewMeJfmx.setOnClickListener(null);
    viewMeJfmx = null;
    viewMeGgll.setOnClickListener(null);
    viewMeGgll = null;
    viewMeJfgl.setOnClickListener(null);
    viewMeJfgl = null;
    viewMeJcgx.setOnClickListener(null);
    viewMeJcgx = null;
    viewMeYjfk.setOnClickListener(null);
    viewMeYjfk = null;
    viewMeSet.setOnClickListener(null);
    viewMeSet = null;
    viewLoginOut.setOnClickListener(null);
    viewLoginOut = null;
  }
}
