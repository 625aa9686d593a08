/*
 * Shows a fixed title and banner image chosen by the static bannerType, with no network request.
 */
package com.drasavel.time.ui.index;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

public class ReadAdsActivity extends BaseActivity {
    /**
     * Static, so a caller sets it before starting the activity and it keeps that value for later
     * starts; 3 and 6 each pick their own banner, and any other value falls back to banner2.
     */
    public static int bannerType;
    @BindView(R.id.imageView3)
    ImageView imageView3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_ads;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (bannerType == 3) {
            setTitle("看广告");
            imageView3.setImageResource(R.mipmap.banner);
        } else if (bannerType == 6) {
            setTitle("分类信息网");
            imageView3.setImageResource(R.mipmap.banner3);
        } else {
            setTitle("无所不能网");
            imageView3.setImageResource(R.mipmap.banner2);
        }
    }
}
