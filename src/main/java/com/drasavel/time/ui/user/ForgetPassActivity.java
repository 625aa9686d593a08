/*
 * Resets a forgotten login password by phone. The user first asks for a verification code, then
 * submits the phone number, the code and a new password. Both buttons share onViewClick, which
 * checks the phone number first and then branches on the clicked view's id. A successful code
 * request swaps the get-code button for a countdown, and the end listener set in initData swaps
 * them back. A new code can therefore only be requested once the countdown has run out. A
 * successful reset closes the screen.
 */
package com.drasavel.time.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.PhoneEditText;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ForgetPassActivity extends BaseActivity {
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_pass_again)
    EditText mEtPassAgain;
    /**
     * Sixty seconds in milliseconds: how long the get-code button stays hidden after a code has
     * been sent.
     */
    private long countdownDuration = 60000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("忘记密码");
        // Registered once here, so the same listener serves every later countdown.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_getCode, R.id.tv_submit})
    public void onViewClick(View v) {
        // Both buttons need the phone number, so it is checked before branching.
        String mobile = mEtMobile.getPhoneText();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getString(R.string.please_input_cell_phone));
            return;
        }
        // A get-code click ends here and never reads the code or password fields.
        if (v.getId() == R.id.tv_getCode) {
            requestVerifyCode(mobile);
            return;
        }
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        String pass = mEtPass.getText().toString();
        if (TextUtils.isEmpty(pass)) {
            ToastUtils.show("请输入登录密码");
            return;
        }
        // This is the same length rule used when changing the password: 6 and 12 characters pass,
        // 5 and 13 fail.
        if (pass.length() < 6 || pass.length() > 12) {
            ToastUtils.show("请输入6-12位的登录密码");
            return;
        }
        // The confirmation field is compared last, after the new password has passed its own
        // checks.
        if (!pass.equals(mEtPassAgain.getText().toString())) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }
        resetPass(mobile, code, pass);
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String mobile) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("type", "forget_psw");
        params.put("account", mobile);
        RequestHelper.post(context, "http://www.app.example/api/code/sendCode", context.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<Void>> response) {
                        dismissDialog();
                        // The success toast uses fixed text and ignores any message in the
                        // response.
                        ToastUtils.show("验证码获取成功");
                        // The button is hidden before the countdown starts, so it cannot be
                        // pressed again while the code is still fresh.
                        mTvGetCode.setVisibility(View.GONE);
                        mCountView.setVisibility(View.VISIBLE);
                        // Every successful request restarts the countdown from the full duration.
                        mCountView.start(countdownDuration);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        dismissDialog();
                        // On error the get-code button stays visible, so the user can ask again at
                        // once.
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }

    private void resetPass(String mobile, String code, String pass) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        // The reset call sends the phone number as "mobile", while the code request sends it as
        // "account".
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", pass);
        RequestHelper.post(context, "http://www.app.example/api/user/forgetPsw", context.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<Void>> response) {
                        dismissDialog();
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                        // The screen closes on any successful answer, with or without a message
                        // body.
                        finishActivity(ForgetPassActivity.this);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        // JsonCallback's own error handling runs before the dialog is dismissed
                        // and the server message is shown.
                        super.onError(response);
                        dismissDialog();
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }
}
