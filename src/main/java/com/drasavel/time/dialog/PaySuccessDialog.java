/*
 * Centered dialog showing a title, a content text, a confirm button and a QR-code image loaded
 * through GlideImageView. The texts come from the four-argument constructor or from the setters,
 * and only onCreateView reads them, so they must be set before the view is built. A null or empty
 * text leaves the layout's own text in place. The close icon dismisses the dialog, while the
 * confirm button only calls the listener, which therefore must be set before that button is
 * pressed.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.commonlibrary.utils.StringUtils;
import com.commonlibrary.widget.glideimageview.GlideImageView;
import com.commonlibrary.widget.state_view.StateTextView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.drasavel.time.R;

public class PaySuccessDialog extends BaseDialog<PaySuccessDialog> {

    private Context context;
    private OnConfirmListener listener;

    private String title; //标题
    private String content; //内容
    private String confirmText; //确认按钮
    /**
     * When false, the title is set to GONE, so it also gives up its space in the layout.
     */
    private boolean showTitle = true; //是否显示标题
    private String qrCode; //二维码

    private GlideImageView codeImage;
    private TextView titleView;
    private StateTextView confirmButton;

    public PaySuccessDialog(Context context) {
        super(context);
        this.context = context;
        this.qrCode = qrCode;
    }

    public PaySuccessDialog(Context context, String title,String content, String confirmText) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.confirmText = confirmText;
    }

    @Override
    public View onCreateView() {
        // The dialog takes 85% of the screen width.
        widthScale(0.85f);
        View inflate = View.inflate(context, R.layout.dialog_pay_success, null);
        titleView = inflate.findViewById(R.id.tv_title);
        TextView contentView = inflate.findViewById(R.id.tv_content);
        confirmButton = inflate.findViewById(R.id.tv_confirm);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (!StringUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!StringUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        if (!StringUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        codeImage = inflate.findViewById(R.id.iv_code);
        // Loads whatever qrCode holds at the moment the view is built.
        codeImage.loadImage(qrCode);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Confirm does not close the dialog; the listener has to dismiss it if that is wanted.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
    }

    /**
     * Needs onCreateView to have run already, because it loads straight into codeImage. The stored
     * value is also what a later rebuild of the view loads.
     */
    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
        codeImage.loadImage(qrCode);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the text. A view that is already built keeps its old label until onCreateView
     * runs again.
     */
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;

    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
