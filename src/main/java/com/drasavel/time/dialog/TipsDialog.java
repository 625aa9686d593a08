/*
 * Centered tips dialog, 75% of the screen wide, whose message is supplied through showTips or
 * showTipsWithButton. Both methods call show() first and set the text afterwards, and the text
 * views are assigned only in onCreateView. Confirm calls onTipsConfirm when a listener is set and
 * then dismisses; cancel only dismisses. Outside taps are disabled.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.drasavel.time.R;

public class TipsDialog extends BaseDialog<TipsDialog> implements View.OnClickListener {

    public  OnTipsListener listener;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView descriptionView;

    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_tips, null);
        cancelButton = inflate.findViewById(R.id.btn_cancel);
        confirmButton = inflate.findViewById(R.id.btn_update);
        descriptionView = inflate.findViewById(R.id.tv_description);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_update:
                // Without a listener, confirm still closes the dialog.
                if (listener != null) {
                    listener.onTipsConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * A plain show() leaves the layout's own description text; the message is set only through
     * this method.
     */
    public void showTips(String tips) {
        show();
        descriptionView.setText(tips);
    }

    /**
     * The new label stays on confirmButton for later calls to showTips on this same instance,
     * because showTips never resets it.
     */
    public void showTipsWithButton(String tips,String button ) {
        show();
        descriptionView.setText(tips);
        confirmButton.setText(button);
    }

    public void setOnTipsListener(OnTipsListener listener) {
        this.listener = listener;
    }

    public interface OnTipsListener {
        void onTipsConfirm();
    }
}
