/*
 * Centered dialog, 75% of the screen wide, that asks the user to confirm an update, using the
 * dialog_up layout. showTips and showTipsWithButton open it and then fill in the description, and
 * optionally the confirm label, which exist only after onCreateView has run. Confirm calls
 * onUpdateConfirm when a listener is set and then dismisses; cancel only dismisses. Outside taps
 * cannot close it.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.drasavel.time.R;

public class UpdateDialog extends BaseDialog<UpdateDialog> implements View.OnClickListener {

    public  OnUpdateListener listener;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView descriptionView;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_up, null);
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
                // The listener runs before dismiss, so it sees the dialog still showing.
                if (listener != null) {
                    listener.onUpdateConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * The text is applied after show(), so the view that shows is the one that gets the text.
     */
    public void showTips(String tips) {
        show();
        descriptionView.setText(tips);
    }

    /**
     * The replacement label carries over to any later showTips on this instance.
     */
    public void showTipsWithButton(String tips,String button ) {
        show();
        descriptionView.setText(tips);
        confirmButton.setText(button);
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnUpdateListener {
        void onUpdateConfirm();
    }
}
