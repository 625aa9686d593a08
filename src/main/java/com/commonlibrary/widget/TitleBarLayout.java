/*
 * Builds three TextViews in the constructor and lays them out in a RelativeLayout: the back view
 * pinned left, the title centred on the whole bar and the right view pinned right. Clicks on the
 * two side views go to an OnTitleBarClickListener, which may be set at any time. The setters
 * change text, colours and the left icon after construction, and setActionType decides whether the
 * right view shows.
 */
package com.commonlibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.commonlibrary.widget.glideimageview.util.DensityUtils;

/**
 * A 48dp title bar built in code: a back button on the left ("<" until setLeftDrawable), the
 * title in the middle and, with LEFT_IMG_RIGHT_TXT, a text button on the right.
 */
public class TitleBarLayout extends RelativeLayout {

    /**
     * LEFT_IMG shows only the back view; LEFT_IMG_RIGHT_TXT also shows the right text view.
     */
    public enum TitleBarStyle {
        LEFT_IMG, LEFT_IMG_RIGHT_TXT
    }

    public interface OnTitleBarClickListener {

        void onLeftClick();

        void onRightClick();
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    /**
     * Read at click time, so a listener set after construction still takes effect; while it is
     * null, clicks are ignored.
     */
    private OnTitleBarClickListener listener;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp at density 3 gives 12*3+0.5 = 36.5, so 36 pixels of horizontal padding for the side
        // views.
        int padding = DensityUtils.dp2px(context, 12);
        setBackgroundColor(Color.WHITE);

        leftView = newText("<", 22);
        leftView.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftParams);

        titleView = newText("", 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The title is centred on the whole bar, not between the side views, so it stays in the
        // middle whatever their widths.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = newText("", 15);
        rightView.setPadding(padding, 0, padding, 0);
        // Stays hidden until setActionType picks LEFT_IMG_RIGHT_TXT; setting its text alone does
        // not show it.
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 48dp whatever layout_height says; the width is measured
        // as the parent asks.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DensityUtils.dp2px(getContext(), 48), MeasureSpec.EXACTLY));
    }

    private TextView newText(String text, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setTitleTxt(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through ContextCompat.
     */
    public void setTitleTxtColor(@ColorRes int colorRes) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Clears the "<" text so that only the drawable shows, placed on the left at its intrinsic
     * size.
     */
    public void setLeftDrawable(@DrawableRes int drawableRes) {
        leftView.setText("");
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setRightTextString(String text) {
        rightView.setText(text);
    }

    public void setRightSideTxtColor(@ColorRes int colorRes) {
        rightView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setActionType(TitleBarStyle style) {
        rightView.setVisibility(style == TitleBarStyle.LEFT_IMG_RIGHT_TXT ? VISIBLE : GONE);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }
}
