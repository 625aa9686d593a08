/*
 * Bottom-sheet keypad for entering a six-digit payment password. Digit buttons append to the
 * password string, and refreshPinDisplay redraws six slots, showing an asterisk for each digit
 * entered so far. btn_cancel deletes the last digit, and btn_update passes a full password to the
 * listener and dismisses. The back view dismisses without reporting anything. The keypad views get
 * their click listeners in onCreateView, but the cancel and confirm buttons get theirs in
 * setUiBeforShow, so both hooks must have run before every control responds.
 */
package com.drasavel.time.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.drasavel.time.R;
import com.drasavel.time.auth.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PayPasswordDialog extends BottomBaseDialog<PayPasswordDialog> implements View.OnClickListener {

    /**
     * Only ever called with exactly six digits.
     */
    public OnPasswordCompleteListener listener;
    private TextView cancelButton;
    private TextView confirmButton;
    /**
     * Holds the digits entered so far. The guards in onClick keep its length between 0 and 6.
     */
    private String password = "";
    /**
     * The six display slots in entry order. refreshPinDisplay uses a digit's position in the
     * password as its index here.
     */
    private List<TextView> pinViews = new ArrayList<>();
    private TextView pinView1;
    private TextView pinView2;
    private TextView pinView3;
    private TextView pinView4;
    private TextView pinView5;
    private TextView pinView6;


    public PayPasswordDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(1.0f);
        // Full-width sheet that slides in with a bounce from the top.
        showAnim(new BounceTopEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_pay, null);
        cancelButton = inflate.findViewById(R.id.btn_cancel);
        confirmButton = inflate.findViewById(R.id.btn_update);
        pinView1 = inflate.findViewById(R.id.pay_dialog_t1);
        pinView2 = inflate.findViewById(R.id.pay_dialog_t2);
        pinView3 = inflate.findViewById(R.id.pay_dialog_t3);
        pinView4 = inflate.findViewById(R.id.pay_dialog_t4);
        pinView5 = inflate.findViewById(R.id.pay_dialog_t5);
        pinView6 = inflate.findViewById(R.id.pay_dialog_t6);
        // Order matters here: slot i shows the mask for the (i+1)th digit entered.
        pinViews.add(pinView1);
        pinViews.add(pinView2);
        pinViews.add(pinView3);
        pinViews.add(pinView4);
        pinViews.add(pinView5);
        pinViews.add(pinView6);

        inflate.findViewById(R.id.pay_dialog_back).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_0).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_1).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_2).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_3).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_4).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_5).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_6).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_7).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_8).setOnClickListener(this);
        inflate.findViewById(R.id.pay_dialog_9).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Outside taps do not close the keypad. It closes only through the back view or after a
        // complete password is accepted.
        setCanceledOnTouchOutside(false);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_dialog_0:
                // Every digit case has this same guard, so a seventh press is ignored and the
                // string never grows past six. For example, with "12345" entered, pressing 0 gives
                // "123450", all six slots show "*", and further digit presses do nothing.
                if (password.length() < 6) {
                    password = password + "0";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_1:
                if (password.length() < 6) {
                    password = password + "1";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_2:
                if (password.length() < 6) {
                    password = password + "2";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_3:
                if (password.length() < 6) {
                    password = password + "3";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_4:
                if (password.length() < 6) {
                    password = password + "4";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_5:
                if (password.length() < 6) {
                    password = password + "5";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_6:
                if (password.length() < 6) {
                    password = password + "6";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_7:
                if (password.length() < 6) {
                    password = password + "7";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_8:
                if (password.length() < 6) {
                    password = password + "8";
                    refreshPinDisplay();
                }
                break;
            case R.id.pay_dialog_9:
                if (password.length() < 6) {
                    password = password + "9";
                    refreshPinDisplay();
                }
                break;
            // Closes without notifying the listener. The digits entered so far stay in password.
            case R.id.pay_dialog_back:
                dismiss();
                break;
            // btn_cancel works as a backspace, not a close: "123" becomes "12", and on an empty
            // password nothing happens.
            case R.id.btn_cancel:
                // 删除最后一位
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                    refreshPinDisplay();
                }
                break;
            // With no listener set, confirm does nothing at all, not even the length warning. With
            // a listener, only exactly six digits are passed on and the keypad closes. Shorter
            // input shows "请输入六位密码" and keeps the keypad open for more digits.
            case R.id.btn_update:
                if (listener != null) {
                    if (password.length() == 6) {
                        listener.onPasswordComplete(password);
                        dismiss();
                    } else {
                        ToastUtils.show("请输入六位密码");
                    }
                }
                break;
        }
    }

    /**
     * First blanks all six slots, then masks the first password.length() of them, so a deleted
     * digit's slot is cleared. Because the length never exceeds six, the index stays within
     * pinViews.
     */
    private void refreshPinDisplay() {
        for (int i = 0; i < pinViews.size(); i++) {
            pinViews.get(i).setText("");
        }
        char[] chars = password.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            pinViews.get(i).setText("*");
        }
    }

    public void setOnPasswordListener(OnPasswordCompleteListener listener) {
        this.listener = listener;
    }

    public interface OnPasswordCompleteListener {
        void onPasswordComplete(String password);
    }
}
