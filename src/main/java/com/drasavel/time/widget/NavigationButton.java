/*
 * Builds a bottom-navigation tab in code: an icon above a label, with the label's colour following
 * the selected state. init fills in the icon, the text and the class of the tab's fragment. The
 * tag is derived from that class, and setFragment stores the created fragment so getFragment can
 * return it later.
 */
package com.drasavel.time.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavel.time.R;

/**
 * A bottom tab: icon above label. It keeps the class of its fragment, the tag it is added under
 * and, once created, the fragment itself.
 */
public class NavigationButton extends LinearLayout {

    private final ImageView icon;
    private final TextView label;
    private Class<?> clx;
    private Fragment fragment;

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        // The label is fixed at 11 sp.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(icon);
        addView(label);
        // Runs the override below, so the label starts out gray.
        setSelected(false);
    }

    /**
     * clx is not checked to be a Fragment class.
     */
    public void init(int iconRes, int textRes, Class<?> clx) {
        icon.setImageResource(iconRes);
        label.setText(textRes);
        this.clx = clx;
    }

    /**
     * The icon follows through its selected state; the label changes colour here.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        label.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.theme_color : R.color.text_color_gray));
    }

    public Class<?> getClx() {
        return clx;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getTag() {
        // Returns the class's full name, or null until init has run; a value stored with setTag is
        // never returned by this getter.
        return clx == null ? null : clx.getName();
    }
}
