/*
 * Version-update prompt built from a VersionEntity that is passed to the constructor. showUpdate
 * shows the dialog, replaces the description when the tips are non-empty, and records the download
 * URL. Confirm passes the VersionEntity to the listener, not the URL, and only if a URL has been
 * recorded. Otherwise it shows the toast "版本更新下载链接出错". Neither branch of confirm dismisses the
 * dialog.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.entity.VersionEntity;

public class VersionUpdateDialog extends BaseDialog<VersionUpdateDialog> implements View.OnClickListener {

    TextView descriptionView;
    VersionEntity version;
    public OnVersionUpdateListener listener;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * When true, setUiBeforShow blocks cancelling with the back key and hides the cancel button,
     * so confirm is the only control left.
     */
    private boolean forceUpdate = false;
    /**
     * Starts empty, so confirm is refused until showUpdate stores a non-empty URL.
     */
    private String downloadUrl = "";

    public VersionUpdateDialog(Context context, VersionEntity version) {
        super(context);
        this.version = version;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_update_version, null);
        cancelButton = inflate.findViewById(R.id.btn_cancel);
        confirmButton = inflate.findViewById(R.id.btn_update);
        descriptionView = inflate.findViewById(R.id.tv_description);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        if (forceUpdate) {
            setCancelable(false);
            cancelButton.setVisibility(View.GONE);
        }
        // Outside taps never close the dialog, whether or not the update is forced.
        setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void showUpdate(String url, String tips) {
        show();
        // Empty or null tips keep the description text from the layout.
        if (!TextUtils.isEmpty(tips)) {
            descriptionView.setText(tips);
        }
        // Stored right after show(), before any button can be pressed. A null or empty url leaves
        // confirm showing the error toast.
        downloadUrl = url;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_update:
                // TextUtils.isEmpty treats null and "" the same way.
                if (TextUtils.isEmpty(downloadUrl))
                    ToastUtils.show("版本更新下载链接出错");
                else {
                    if (listener != null) {
                        // The dialog stays open; the listener decides whether to dismiss it.
                        listener.onVersionConfirm(version);
                    }
                }
                break;
        }
    }

    public void setOnVersionUpdateListener(OnVersionUpdateListener listener) {
        this.listener = listener;
    }

    public interface OnVersionUpdateListener {
        void onVersionConfirm(VersionEntity version);
    }
}
