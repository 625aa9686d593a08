/*
 * Task hub screen whose four rows route by level. item1 maps to "3", item2 to "2" and item3 to
 * "1", and the ads row always opens AdsTaskListActivity with "4". The static vipMode must be set
 * before the screen starts, because initData reads it for the title and openLevel reads it again
 * on every click.
 */
package com.drasavel.time.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

/**
 * Task hub. With vipMode false the level rows open the monthly exclusive task of that level,
 * with vipMode true they open the claimed tasks of that level waiting for submission.
 */
public class TaskActivity extends BaseActivity {

    /**
     * Static, so every instance shares it and it keeps its value between launches until someone
     * resets it.
     */
    public static boolean vipMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(vipMode ? "提交任务" : "领取任务");
    }

    @OnClick({R.id.my_task_item1, R.id.my_task_item2, R.id.my_task_item3, R.id.task_item_ads_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.my_task_item1:
                openLevel("3");
                break;
            case R.id.my_task_item2:
                openLevel("2");
                break;
            case R.id.my_task_item3:
                openLevel("1");
                break;
            case R.id.task_item_ads_task:
                AdsTaskListActivity.start(context, "4");
                break;
        }
    }

    private void openLevel(String type) {
        if (vipMode) {
            AdsTaskListActivity.start(context, type);
        } else {
            Intent intent = new Intent(context, TaskListActivity.class);
            intent.putExtra("type", type);
            startActivityIntent(intent);
        }
    }
}
