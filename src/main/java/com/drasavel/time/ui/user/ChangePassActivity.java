/*
 * Lets the user change the login password. onSubmit checks the three fields in order and stops at
 * the first failing check with a toast. Only when all checks pass does it show a wait dialog and
 * post the old and new passwords. On success the server's message is shown and the screen closes;
 * on error the message is shown and the screen stays open for another try.
 */
package com.drasavel.time.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ChangePassActivity extends BaseActivity {
    @BindView(R.id.et_old_pass)
    EditText mEtOldPass;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_pass_again)
    EditText mEtPassAgain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("修改登录密码");
    }

    @OnClick(R.id.tv_submit)
    public void onSubmit() {
        // The old password is only checked for being non-empty; its length is not limited here.
        String oldPass = mEtOldPass.getText().toString();
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtils.show("请输入原登录密码");
            return;
        }
        String pass = mEtPass.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show("请输入新登录密码");
            return;
        }
        // The bound counts characters: 5 fails, 6 and 12 pass, 13 fails.
        if (pass.length() < 6 || pass.length() > 12) {
            ToastUtils.show("请输入6-12位的登录密码");
            return;
        }
        // The confirmation is checked last, so a mismatch is reported only once the new password
        // itself is valid.
        if (!pass.equals(mEtPassAgain.getText().toString())) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("old_password", oldPass);
        params.put("password", pass);
        RequestHelper.post(context, "http://www.service.example/api/user/changePsw", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                // Both callbacks dismiss the dialog first, so it never stays up after the call has
                // answered.
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
                // The screen closes on any answer that JsonCallback treats as success, even one
                // without a body.
                finishActivity(ChangePassActivity.this);
            }

            @Override
            public void onError(Response<ResponseBean<Void>> response) {
                // super.onError runs first, so JsonCallback's own error handling is kept.
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
}
