/*
 * Verifies the user's phone with an SMS code before opening ChangePayPassActivity to set a payment
 * password. The optional intent extra "type" picks the flow: when it is absent the code type is
 * change_pay_psw, otherwise pay_psw, and the same value is later forwarded as payType. The phone
 * comes from the stored user phone, or from a profile request when none is stored. Requesting a
 * code hides the request button behind a 60-second countdown. Submitting checks the code on the
 * server, and on success hands phone, code and type to ChangePayPassActivity through its static
 * fields and closes this screen.
 */
package com.drasavel.time.ui.me.paypass;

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
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.IntegralChangeInfoEntity;
import com.drasavel.time.entity.UserEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ForgetPayPassActivity extends BaseActivity {

    @BindView(R.id.forget_pay_pass_phone)
    TextView forgetPayPassPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.binding_bank_card_getCode)
    TextView bindingBankCardGetCode;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.forget_pay_pass_next)
    StateTextView forgetPayPassNext;

    /**
     * Null when the intent has no "type" extra; this null check selects the title, the code type
     * and, later, the set-password type flag.
     */
    private String type;
    /**
     * Read again from the label on each click, so it reflects a phone loaded after startup.
     */
    private String phone;
    /**
     * Countdown length in milliseconds: 60000 ms is 60 seconds before the code button reappears.
     */
    private long countdownMillis = 60000L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pay_pass;
    }

    @Override
    public void initData(Bundle bundle) {
        type = getIntent().getStringExtra("type");
        if (type == null) {
            setTitle("忘记支付密码");
        } else {
            setTitle("设置支付密码");
        }
        // When the countdown ends the code button comes back, allowing another request.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                bindingBankCardGetCode.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        });
        String phoneStr = helper.getUserPhone();
        forgetPayPassPhone.setText(phoneStr);
        // no stored phone yet: fetch it from the user profile
        if (phoneStr.equals("")) {
            loadUserInfo();
        }
    }

    @OnClick({R.id.binding_bank_card_getCode, R.id.forget_pay_pass_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_bank_card_getCode:
                // The phone comes from a label, not from user typing, so an empty value means
                // neither the stored phone nor the profile supplied one.
                phone = forgetPayPassPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                sendCode(phone);
                break;
            case R.id.forget_pay_pass_next:
                checkCode();
                break;
            default:
                break;
        }
    }

    /**
     * Validates phone and code locally, then asks the server to check the code; only a response
     * with non-null data moves on.
     */
    private void checkCode() {
        phone = forgetPayPassPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.please_input_cell_phone));
            return;
        }
        // Trimmed so that a code of only spaces counts as empty; final because the callback reads
        // it.
        final String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        showWaitDialog();
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", phone);
        httpParams.put("code", code);
        if (type == null) {
            httpParams.put("type", "change_pay_psw");
        } else {
            httpParams.put("type", "pay_psw");
        }
        RequestHelper.get(context, "https://www.app.example/api/code/checkCode", context.hashCode(), httpParams, new JsonCallback<ResponseBean<IntegralChangeInfoEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                dismissDialog();
                if (response.body() != null) {
                    if (response.body().data != null) {
                        // These static fields must be filled before the launch, because
                        // ChangePayPassActivity reads them in initData.
                        ChangePayPassActivity.verifyCode = code;
                        ChangePayPassActivity.mobile = phone;
                        ChangePayPassActivity.payType = type;
                        startActivityOfClass(ChangePayPassActivity.class);
                        // Closing this screen means backing out of ChangePayPassActivity does not
                        // return to code entry.
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    /**
     * Requests an SMS code for the account, using the same type choice that checkCode sends.
     */
    private void sendCode(String phone) {
        showWaitDialog();
        HttpParams httpParams = new HttpParams();
        if (type == null) {
            httpParams.put("type", "change_pay_psw");
        } else {
            httpParams.put("type", "pay_psw");
        }
        httpParams.put("account", phone);
        RequestHelper.post(context, "https://www.app.example/api/code/sendCode", context.hashCode(), httpParams, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                // The body is not inspected, so any successful response starts the countdown.
                ToastUtils.show("验证码获取成功");
                bindingBankCardGetCode.setVisibility(View.GONE);
                countdownView.setVisibility(View.VISIBLE);
                countdownView.start(countdownMillis);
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

    /**
     * Fetches the profile, stores its mobile through helper so a later launch finds a stored phone
     * and skips this request, and shows the number in the label.
     */
    private void loadUserInfo() {
        showWaitDialog();
        HttpParams httpParams = new HttpParams();
        RequestHelper.get(context, "https://www.app.example/api/user/getUserInfo", context.hashCode(), httpParams, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserEntity>> response) {
                dismissDialog();
                if (response.body() != null) {
                    if (response.body().data != null) {
                        UserEntity data = response.body().data;
                        helper.setUserPhone(data.getMobile());
                        forgetPayPassPhone.setText(data.getMobile());
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
}
