/*
 * Shows the task rules page, with its background image chosen by the "type" extra.
 */
package com.drasavel.time.ui.community;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

public class TaskRuleActivity extends BaseActivity {

    @BindView(R.id.img_bg)
    ImageView imgBg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_rule;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        String type = getIntent().getStringExtra("type");
        // Values "1" to "3" keep the layout's default image, and any other value switches it to
        // pic3333; the extra must not be null.
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            imgBg.setImageResource(R.mipmap.pic3333);
        }

        setTitle("任务规则");
    }

}
