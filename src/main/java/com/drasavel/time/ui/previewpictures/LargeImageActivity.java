/*
 * Full-screen image viewer. start puts the url in an extra; initData hides the title bar and hands
 * that url to ImageLoader; the bound tap on the image finishes the screen.
 */
package com.drasavel.time.ui.previewpictures;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.ActivityLauncher;
import com.commonlibrary.util.ImageLoader;
import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;

/**
 * Shows one picture full screen; a tap closes it.
 */
public class LargeImageActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    @BindView(R.id.large_image)
    ImageView largeImage;

    /**
     * Use this rather than a bare intent, because initData reads only the EXTRA_URL key.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LargeImageActivity.class);
        intent.putExtra(EXTRA_URL, url);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_large_image;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setVisibility(View.GONE);
        // A missing extra passes null to ImageLoader.
        ImageLoader.load(context, getIntent().getStringExtra(EXTRA_URL), largeImage);
    }

    @OnClick(R.id.large_image)
    public void onViewClicked() {
        finishActivity(this);
    }
}
