/*
 * Shows the announcement-detail layout under a fixed title and loads no data; its content comes
 * only from the layout resource.
 */
package com.drasavel.time.ui.index;

import android.os.Bundle;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

public class MsgInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("公告详情");
    }
}
