/*
 * Centered confirmation dialog with cancel and confirm buttons and optional announcement text.
 * setContent must be called before setUiBeforShow, which reads content once. Non-null content
 * fills the body and sets the title to "公告". Null hides the title and leaves the layout's body
 * text. Confirm calls onSave when a listener is set and then dismisses; cancel only dismisses.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.drasavel.time.R;

public class SaveDialog extends BaseDialog<SaveDialog> implements View.OnClickListener {

    private String content;
    public  OnSaveListener listener;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView contentView;
    private TextView titleView;

    public SaveDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_save, null);
        cancelButton = inflate.findViewById(R.id.btn_cancel);
        confirmButton = inflate.findViewById(R.id.btn_update);
        contentView = inflate.findViewById(R.id.dialog_save_content);
        titleView = inflate.findViewById(R.id.dialog_save_title);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // An empty string still counts as content here: the body is blanked, but the "公告" title is
        // still shown.
        if (content != null){
            contentView.setText(content);
            titleView.setText("公告");
        }else {
            // GONE also removes the space the title took up in the layout.
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_update:
                if (listener != null) {
                    listener.onSave();
                }
                dismiss();
                break;
        }
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }

    public interface OnSaveListener {
        void onSave();
    }

    public void setContent(String content) {
        this.content = content;
    }
}
