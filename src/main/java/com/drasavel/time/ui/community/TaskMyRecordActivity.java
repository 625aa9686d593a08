/*
 * Menu of four record entries that each open TaskMyRecordInfoActivity with a different "type"
 * extra; setup only sets the title, and the click handler does all the work.
 */
package com.drasavel.time.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

public class TaskMyRecordActivity extends BaseActivity {

    @BindView(R.id.my_task_item1)
    LinearLayout myTaskItem1;
    @BindView(R.id.my_task_item2)
    LinearLayout myTaskItem2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_my_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        setTitle("任务记录");
    }

    /**
     * my_task_item3 and task_item_ads_task have no view fields here; they exist only as click
     * targets.
     */
    @OnClick({R.id.my_task_item1, R.id.my_task_item2, R.id.my_task_item3, R.id.task_item_ads_task})
    public void onViewClicked(View view) {
        // Mapping: item1 sends "3", item2 sends "2", item3 sends "1", the ads entry sends "4"; the
        // record screen titles "1" to "3" as tiers and anything else as ads.
        Intent intent = new Intent(context, TaskMyRecordInfoActivity.class);
        switch (view.getId()) {
            case R.id.my_task_item1:
                intent.putExtra("type", "3");
                startActivityIntent(intent);
                break;
            case R.id.my_task_item2:
                intent.putExtra("type", "2");
                startActivityIntent(intent);
                break;
            case R.id.my_task_item3:
                intent.putExtra("type", "1");
                startActivityIntent(intent);
                break;
            case R.id.task_item_ads_task:
                intent.putExtra("type", "4");
                startActivityIntent(intent);
                break;
        }
    }
}
