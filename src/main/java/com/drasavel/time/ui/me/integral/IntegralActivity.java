/*
 * Shows the points management menu with two rows that open the points withdrawal screen and the
 * points gift screen. Both rows go through one click handler. When isMember is false, any click
 * shows a tips dialog whose confirm button opens WzVipActivity instead of the chosen screen.
 */
package com.drasavel.time.ui.me.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.dialog.TipsDialog;
import com.drasavel.time.ui.index.WzVipActivity;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.my_task_item1)
    LinearLayout myTaskItem1;
    @BindView(R.id.my_task_item2)
    LinearLayout myTaskItem2;
    /**
     * Starts true, so clicks navigate directly; only a false value switches every click to the
     * tips dialog.
     */
    private boolean isMember = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("积分管理");
    }

    /**
     * Both rows share this handler, and the view id picks the screen to open.
     */
    @OnClick({R.id.my_task_item1, R.id.my_task_item2})
    public void onViewClicked(View view) {
        if (!isMember){
            TipsDialog tipsDialog = new TipsDialog(this);
            tipsDialog.setOnTipsListener(new TipsDialog.OnTipsListener() {
                @Override
                public void onTipsConfirm() {
                    // Runs only when the user confirms the dialog; cancelling leaves the user on
                    // this screen.
                    startActivityOfClass(WzVipActivity.class);
                }
            });
            tipsDialog.showTips("积分管理模块需购买会员！");
        }else {
            // Ids other than the two rows fall through the switch and do nothing.
            switch (view.getId()) {
                case R.id.my_task_item1:
                    startActivityOfClass(IntegralChangeActivity.class);
                    break;
                case R.id.my_task_item2:
                    startActivityOfClass(IntegralGiveActivity.class);
                    break;
            }
        }
    }
}
