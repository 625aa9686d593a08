/*
 * Full-width bottom sheet offering two photo choices plus cancel. Any tap on the three wired views
 * first dismisses the sheet. btn_update then reports type 1, tv_description reports type 0, and
 * btn_cancel reports nothing. Outside taps do not close it.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.drasavel.time.R;

public class PhotoDialog extends BottomBaseDialog<PhotoDialog> implements View.OnClickListener {

    public  OnPhotoSelectListener listener;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView descriptionView;

    public PhotoDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(1.0f);
        View inflate = View.inflate(mContext, R.layout.dialog_photo, null);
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
        descriptionView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Dismissing before the switch means every handled click closes the sheet, even when no
        // listener is set.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_update:
                if (listener != null) {
                    listener.onPhotoSelect(1);
                }
                break;
            case R.id.tv_description:
                if (listener != null) {
                    listener.onPhotoSelect(0);
                }
                break;
        }

    }

    public void setOnPhotoSelectListener(OnPhotoSelectListener listener) {
        this.listener = listener;
    }

    /**
     * type is 1 for btn_update and 0 for tv_description; onClick sends no other value.
     */
    public interface OnPhotoSelectListener {
        void onPhotoSelect(int type);
    }
}
