// Stand-in for FlycoDialog's BaseDialog: a title-less dialog whose content comes from
// onCreateView() (called from onCreate), whose UI is filled by setUiBeforShow() (called from
// onStart), sized to widthScale x screen width and optionally animated in by showAnim.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    private float widthScale = 1f;
    private BaseAnimatorSet showAnim;
    private View contentView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentView = onCreateView();
        setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * widthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (showAnim != null) {
            showAnim.playOn(contentView);
        }
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }
}
