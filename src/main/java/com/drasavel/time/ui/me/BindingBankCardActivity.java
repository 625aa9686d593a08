/*
 * Form screen for adding a bank card or, when opened with an id extra, editing an existing one.
 * initData fills in the holder name, card number, bank name and the user's phone, and sets the
 * countdown so the get-code link comes back when it ends. It then starts loading the bank list
 * that the chooser needs. Clicks go to the bank chooser, to sendCode, or to submit. Submit checks
 * five fields, posts them together with bankId, and on success broadcasts event 14 and closes the
 * screen.
 */
package com.drasavel.time.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.BankChooseDialog;
import com.drasavel.time.entity.BankListEntity;
import com.drasavel.time.entity.TeamEntity;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class BindingBankCardActivity extends BaseActivity {
    @BindView(R.id.binding_bank_card_et1)
    EditText bindingBankCardEt1;
    @BindView(R.id.binding_bank_card_et2)
    EditText bindingBankCardEt2;
    @BindView(R.id.binding_bank_card_bank)
    TextView bindingBankCardBank;
    @BindView(R.id.binding_bank_card_choose_band)
    LinearLayout bindingBankCardChooseBand;
    @BindView(R.id.binding_bank_card_et3)
    TextView bindingBankCardEt3;
    @BindView(R.id.binding_bank_card_et4)
    EditText bindingBankCardEt4;
    @BindView(R.id.binding_bank_card_getCode)
    TextView bindingBankCardGetCode;
    @BindView(R.id.binding_bank_card_bt)
    StateTextView bindingBankCardBt;
    @BindView(R.id.countdownView)
    CountdownView countdownView;

    private BankListEntity bankList;
    private String bankId;

    private String phone;

    /**
     * Length of the countdown started after a code is sent, 60 seconds. While it runs, the
     * get-code link stays hidden.
     */
    private long countdownMillis = 60 * 1000;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("添加银行卡");
        phone = helper.getUserPhone();
        // The phone field is prefilled here, but sendCode and submit both read the field itself,
        // not this stored value.
        bindingBankCardEt3.setText(phone);

        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                bindingBankCardGetCode.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
            }
        });

        Intent intent = getIntent();
        // bankId is null when adding a card. A non-null value switches the title to edit mode and
        // is sent as bank_id on submit.
        bankId = intent.getStringExtra("id");
        String bank_card_hold_username = intent.getStringExtra("bank_card_hold_username");
        String bank_card_account = intent.getStringExtra("bank_card_account");
        String bank_name = intent.getStringExtra("bank_name");

        bindingBankCardEt1.setText(bank_card_hold_username);
        bindingBankCardEt2.setText(bank_card_account);
        bindingBankCardBank.setText(bank_name);

        if (bankId != null) {
            setTitle("编辑银行卡");
        }

        // The bank chooser does nothing until this request has stored bankList.
        loadBankList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_bank_card;
    }

    @OnClick({R.id.binding_bank_card_choose_band, R.id.binding_bank_card_bt, R.id.binding_bank_card_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_bank_card_bt:
                submit();
                break;
            case R.id.binding_bank_card_getCode:
                // Reads the phone from the field again, so whatever the field holds now is what
                // gets sent.
                phone = bindingBankCardEt3.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(getString(R.string.please_input_cell_phone));
                    return;
                }
                sendCode(phone);
                break;
            case R.id.binding_bank_card_choose_band:
                // If the bank list has not loaded yet, or failed to load, the click is ignored.
                if (bankList != null) {
                    BankChooseDialog chooseDialog = new BankChooseDialog(this);
                    chooseDialog.setOnIndexSelectListener(new BankChooseDialog.OnIndexSelectListener() {
                        @Override
                        public void onSelect(int index) {
                            // The selected index points into bankList.getBank(). Only the bank
                            // name is displayed here, and that displayed text is what submit later
                            // sends.
                            String bankName = bankList.getBank().get(index);
                            bindingBankCardBank.setText(bankName);
                        }
                    });
                    chooseDialog.setBankList(bankList);
                    chooseDialog.show();
                }
                break;
        }
    }

    // 提交
    private void submit() {
        // Fields are checked in screen order. The first empty one shows a toast and returns before
        // any request is made.
        String bank_card_hold_username = bindingBankCardEt1.getText().toString().trim();
        if (TextUtils.isEmpty(bank_card_hold_username)) {
            ToastUtils.show("请填写持卡人姓名");
            return;
        }
        String bank_card_account = bindingBankCardEt2.getText().toString().trim();
        if (TextUtils.isEmpty(bank_card_account)) {
            ToastUtils.show("请填写银行卡卡号");
            return;
        }
        String bank_name = bindingBankCardBank.getText().toString().trim();
        if (TextUtils.isEmpty(bank_name)) {
            ToastUtils.show("请选择银行");
            return;
        }
        String mobile = bindingBankCardEt3.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getString(R.string.please_input_cell_phone));
            return;
        }
        String code = bindingBankCardEt4.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        showLoadingMessage("上传中...");
        HttpParams params = new HttpParams();
        params.put("bank_card_hold_username", bank_card_hold_username);
        params.put("bank_card_account", bank_card_account);
        params.put("bank_name", bank_name);
        params.put("code", code);
        params.put("mobile", mobile);
        // bankId may be null when a new card is being added.
        params.put("bank_id", bankId);

        RequestHelper.post(activity, "http://www.server.example/api/personal/bindBank", activity.hashCode(), params, new JsonCallback<ResponseBean<TeamEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TeamEntity>> response) {
                dismissDialog();
                // The screen closes only when data is non-null. A body without data just dismisses
                // the loading dialog and leaves the form open.
                if (response.body() != null && response.body().data != null) {
                    ToastUtils.show(response.body().msg);
                    // Event code 14 makes CardListActivity reload its cards.
                    EventBusHelper.post(new EventMessage(14));
                    finishActivity(activity);
                }
            }

            @Override
            public void onError(Response<ResponseBean<TeamEntity>> response) {
                super.onError(response);
                dismissDialog();
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }

    // 获取验证码
    private void sendCode(String mobile) {
        showWaitDialog();
        HttpParams params = new HttpParams();
        params.put("type", "bank");
        params.put("account", mobile);
        RequestHelper.post(activity, "http://www.server.example/api/code/sendCode", activity.hashCode(), params, new JsonCallback<ResponseBean<Void>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Void>> response) {
                dismissDialog();
                ToastUtils.show("验证码获取成功");
                // Swaps the get-code link for the countdown. The end listener set in initData
                // swaps them back.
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
     * Fetches the bank names for the chooser without showing any progress. On success it only
     * stores the result in bankList.
     */
    private void loadBankList() {
        HttpParams params = new HttpParams();
        RequestHelper.get(activity, "http://www.server.example/api/personal/bankList", activity.hashCode(), params, new JsonCallback<ResponseBean<BankListEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<BankListEntity>> response) {
                if (response.body() != null && response.body().data != null) {
                    bankList = response.body().data;
                }
            }

            @Override
            public void onError(Response<ResponseBean<BankListEntity>> response) {
                super.onError(response);
                if (response.body() != null) {
                    ToastUtils.show(response.body().msg);
                }
            }
        });
    }
}
