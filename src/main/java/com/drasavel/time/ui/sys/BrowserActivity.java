/*
 * In-app browser screen. start passes a title and a url. initData sets the title (empty when
 * none), prepares the WebView through WebViewHelper, and installs a progress listener before
 * loading the url, so progress from the first load is caught.
 */
package com.drasavel.time.ui.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.commonlibrary.util.ActivityLauncher;
import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.f.jsbridge.WebViewHelper;

/**
 * In-app browser: loads the "url" extra with a progress bar over the page.
 */
public class BrowserActivity extends BaseActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    @BindView(R.id.myProgressBar)
    ProgressBar mProgressBar;
    /**
     * Looked up by hand in initData rather than bound, then used again in onDestroy.
     */
    WebView webView;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        ActivityLauncher.launch(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title == null ? "" : title);
        webView = findViewById(R.id.webView);
        WebViewHelper.setupWebView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides only at exactly 100. For example, 40 shows it at 40 percent, and
                // 100 hides it.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        ((ViewGroup) webView.getParent()).removeView(webView);
        // Runs after the WebView has been removed from its parent, so it is destroyed outside the
        // view hierarchy; the base onDestroy comes last.
        webView.destroy();
        super.onDestroy();
    }
}
