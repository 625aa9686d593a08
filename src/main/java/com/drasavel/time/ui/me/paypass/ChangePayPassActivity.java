/*
 * Collects a six-digit payment password twice through one EditText whose length is mirrored as
 * asterisks in six boxes, then submits both entries to the server. The mode comes from the static
 * verifyCode, which callers must set before starting it. "0" selects changing an existing
 * password, where the prompts ask for the old password first and the new one second. Any other
 * value is sent as the SMS code for setting a password, and there both entries must match. The
 * static mobile and payType also go with the set request, so they are shared state that the
 * launching screen fills in.
 */
package com.drasavel.time.ui.me.paypass;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.commonlibrary.utils.ActivityUtils;
import com.commonlibrary.util.event.EventBusHelper;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.UserEntity;
import com.drasavel.time.http.RequestHelper;
import com.drasavel.time.widget.SquareTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ChangePayPassActivity extends BaseActivity {

    @BindView(R.id.change_pay_pass_et)
    EditText changePayPassEt;
    @BindView(R.id.change_pay_pass_title1)
    TextView changePayPassTitle1;
    @BindView(R.id.change_pay_pass_title2)
    TextView changePayPassTitle2;

    /**
     * Six boxes, each showing one asterisk per typed character; the text watcher addresses them by
     * character position.
     */
    @BindViews({R.id.change_pay_pass_t1, R.id.change_pay_pass_t2, R.id.change_pay_pass_t3, R.id.change_pay_pass_t4, R.id.change_pay_pass_t5, R.id.change_pay_pass_t6})
    public List<SquareTextView> textViewList;

    /**
     * Static so the launching screen can hand values over without an intent; they keep their last
     * values until overwritten.
     */
    public static String mobile;
    // "0" means changing an existing password; otherwise the verified SMS code
    public static String verifyCode;
    /**
     * Only checked for null when setting a password: null sends type 2, and any other value sends
     * type 1.
     */
    public static String payType;
    /**
     * False while waiting for the first complete entry, true while waiting for the second.
     */
    private boolean firstEntered;
    private String firstEntry;
    private String secondEntry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pay_pass;
    }

    @Override
    public void initData(Bundle bundle) {
        // verifyCode must be non-null before this activity starts; "0" picks the change-password
        // titles and prompts.
        if (verifyCode.equals("0")) {
            setTitle("修改支付密码");
            changePayPassTitle1.setText("修改支付密码");
            changePayPassTitle2.setText("请输入旧支付密码");
        } else {
            setTitle("设置支付密码");
            changePayPassTitle1.setText("设置支付密码");
            changePayPassTitle2.setText("设置支付密码，用于支付");
        }
        changePayPassEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                // Runs on every edit, including the programmatic clears further down.
                String password = e.toString();
                char[] chars = password.toCharArray();
                // Blanking every box first lets a deleted character lose its asterisk; for
                // example, going from three characters to two leaves boxes 1 and 2 marked and box
                // 3 empty.
                for (int i = 0; i < textViewList.size(); i++) {
                    textViewList.get(i).setText("");
                }
                // The input is expected to hold at most six characters, one per box.
                for (int i = 0; i < chars.length; i++) {
                    textViewList.get(i).setText("*");
                }
                // Only a full six-character entry moves the flow forward; shorter text just
                // updates the boxes.
                if (chars.length == 6) {
                    ActivityUtils.hideKeyboard(ChangePayPassActivity.this);
                    // first complete entry is kept and the input is cleared for the second one
                    if (!firstEntered) {
                        firstEntry = password;
                        if (verifyCode.equals("0")) {
                            changePayPassTitle2.setText("请输入新的支付密码");
                        } else {
                            setTitle("确认支付密码");
                            changePayPassTitle1.setText("确认支付密码");
                            changePayPassTitle2.setText("请再次输入支付密码");
                        }
                        for (int i = 0; i < textViewList.size(); i++) {
                            textViewList.get(i).setText("");
                        }
                        // Clearing the field re-enters this listener with empty text, which only
                        // blanks the boxes. firstEntry is stored before that happens.
                        changePayPassEt.setText("");
                        // Set until a mismatch or a failed change starts over with the first entry.
                        firstEntered = true;
                    } else {
                        // Second complete entry; submitEntries decides what to do with the pair.
                        secondEntry = password;
                        submitEntries();
                    }
                }
            }
        });
    }

    /**
     * Routes the two entries by mode: the change path sends them unchecked, while the set path
     * first requires them to be equal.
     */
    private void submitEntries() {
        if (verifyCode.equals("0")) {
            changePayPassword();
        } else {
            // A mismatch starts over with the first entry.
            if (!firstEntry.equals(secondEntry)) {
                ToastUtils.show("两次密码输入不一致");
                firstEntered = false;
                setTitle("设置支付密码");
                changePayPassTitle1.setText("设置支付密码");
                changePayPassTitle2.setText("设置支付密码，用于支付");
                // Clearing re-enters the watcher with empty text, and because firstEntered is
                // already false the next six digits become a new first entry.
                changePayPassEt.setText("");
                return;
            }
            setPayPassword();
        }
    }

    /**
     * Sends the first entry as pay_psw and the second as pay_psw_again; the screen closes only
     * when the body carries non-null data.
     */
    private void changePayPassword() {
        showLoadingMessage("设置中...");
        HttpParams httpParams = new HttpParams();
        httpParams.put("pay_psw", firstEntry);
        httpParams.put("pay_psw_again", secondEntry);
        RequestHelper.post(context, "https://www.app.example/api/user/changePayPsw", context.hashCode(), httpParams, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserEntity>> response) {
                dismissDialog();
                // A body with null data dismisses the dialog but leaves the screen open with no
                // message shown.
                if (response.body() != null) {
                    if (response.body().data != null) {
                        ToastUtils.show(response.body().msg);
                        finish();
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
                // Starts over with the old password.
                firstEntered = false;
                changePayPassTitle2.setText("请输入旧支付密码");
                changePayPassEt.setText("");
            }
        });
    }

    /**
     * Sends mobile, verifyCode as code, both entries and a type flag; on success it posts an
     * EventMessage with code 13 through EventBusHelper before closing.
     */
    private void setPayPassword() {
        showLoadingMessage("设置中...");
        HttpParams httpParams = new HttpParams();
        httpParams.put("mobile", mobile);
        httpParams.put("code", verifyCode);
        httpParams.put("pay_psw", firstEntry);
        httpParams.put("pay_psw_again", secondEntry);
        // Example: ForgetPayPassActivity copies its intent extra "type" into payType, so launching
        // it without that extra ends here with type 2.
        if (payType == null) {
            httpParams.put("type", "2");
        } else {
            httpParams.put("type", "1");
        }
        RequestHelper.post(context, "https://www.app.example/api/user/setPayPsw", context.hashCode(), httpParams, new JsonCallback<ResponseBean<UserEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserEntity>> response) {
                dismissDialog();
                if (response.body() != null) {
                    if (response.body().data != null) {
                        ToastUtils.show(response.body().msg);
                        EventBusHelper.post(new EventMessage(13));
                        finish();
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
                // Unlike the change path, a failed set does not reset for another try; the screen
                // closes on any error.
                finish();
            }
        });
    }
}
