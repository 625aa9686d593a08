/*
 * Shows the user's invite code and its QR image fetched from the server, and lets the user copy a
 * register link to the clipboard. initData styles the title bar and starts loadPushCode. The
 * success callback fills the code text, loads the image into the ImageView, and stores the link in
 * registerUrl, which the copy button reads.
 */
package com.drasavel.time.ui.index;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.ImageLoader;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.PushCodeEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 推广码
 */

public class PushCodeActivity extends BaseActivity {
    @BindView(R.id.push_code_code_img)
    ImageView pushCodeCodeImg;
    @BindView(R.id.push_code_code)
    TextView pushCodeCode;
    @BindView(R.id.push_code_copy)
    StateTextView pushCodeCopy;
    /**
     * Null until a successful reply supplies it; the copy button does nothing before then.
     */
    private String registerUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_code;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitleTxt("推广二维码");
        titleBar.setTitleTxtColor(R.color.white);
        titleBar.setLeftDrawable(R.mipmap.btn_top_back_w);
        titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));

        loadPushCode();
    }

    @OnClick(R.id.push_code_copy)
    public void onViewClicked() {
        // This check also covers a reply whose register link is null.
        if (registerUrl != null) {
            copyToClipboard(this, registerUrl);
        }
    }

    /**
     * 复制内容到剪切板
     */
    public void copyToClipboard(Context context, String content) {
        // Uses the system clipboard service and puts the content there as plain text, then
        // confirms every copy with a toast.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        ToastUtils.show("复制成功");
    }

    private void loadPushCode() {
        showLoading();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://www.server.example/api/index/spread", context.hashCode(), params, new JsonCallback<ResponseBean<PushCodeEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<PushCodeEntity>> response) {
                dismissDialog();
                if (response.body() != null) {
                    final PushCodeEntity data = response.body().data;
                    if (data != null) {
                        String invite_code = data.getInvite_code();
                        // Stored before the views are filled; a later successful reply overwrites
                        // it.
                        registerUrl = data.getRegister_url();
                        pushCodeCode.setText(invite_code);
                        String qrcode = data.getQrcode();
                        ImageLoader.load(context, qrcode, pushCodeCodeImg);
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<PushCodeEntity>> response) {
                super.onError(response);
                // On error only the dialog is closed: no message is shown, and registerUrl keeps
                // any earlier value.
                dismissDialog();
            }
        });
    }
}
