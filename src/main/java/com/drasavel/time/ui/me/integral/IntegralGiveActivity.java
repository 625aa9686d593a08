/*
 * Transfers points to another phone number after an SMS code and a pay password are entered. On
 * start it registers for event-bus messages, fills the user's phone from local storage or the
 * user-info endpoint, and loads balance, minimum amount and whether a pay password is set. Submit
 * either opens the password dialog, whose completion calls transferPoints, or opens
 * ForgetPayPassActivity with type "1"; an event with code 13 then marks the password as set and
 * opens the dialog directly. transferPoints checks amount, balance, minimum, recipient, phone and
 * code before posting, and any request error reopens the dialog for another try.
 */
package com.drasavel.time.ui.me.integral;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PayPasswordDialog;
import com.drasavel.time.entity.IntegralChangeInfoEntity;
import com.drasavel.time.entity.UserEntity;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralGiveActivity extends BaseActivity {

    // 用户信息相关
    @BindView(R.id.integral_give_phone)
    TextView integralGivePhone;
    @BindView(R.id.integral_give_balance)
    TextView integralGiveBalance;
    @BindView(R.id.integral_give_et)
    EditText integralGiveEt;
    @BindView(R.id.integral_give_to_phone)
    EditText integralGiveToPhone;

    // 验证码相关
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.binding_bank_card_getCode)
    TextView bindingBankCardGetCode;
    @BindView(R.id.countdownView)
    CountdownView countdownView;
    @BindView(R.id.integral_give_bt)
    StateTextView integralGiveBt;

    // 数据相关
    private String phone;
    /**
     * Null until loadPutForwardMsg succeeds; submit clicks are ignored while it is null.
     */
    private String balance;
    /**
     * Filled together with balance and parsed as a float in transferPoints.
     */
    private String minAmount;
    /**
     * Length of the resend countdown, 60 seconds.
     */
    private long countdownMillis = 60000;


    /**
     * 1 means a pay password exists, from getIs_set_psw or event code 13; any other value,
     * including the default 0, sends submit to ForgetPayPassActivity.
     */
    private int passwordSet;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_give;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // Paired with the unregister in onDestroy so the bus drops its reference to this activity.
        EventBusHelper.register(this);
        titleBar.setTitleTxt("积分转让");

        titleBar.setTitleTxtColor(R.color.white);
        titleBar.setLeftDrawable(R.mipmap.btn_top_back_w);
        titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));


        // This style makes the right-side text clickable, which lands in onRightClick.
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        titleBar.setRightTextString("转账记录");
        titleBar.setRightSideTxtColor(R.color.white);


        // When the countdown ends the get-code button returns so a new code can be requested.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                bindingBankCardGetCode.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        });

        // A local variable; the phone field is not set here, only later in onViewClicked and
        // transferPoints.
        String phone = helper.getUserPhone();
        integralGivePhone.setText(phone);
        // The stored phone must not be null; an empty one triggers a fetch from the server.
        if (phone.equals("")) {
            loadUserInfo();
        }
        // Runs whether or not the user info is being fetched, so two wait dialogs may overlap.
        loadPutForwardMsg();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage event) {
        switch (event.getCode()) {
            // Marks the password as set and opens the password dialog immediately, without another
            // click on submit.
            case 13:
                passwordSet = 1;
                PayPasswordDialog dialog = new PayPasswordDialog(context);
                dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                    @Override
                    public void onPasswordComplete(String password) {
                        transferPoints(password);
                    }
                });
                dialog.show();
                break;
        }
    }


    @Override
    public void onRightClick() {
        Intent intent = new Intent(context, IntegralChangeRecordActivity.class);
        // Any type other than "1" makes IntegralChangeRecordActivity list transfer records.
        intent.putExtra("type", "2");
        startActivityIntent(intent);
    }


    @OnClick({R.id.binding_bank_card_getCode, R.id.integral_give_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_bank_card_getCode:
                // Read from the label, which shows either the stored or the fetched number.
                phone = integralGivePhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(getString(R.string.please_input_cell_phone));
                    return;
                }

                sendVerifyCode(phone);
                break;
            case R.id.integral_give_bt:
                // Balance is null until the info request succeeds, so early clicks do nothing and
                // show no message.
                if (balance == null) return;
                if (passwordSet == 1) {
                    PayPasswordDialog dialog = new PayPasswordDialog(context);
                    dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String password) {
                            transferPoints(password);
                        }
                    });
                    dialog.show();

                } else {
                    Intent intent = new Intent(context, ForgetPayPassActivity.class);
                    intent.putExtra("type", "1");
                    startActivityIntent(intent);
                }
                break;
        }
    }


    private void transferPoints(String password) {
        String amountStr = integralGiveEt.getText().toString().trim();
        try {
            // Any parse failure here, such as an empty amount or a null balance or minAmount,
            // jumps to the catch and shows the amount message.
            float amount = Float.parseFloat(amountStr);
            float balanceFloat = Float.parseFloat(balance);
            float minAmountFloat = Float.parseFloat(minAmount);

            // Float remainder: 250 leaves 50 and is rejected, 300 leaves 0 and passes.
            if (amount % 100 != 0) {
                ToastUtils.show("转账金额必须为100整数倍");
                return;
            }
            // Checks run in order of multiple, balance, minimum; with balance 500 and minimum 200,
            // 300 passes, 600 fails the balance check and 100 fails the minimum.
            if (amount > balanceFloat) {
                ToastUtils.show("超过可转让积分");
                return;
            }

            if (amount < minAmountFloat) {
                ToastUtils.show("积分最低转让为" + minAmount);
                return;
            }

            String targetPhone = integralGiveToPhone.getText().toString().trim();
            if (TextUtils.isEmpty(targetPhone)) {
                ToastUtils.show("请输入收款人号码");
                return;
            }

            phone = integralGivePhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show(getString(R.string.please_input_cell_phone));
                return;
            }

            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.show("请输入验证码");
                return;
            }


            // The wait dialog appears only after every check passes, and both callbacks dismiss
            // it.
            showWaitDialog();
            HttpParams params = new HttpParams();
            // The trimmed text is sent as typed, not the parsed float.
            params.put("amount", amountStr);
            params.put("mobile", phone);
            params.put("code", code);
            params.put("target_mobile", targetPhone);
            params.put("psw", password);
            RequestHelper.post(context, "http://www.app-server.example/api/points/transfer", context.hashCode(), params, new JsonCallback<ResponseBean<IntegralChangeInfoEntity>>() {

                @Override
                public void onSuccess(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                    dismissDialog();
                    if (response.body() != null && response.body().data != null) {
                        // The success message is shown only when data is present.
                        ToastUtils.show(response.body().msg);

                        IntegralChangeInfoEntity data = response.body().data;
                        data.getBank();
                        // The returned balance replaces the stored one, so the next transfer is
                        // checked against it.
                        balance = data.getBalance();
                        integralGiveBalance.setText(balance);
                    }
                }

                @Override
                public void onError(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                    super.onError(response);
                    dismissDialog();
                    if (response.body() != null) {
                        ToastUtils.show(response.body().msg);
                    }
                    // Every error reopens the password dialog; completing it calls transferPoints
                    // again, which re-reads every field.
                    PayPasswordDialog dialog = new PayPasswordDialog(context);
                    dialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String password) {
                            transferPoints(password);
                        }
                    });
                    dialog.show();
                }
            });
        } catch (Exception e) {
            // Also catches anything thrown while the request is being built, not only number
            // parsing errors.
            ToastUtils.show("请输入正确的金额");
        }
    }


    // 发送验证码
    private void sendVerifyCode(String phone) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("type", "transfer");
        params.put("account", phone);

        RequestHelper.post(context, "http://www.app-server.example/api/code/sendCode", context.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                ToastUtils.show("验证码获取成功");
                // The get-code button stays hidden until the countdown's end listener shows it
                // again.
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


    private void loadPutForwardMsg() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("type", "2");
        RequestHelper.get(context, "http://www.app-server.example/api/points/getPutForwardMsg", context.hashCode(), params, new JsonCallback<ResponseBean<IntegralChangeInfoEntity>>() {

            @Override
            public void onSuccess(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    IntegralChangeInfoEntity data = response.body().data;
                    data.getBank();
                    // Stored as text and parsed only when a transfer is attempted.
                    minAmount = data.getMin_putforward();

                    // Overwrites any value set earlier by event code 13 if this response arrives
                    // later.
                    passwordSet = data.getIs_set_psw();
                    balance = data.getBalance();
                    integralGiveBalance.setText(balance);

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


    // 加载用户信息
    private void loadUserInfo() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        RequestHelper.get(context, "http://www.app-server.example/api/user/getUserInfo", context.hashCode(), params, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    UserEntity data = response.body().data;
                    // Saved locally so the next open can skip this request.
                    helper.setUserPhone(data.getMobile());
                    integralGivePhone.setText(data.getMobile());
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
