/*
 * Binds four clickable rows and their four count labels from the team-type layout into
 * TeamTypeActivity's fields, and routes every row click to the activity's single onViewClicked
 * handler. The constructor resolves each view by id, assigns it to the activity, remembers the row
 * view and attaches a debounced listener. unbind reverses this: it clears the activity's fields,
 * detaches the listeners and drops every reference. unbind must run at most once, after
 * construction.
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

public class TeamTypeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it being null is what marks the bindings as already
   * cleared.
   */
  private TeamTypeActivity activity;

  /**
   * The row views are kept here only so that unbind can remove the click listeners it attached.
   */
  private View item1View;
  private View item2View;
  private View item3View;
  private View item4View;

  @UiThread
  public TeamTypeActivity_ViewBinding(TeamTypeActivity activity) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's whole view tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public TeamTypeActivity_ViewBinding(TeamTypeActivity activity, View source) {
    this.activity = activity;

    // A missing view or one of the wrong type raises an exception that quotes the given field
    // description, so layout and field must agree.
    activity.teamTypeItem1Num = Utils.findRequiredViewAsType(source, R.id.team_type_item1_num, "field 'teamTypeItem1Num'", TextView.class);
    View view;
    // One lookup serves both the field and the click target, which is why the description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.team_type_item1, "field 'teamTypeItem1' and method 'onViewClicked'");
    activity.teamTypeItem1 = Utils.castView(view, R.id.team_type_item1, "field 'teamTypeItem1'", LinearLayout.class);
    item1View = view;
    // The debouncing listener drops repeat clicks that arrive before it resets, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four rows call the same method, which must tell them apart by v.getId().
        activity.onViewClicked(v);
      }
    });
    activity.teamTypeItem2Num = Utils.findRequiredViewAsType(source, R.id.team_type_item2_num, "field 'teamTypeItem2Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_type_item2, "field 'teamTypeItem2' and method 'onViewClicked'");
    activity.teamTypeItem2 = Utils.castView(view, R.id.team_type_item2, "field 'teamTypeItem2'", LinearLayout.class);
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.teamTypeItem3Num = Utils.findRequiredViewAsType(source, R.id.team_type_item3_num, "field 'teamTypeItem3Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_type_item3, "field 'teamTypeItem3' and method 'onViewClicked'");
    activity.teamTypeItem3 = Utils.castView(view, R.id.team_type_item3, "field 'teamTypeItem3'", LinearLayout.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.teamTypeItem4Num = Utils.findRequiredViewAsType(source, R.id.team_type_item4_num, "field 'teamTypeItem4Num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_type_item4, "field 'teamTypeItem4' and method 'onViewClicked'");
    activity.teamTypeItem4 = Utils.castView(view, R.id.team_type_item4, "field 'teamTypeItem4'", LinearLayout.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamTypeActivity activity = this.activity;
    // A second unbind fails fast instead of touching views that are already null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.teamTypeItem1Num = null;
    activity.teamTypeItem1 = null;
    activity.teamTypeItem2Num = null;
    activity.teamTypeItem2 = null;
    activity.teamTypeItem3Num = null;
    activity.teamTypeItem3 = null;
    activity.teamTypeItem4Num = null;
    activity.teamTypeItem4 = null;

    // The listeners captured the activity when they were created, so clearing the field alone does
    // not free it; removing each listener does.
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
  }
}
