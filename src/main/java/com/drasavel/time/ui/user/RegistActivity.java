/*
 * Registration screen: the user enters a phone number, asks the server for a verification code,
 * then submits the number, code, password and invitation code to create an account. Taps arrive
 * through onViewClick, which checks the fields in order and stops at the first empty or invalid
 * one with a toast before it calls requestVerifyCode or register. A successful code request swaps
 * the get-code label for a countdown, and the end listener set in initData swaps it back, so a new
 * code can only be asked for once the countdown finishes. initData also turns the agreement phrase
 * in the role text into a link through setLinkText.
 */
package com.drasavel.time.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.utils.LinkClickSpan;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.PhoneEditText;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.LoginUserEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.sys.WebDataViewActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistActivity extends BaseActivity {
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
    @BindView(R.id.tv_role)
    TextView mTvRole;
    @BindView(R.id.et_invitation_num)
    EditText etInvitationNum;
    /**
     * ARGB colour for the agreement link; the leading 0xFF makes it fully opaque.
     */
    static final int themeColor = 0xFF00C482;
    /**
     * Length of the resend countdown in milliseconds: 60000 is one minute.
     */
    private long countdownDuration = 60000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist;
    }

    @OnClick({R.id.tv_getCode, R.id.tv_regist, R.id.tv_login})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                finishActivity(this);
                break;
            // Only emptiness of the number is checked here; any other rejection shows up as the
            // server message in requestVerifyCode's onError.
            case R.id.tv_getCode:
                String phoneText = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(phoneText)) {
                    ToastUtils.show(getString(R.string.please_input_cell_phone));
                } else {
                    requestVerifyCode(phoneText);
                }
                break;
            // Checks run in the order mobile, code, password, invitation code, and the first
            // failure shows a toast and returns, so only one problem is reported per tap.
            case R.id.tv_regist:
                String mobile = mEtMobile.getPhoneText();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(getString(R.string.please_input_cell_phone));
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
                // Both bounds are inclusive: 6 and 12 characters pass, while 5 or 13 are rejected.
                // The text is not trimmed, so spaces count toward the length.
                if (pass.length() < 6 || pass.length() > 12) {
                    ToastUtils.show("请输入6-12位的登录密码");
                    return;
                }
                // The invitation code is mandatory; an empty field blocks registration.
                String invitationNum = etInvitationNum.getText().toString();
                if (TextUtils.isEmpty(invitationNum)) {
                    ToastUtils.show("请输入邀请码");
                    return;
                }
                register(mobile, code, pass,invitationNum);
                break;
        }
    }

    /**
     * 注册协议样式设置
     */
    public static void setLinkText(TextView tv, String text, String keyword, View.OnClickListener clickListener) {
        // The view is made clickable and its touches go through LinkMovementMethod so the spans'
        // click handlers fire; the transparent highlight hides the default tap highlight on the
        // link.
        tv.setClickable(true);
        tv.setHighlightColor(Color.TRANSPARENT);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(text);

        // keyword is compiled as a regular expression rather than matched literally, so characters
        // such as dots or brackets in it would change what matches.
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(spannableString);

        // Every match gets its own span, so a keyword that appears twice yields two links sharing
        // one listener; with no match the text stays plain.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at either
            // end of the match.
            spannableString.
                    setSpan(new LinkClickSpan(themeColor, false, clickListener),
                            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tv.setText(spannableString);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("");
        titleBar.setTitleTxtColor(R.color.white);
        titleBar.setLeftDrawable(R.mipmap.btn_top_back_w);
        titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        // When the countdown ends the get-code label comes back and can be tapped again; until
        // then it is GONE.
        mCountView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                mTvGetCode.setVisibility(View.VISIBLE);
                mCountView.setVisibility(View.GONE);
            }
        });
        // Only the bracketed agreement title becomes a link, and it opens WebDataViewActivity with
        // the register_agreement key.
        setLinkText(mTvRole, "注册/登录即代表同意《注册协议》", "《注册协议》", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebDataViewActivity.start(RegistActivity.this, "注册协议", "register_agreement");
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode(String mobile) {
        // Both callbacks dismiss this wait dialog, so every outcome of the request closes it.
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("type", "register_mobile");//发送类型
        params.put("account", mobile);                //手机号
        RequestHelper.post(context, "http://www.app.example/api/code/sendCode", context.hashCode(), params,
                new JsonCallback<ResponseBean<Void>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<Void>> response) {
                        dismissDialog();
                        ToastUtils.show("验证码获取成功");
                        // The label is hidden before the countdown starts, so no second code can
                        // be requested while it runs.
                        mTvGetCode.setVisibility(View.GONE);
                        mCountView.setVisibility(View.VISIBLE);
                        mCountView.start(countdownDuration);
                    }

                    @Override
                    public void onError(Response<ResponseBean<Void>> response) {
                        super.onError(response);
                        dismissDialog();
                        // The body can be null when the request fails without a parsed response;
                        // in that case no message is shown here.
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }

    private void register(String mobile, String code, String pass,String invitationNum) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("code", code);                 //验证码
        params.put("mobile", mobile);                 //手机
        params.put("password", pass);                 //登录密码
        // The same password goes into both password and password_again, because the form has one
        // password field.
        params.put("password_again", pass);                 //再次输入登录密码
        params.put("invited_code", invitationNum);                 //邀请码
        RequestHelper.post(context, "http://www.app.example/api/user/register", context.hashCode(), params,
                new JsonCallback<ResponseBean<LoginUserEntity>>() {
                    @Override
                    public void onSuccess(Response<ResponseBean<LoginUserEntity>> response) {
                        dismissDialog();
                        // The screen closes only when the response carries user data; a success
                        // with null data just dismisses the dialog and leaves the form as it was.
                        if (response.body() != null && response.body().data != null) {
                            ToastUtils.show(response.body().msg);
                            finishActivity(RegistActivity.this);
                        }
                    }

                    @Override
                    public void onError(Response<ResponseBean<LoginUserEntity>> response) {
                        super.onError(response);
                        dismissDialog();
                        if (response.body() != null) {
                            ToastUtils.show(response.body().msg);
                        }
                    }
                });
    }

}
