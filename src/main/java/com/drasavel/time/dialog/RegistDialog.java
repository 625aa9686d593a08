/*
 * Centered registration prompt, 75% of the screen wide, that bounces in from the top. The close
 * view only dismisses it. regist_ok notifies the listener, if one is set, and then dismisses.
 * Outside taps are disabled.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.view.View;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.drasavel.time.R;

public class RegistDialog extends BaseDialog<RegistDialog> implements View.OnClickListener {

    public  OnRegistListener listener;

    public RegistDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_regist, null);
        // The click listeners are attached here rather than in setUiBeforShow, since these views
        // are not kept in fields.
        inflate.findViewById(R.id.close).setOnClickListener(this);
        inflate.findViewById(R.id.regist_ok).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.regist_ok:
                if (listener != null) {
                    listener.onRegist();
                }
                // The callback runs before dismiss, so the listener runs while the dialog is still
                // showing.
                dismiss();
                break;
        }

    }

    public void setOnRegistListener(OnRegistListener listener) {
        this.listener = listener;
    }

    public interface OnRegistListener {
        void onRegist();
    }
}
