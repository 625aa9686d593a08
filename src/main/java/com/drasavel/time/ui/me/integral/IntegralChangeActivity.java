/*
 * Runs the points withdrawal screen: it loads the limits and balance from the server, checks the
 * user's input, asks for the pay password and posts the withdrawal. initData registers with
 * EventBus and calls loadPutForwardMsg, which fills the shared fields minWithdraw, balance,
 * isPasswordSet and aliRatio. The submit button checks those fields, then either opens
 * PayPasswordDialog or sends the user to set a password. The dialog's callback calls
 * submitWithdraw, which sends the request. Events arriving on the main thread reload the data, set
 * the chosen bank card, or mark the password as set and prompt for it. onDestroy unregisters from
 * EventBus.
 */
package com.drasavel.time.ui.me.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.bean.TabEntity;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.TitleBarLayout;
import com.commonlibrary.widget.state_view.StateTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.PayPasswordDialog;
import com.drasavel.time.entity.BankEntity;
import com.drasavel.time.entity.IntegralChangeInfoEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.ui.me.BindingBankCardActivity;
import com.drasavel.time.ui.me.CardListActivity;
import com.drasavel.time.ui.me.paypass.ForgetPayPassActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 积分提现
 */
public class IntegralChangeActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.integral_change_balance)
    TextView integralChangeBalance;
    @BindView(R.id.integral_change_et)
    EditText integralChangeEt;
    @BindView(R.id.integral_change_min)
    TextView integralChangeMin;
    @BindView(R.id.integral_change_t1)
    TextView integralChangeT1;
    @BindView(R.id.integral_change_text)
    TextView integralChangeText;
    @BindView(R.id.integral_change_zfb_et)
    EditText integralChangeZfbEt;
    @BindView(R.id.integral_change_zfb_et1)
    EditText integralChangeZfbEt1;
    @BindView(R.id.integral_change_zfb)
    LinearLayout integralChangeZfb;
    @BindView(R.id.integral_change_bt)
    StateTextView integralChangeBt;
    @BindView(R.id.integral_change_choose_card)
    LinearLayout integralChangeChooseCard;
    @BindView(R.id.integral_change_ts)
    TextView integralChangeTs;
    @BindView(R.id.integral_change_t3)
    TextView integralChangeT3;
    @BindView(R.id.integral_change_t4)
    TextView integralChangeT4;
    @BindView(R.id.integral_change_t2)
    TextView integralChangeT2;


    /**
     * Kept as the server's string and parsed only in submitWithdraw; it stays null until the first
     * load succeeds.
     */
    private String minWithdraw;
    /**
     * Null until loaded, which keeps the submit button inert; after a successful withdrawal it is
     * replaced with the balance the server returns.
     */
    private String balance;
    /**
     * A value of 1 means a pay password exists and the dialog can open; any other value sends the
     * user to set one first.
     */
    private int isPasswordSet;
    /**
     * Zero means no card is chosen, and the bank path rejects submission in that case.
     */
    private int bankId;
    private String alipayAccount;
    private String alipayName;
    private String taxRatio;
    private String aliRatio;
    /**
     * Chooses both the checks run in onViewClicked and the endpoint and parameters used in
     * submitWithdraw.
     */
    private int withdrawType = 1;//提现方式  0： 银行卡  1：  支付宝

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_change;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registering must come before the load so that events posted while it runs are received;
        // onDestroy removes the registration.
        EventBusHelper.register(this);
        titleBar.setTitleTxt("提现");
        titleBar.setTitleTxtColor(R.color.white);
        titleBar.setLeftDrawable(R.mipmap.btn_top_back_w);
        titleBar.setBackgroundColor(getResources().getColor(R.color.theme_color));
        setActionType(TitleBarLayout.TitleBarStyle.LEFT_IMG_RIGHT_TXT);
        titleBar.setRightTextString("提现记录");
        titleBar.setRightSideTxtColor(R.color.white);
        // Tabs are set up first because the load's success path changes the same widgets that the
        // tab listener sets.
        initTabs();
        loadPutForwardMsg();
    }

    private void initTabs() {
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        // There is only one title, so onTabSelect can only ever receive position 0.
        String[] mTitles = {"支付宝"};

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Puts the views in the same alipay-only state as a successful load, and reads
                // aliRatio as it stands when the tab is selected.
                integralChangeT1.setText("提现手续费：" + aliRatio + "%");
                integralChangeZfb.setVisibility(View.VISIBLE);
                integralChangeChooseCard.setVisibility(View.GONE);
                integralChangeT2.setVisibility(View.GONE);
                integralChangeTs.setText("3.请仔细核对支付宝信息，由于支付宝信息错误导致的到账延迟与资产损失，由闲客(合伙人)个人承担。");
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(EventMessage msg) {
        // Codes not listed here are ignored.
        switch (msg.getCode()) {
            case 14:
                // 刷新提现界面
                loadPutForwardMsg();
                break;
            case 16:
                // 选择银行卡
                BankEntity.ListBean listBean = (BankEntity.ListBean) msg.getData();
                String bankName = listBean.getBank_name();
                bankId = listBean.getBank_id();
                String bankNum = listBean.getBank_card_account();
                integralChangeText.setText(bankName);
                // Only numbers of four or more digits get a suffix: a number of ten digits ending
                // in 1234 shows the bank name with (1234), while a three-digit number shows the
                // bank name only.
                if (bankNum.length() > 3) {
                    String lastFour = bankNum.substring(bankNum.length() - 4, bankNum.length());
                    integralChangeText.setText(bankName + "(" + lastFour + ")");
                }
                break;
            case 13:
                // 已设置支付密码
                isPasswordSet = 1;
                PayPasswordDialog passwordDialog = new PayPasswordDialog(context);
                passwordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                    @Override
                    public void onPasswordComplete(String password) {
                        submitWithdraw(password);
                    }
                });
                passwordDialog.show();
                break;
        }
    }

    @Override
    public void onRightClick() {
        // 提现记录
        Intent intent = new Intent(context, IntegralChangeRecordActivity.class);
        // Passes "1" as the type extra to the record screen, the same value this screen sends as
        // its load type.
        intent.putExtra("type", "1");
        startActivityIntent(intent);
    }

    @OnClick({R.id.integral_change_bt,  R.id.integral_change_choose_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.integral_change_bt:
                // A null balance means the load has not succeeded yet, so the press is ignored
                // without any message.
                if (balance != null) {
                    // Only the literal strings "0", "0.0" and "0.00" count as empty; any other
                    // form of zero passes on to the numeric checks in submitWithdraw.
                    if (!balance.equals("0") && !balance.equals("0.0") && !balance.equals("0.00")) {
                        if (withdrawType == 0) {
                            // 判断银行卡
                            if (bankId == 0) {
                                ToastUtils.show("请选择到账银行卡");
                                return;
                            }
                        } else {
                            // 判断支付宝取款
                            alipayAccount = integralChangeZfbEt.getText().toString().trim();//支付宝账号
                            // The input is trimmed first, so text made only of spaces counts as
                            // empty.
                            if (alipayAccount.equals("")) {
                                ToastUtils.show("请输入支付宝账号");
                                return;
                            }
                            alipayName = integralChangeZfbEt1.getText().toString().trim();//支付宝姓名
                            if (alipayName.equals("")) {
                                ToastUtils.show("请输入支付宝姓名");
                                return;
                            }
                        }
                        if (isPasswordSet == 1) {
                            // 提现密码
                            PayPasswordDialog passwordDialog = new PayPasswordDialog(context);
                            passwordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                                @Override
                                public void onPasswordComplete(String password) {
                                    submitWithdraw(password);
                                }
                            });
                            passwordDialog.show();
                        } else {
                            // With no password set, the user goes to ForgetPayPassActivity with
                            // type "1" instead of being prompted.
                            Intent intent = new Intent(context, ForgetPayPassActivity.class);
                            intent.putExtra("type", "1");
                            startActivityIntent(intent);
                        }
                    } else {
                        ToastUtils.show("无可提现余额");
                    }
                }
                break;
            case R.id.integral_change_choose_card://  选择银行卡
                // Sets the static selectMode flag before the card list starts, so that screen
                // opens in its selection mode.
                CardListActivity.selectMode = true;
                startActivityOfClass(CardListActivity.class);
                break;
        }
    }

    // 提交提现
    private void submitWithdraw(String password) {

        // The amount is read only now, after the password is entered, so an invalid amount
        // surfaces after the dialog.
        String amount = integralChangeEt.getText().toString().trim();
        try {
            // An empty or non-numeric amount, or a minWithdraw that is still null, throws, and the
            // catch below shows the invalid-amount toast.
            float withdrawAmount = Float.parseFloat(amount);
            float balanceAmount = Float.parseFloat(balance);
            float minWithdrawAmount = Float.parseFloat(minWithdraw);
            // Example: amount 50, balance 120.5, minimum 100 passes this check but fails the next
            // one with the minimum-amount toast.
            if (withdrawAmount > balanceAmount) {
                ToastUtils.show("超过可提现余额");
                return;
            }
            if (withdrawAmount < minWithdrawAmount) {
                ToastUtils.show("积分最低提现为" + minWithdraw);
                return;
            }
            // Both callbacks dismiss this wait dialog.
            showWaitDialog();
            HttpParams params = new HttpParams();
            params.put("amount", amount);
            params.put("psw", password);
            String url;
            // Bank withdrawals send bank_id; the other path sends the alipay account and name
            // captured in onViewClicked.
            if (withdrawType == 0) {
                params.put("bank_id", bankId);
                url = "https://www.server.example/api/points/putforward";
            } else {
                params.put("alipay_acount", alipayAccount);
                params.put("alipay_name", alipayName);
                url = "https://www.server.example/api/points/putforwardByAli";
            }
            // The activity's hash code is passed as the request tag.
            RequestHelper.post(context, url, context.hashCode(), params, new JsonCallback<ResponseBean<IntegralChangeInfoEntity>>() {
                @Override
                public void onSuccess(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                    dismissDialog();
                    // The screen closes only when the response carries data; a success without
                    // data just removes the wait dialog.
                    if (response.body() != null && response.body().data != null) {
                        ToastUtils.show(response.body().msg);
                        IntegralChangeInfoEntity entity = response.body().data;
                        balance = entity.getBalance();//积分余额
                        integralChangeBalance.setText("可提现余额：\u00a5" + balance);
                        // Posts code 18 to subscribers and then finishes this activity.
                        EventBusHelper.post(new EventMessage(18));
                        finish();
                    }
                }

                @Override
                public void onError(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                    super.onError(response);
                    dismissDialog();
                    if (response.body() != null) {
                        ToastUtils.show(response.body().msg);
                    }
                    // After any error a new password dialog opens, and each new entry runs
                    // submitWithdraw again, including all amount checks.
                    PayPasswordDialog passwordDialog = new PayPasswordDialog(context);
                    passwordDialog.setOnPasswordListener(new PayPasswordDialog.OnPasswordCompleteListener() {
                        @Override
                        public void onPasswordComplete(String password) {
                            submitWithdraw(password);
                        }
                    });
                    passwordDialog.show();
                }
            });
        } catch (Exception e) {
            ToastUtils.show("请输入正确的金额");
        }
    }


    /**
     * Called from initData and again on event code 14; each call overwrites the cached values used
     * by submitWithdraw.
     */
    private void loadPutForwardMsg() {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("type", "1");
        RequestHelper.get(context, "https://www.server.example/api/points/getPutForwardMsg", context.hashCode(), params, new JsonCallback<ResponseBean<IntegralChangeInfoEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                dismissDialog();
                if (response.body() != null && response.body().data != null) {
                    // A 10001 status sends the user to BindingBankCardActivity, and the screen's
                    // fields stay as they were.
                    if (response.body().status == 10001) {
                        // 没有银行卡，绑定银行卡
                        startActivityOfClass(BindingBankCardActivity.class);
                    } else {
                        IntegralChangeInfoEntity entity = response.body().data;
                        minWithdraw = entity.getMin_putforward();//最低提现积分
                        balance = entity.getBalance();//积分余额
                        isPasswordSet = entity.getIs_set_psw();//是否设置提现密码  1为设置
                        // The charity rate is read but its value is not stored.
                        entity.getCharity_rate();
                        taxRatio = entity.getTax_ratio();
                        aliRatio = entity.getAli_ratio();//支付宝
                        integralChangeT3.setText("提现时间：" + entity.getTime_desc());
                        integralChangeBalance.setText("可提现余额：" + balance);
                        integralChangeMin.setText("1.最低提现金额为" + minWithdraw + "元");
                        // Uses the same fee text and visibility as the tab listener, so the screen
                        // looks the same whether the load or a tab selection set it.
                        integralChangeT1.setText("提现手续费：" + aliRatio + "%");
                        integralChangeZfb.setVisibility(View.VISIBLE);
                        integralChangeChooseCard.setVisibility(View.GONE);
                        integralChangeT2.setVisibility(View.GONE);
                        integralChangeTs.setText("3.请仔细核对支付宝信息，由于支付宝信息错误导致的到账延迟与资产损失，由闲客(合伙人)个人承担。");
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<IntegralChangeInfoEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                    // The 10001 status leads to BindingBankCardActivity on the error path as well,
                    // but only when the error response has a body.
                    if (response.body().status == 10001) {
                        // 没有银行卡，绑定银行卡
                        startActivityOfClass(BindingBankCardActivity.class);
                    }
                }

            }
        });
    }
}
