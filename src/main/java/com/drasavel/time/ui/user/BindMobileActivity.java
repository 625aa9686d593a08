/*
 * Phone binding screen for an account signed in through a third party. The user enters a phone and
 * requests a code, which swaps the code button for a countdown, then submits phone and code
 * together with the oauth id from the start extra. A successful bind saves the login tokens in
 * UserSession, posts event 5 with the user and closes the screen. Both requests show the wait
 * dialog and dismiss it in every callback.
 */
package com.drasavel.time.ui.user;

import android.content.Context;
import android.content.Intent;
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
import com.commonlibrary.util.ActivityLauncher;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.widget.PhoneEditText;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.auth.UserSession;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.LoginUserEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Binds a phone number to a third-party sign-in that has none yet, then logs in.
 */
public class BindMobileActivity extends BaseActivity {
    private static final String EXTRA_BIND_OAUTH_ID = "bind_oauth_id";
    @BindView(R.id.tv_getCode)
    TextView mTvGetCode;
    @BindView(R.id.countdownView)
    CountdownView mCountView;
    @BindView(R.id.et_mobile)
    PhoneEditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    /**
     * 60000 ms, so the countdown runs for one minute before onEnd brings the code button back.
     */
    private long countdownDuration = 60000;

    /**
     * bindOauthId is read back in bindMobile as an int, which defaults to 0 when absent.
     */
    public static void start(Context context, int bindOauthId) {
        Intent intent = new Intent(context, BindMobileActivity.class);
        intent.putExtra(EXTRA_BIND_OAUTH_ID, bindOauthId);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("绑定手机号");
        // When the countdown ends, the code button reappears and the countdown hides, reversing
        // what a successful code request did.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Both buttons share the phone check, so both stop early on an empty phone; only submit goes
     * on to check the code.
     */
    @OnClick({R.id.tv_getCode, R.id.tv_submit})
    public void onViewClick(View v) {
        String mobile = mEtMobile.getPhoneText();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getString(R.string.please_input_cell_phone));
            return;
        }
        if (v.getId() == R.id.tv_getCode) {
            requestVerifyCode(mobile);
            return;
        }
        String code = mEtCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        bindMobile(mobile, code);
    }

    private void requestVerifyCode(String mobile) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("type", "bind");
        params.put("account", mobile);
        RequestHelper.post(context, "http://www.service.example/api/code/sendCode", context.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<Void>> response) {
                        dismissDialog();
                        ToastUtils.show("验证码获取成功");
                        // The countdown replaces the code button only after the server accepts, so
                        // a failed request leaves the button ready for a retry.
                        mTvGetCode.setVisibility(View.GONE);
                        mCountView.setVisibility(View.VISIBLE);
                        mCountView.start(countdownDuration);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        dismissDialog();
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }

    private void bindMobile(String mobile, String code) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("mobile", mobile);
        params.put("code", code);
        // The parameter key is the same string as the extra key, and a missing extra sends 0.
        params.put(EXTRA_BIND_OAUTH_ID, getIntent().getIntExtra(EXTRA_BIND_OAUTH_ID, 0));
        RequestHelper.post(context, "http://www.service.example/api/third_login/bindMobile", context.hashCode(), params,
                new JsonCallback<ResponseBean<LoginUserEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<LoginUserEntity>> response) {
                        dismissDialog();
                        // A success reply without data keeps the screen open with no message,
                        // though the dialog still closes.
                        if (response.body() != null && response.body().data != null) {
                            LoginUserEntity user = response.body().data;
                            ToastUtils.show(getString(R.string.login_success));
                            // Tokens are saved before event 5 is posted, so listeners that read
                            // UserSession see the new login.
                            UserSession.saveLoginWithPhone(user.getAccessToken(), user.getUserId(), user.getIm_token());
                            EventBusHelper.post(new EventMessage(5, user));
                            finishActivity(BindMobileActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                        // super.onError keeps the base handling; only a reply with a body shows
                        // its msg.
                        super.onError(response);
                        dismissDialog();
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }
}
