/*
 * Menu screen with two payment password actions: the first item opens ChangePayPassActivity in
 * change mode, and the second opens ForgetPayPassActivity to verify by SMS first.
 */
package com.drasavel.time.ui.me.paypass;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

public class PassAdminActivity extends BaseActivity {

    @BindView(R.id.pass_admin_item1)
    LinearLayout passAdminItem1;
    @BindView(R.id.pass_admin_item2)
    LinearLayout passAdminItem2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pass_admin;
    }

    @Override
    public void initData(Bundle bundle) {
        setTitle("支付密码管理");
    }

    @OnClick({R.id.pass_admin_item1, R.id.pass_admin_item2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pass_admin_item1:
                // Setting verifyCode to "0" before the launch is what selects the old-then-new
                // password flow there.
                ChangePayPassActivity.verifyCode = "0";
                startActivityOfClass(ChangePayPassActivity.class);
                break;
            case R.id.pass_admin_item2:
                // No "type" extra is passed, so ForgetPayPassActivity uses its change_pay_psw code
                // type and null payType.
                startActivityOfClass(ForgetPayPassActivity.class);
                break;
        }
    }
}
