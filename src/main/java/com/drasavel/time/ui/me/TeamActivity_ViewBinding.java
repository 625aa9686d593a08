/*
 * Butter Knife binding for TeamActivity. The constructor looks up the two count TextViews, the two
 * clickable LinearLayouts and the two monthly TextViews, assigns them to the activity's fields,
 * and routes clicks on both layouts to onViewClicked. unbind clears the fields and detaches the
 * click listeners, so it can run only once per binding.
 */
package com.drasavel.time.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavel.time.R;

public class TeamActivity_ViewBinding implements Unbinder {
  private TeamActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View teamItem1View;

  private View teamItem2View;

  @UiThread
  public TeamActivity_ViewBinding(TeamActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamActivity_ViewBinding(final TeamActivity target, View source) {
    this.target = target;

    target.teamItem1Num = Utils.findRequiredViewAsType(source, R.id.team_item1_num, "field 'teamItem1Num'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent, and castView then checks that the view is a
    // LinearLayout, so the one view serves as both field and click source.
    view = Utils.findRequiredView(source, R.id.team_item1, "field 'teamItem1' and method 'onViewClicked'");
    target.teamItem1 = Utils.castView(view, R.id.team_item1, "field 'teamItem1'", LinearLayout.class);
    teamItem1View = view;
    // Butter Knife's debouncing listener ignores a click that follows another too closely, so
    // rapid double taps are less likely to start the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.teamItem2Num = Utils.findRequiredViewAsType(source, R.id.team_item2_num, "field 'teamItem2Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_item2, "field 'teamItem2' and method 'onViewClicked'");
    target.teamItem2 = Utils.castView(view, R.id.team_item2, "field 'teamItem2'", LinearLayout.class);
    teamItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamItem1Num = null;
    target.teamItem1 = null;
    target.teamItem2Num = null;
    target.teamItem2 = null;
    target.tvFirst = null;
    target.tvSecond = null;

    // Listeners are removed through the views saved at bind time, since the target's fields are
    // already null.
    teamItem1View.setOnClickListener(null);
    teamItem1View = null;
    teamItem2View.setOnClickListener(null);
    teamItem2View = null;
  }
}
