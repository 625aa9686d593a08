/*
 * Shows a static rules guide under a title bar restyled with a red background, white title text
 * and a white back icon; setTitleTxtColor takes a color resource id, while setBackgroundColor gets
 * a resolved color value.
 */
package com.drasavel.time.ui.index;

import android.os.Bundle;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

public class HowIntegralActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_how_integral;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("规则指南");
        titleBar.setTitleTxtColor(R.color.white);
        titleBar.setLeftDrawable(R.mipmap.btn_top_back_w);
        titleBar.setBackgroundColor(getResources().getColor(R.color.red));
    }
}
