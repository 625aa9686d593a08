/*
 * Shows either an agreement fetched from the server or a web page, in one WebView inside a
 * PageLayout that handles the loading, empty and error states. start passes a title and a content
 * key. initData chooses the route from that key: the two agreement keys call loadAgreement, which
 * fetches HTML and loads it as data, and any other non-empty value is opened as a URL. onDestroy
 * tears the WebView down before the activity goes.
 */
package com.drasavel.time.ui.sys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.commonlibrary.util.ActivityLauncher;
import com.commonlibrary.http.callback.JsonCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.pagelayout.PageLayout;
import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.entity.AgreementEntity;
import com.drasavel.time.f.jsbridge.WebViewHelper;
import com.drasavel.time.http.RequestHelper;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class WebDataViewActivity extends BaseActivity {

    WebView webView;
    PageLayout pageLayout;
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";

    /**
     * Content extra: an agreement key sent as the type parameter, or otherwise the address to
     * open.
     */
    private String agreementType;
    @BindView(R.id.layout_content)
    FrameLayout layoutContent;


    public static void start(Context context, String title, String content) {
        Intent intent = new Intent(context, WebDataViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_CONTENT, content);
        ActivityLauncher.launch(context, intent);
    }

    private String title = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        agreementType = getIntent().getStringExtra(EXTRA_CONTENT);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            // Titles longer than 15 characters are cut to their first 15, so a 20-character title
            // shows characters 0 to 14.
            if (title.length() > 15) {
                setTitle(title.substring(0, 15));
            } else {
                setTitle(title);
            }
        } else {
            setTitle("");
        }

        // Retry reruns loadAgreement with the stored key.
        pageLayout = new PageLayout.Builder(this)
                .setContent(layoutContent)
                .setOnRetryListener(new PageLayout.OnRetryClickListener() {
                    @Override
                    public void onRetry() {
                        loadAgreement(agreementType);
                    }
                })
                .create();

        // With no content key the WebView is never looked up or set up, and nothing is loaded.
        if (!TextUtils.isEmpty(agreementType)) {
            webView = findViewById(R.id.webView);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                    view.loadUrl(url);
                    // Returning true after loading the link here keeps navigation inside this
                    // WebView instead of an outside browser.
                    return true;
                }
            });

            //初始化WebView
            WebViewHelper.setupWebView(webView);

            switch (agreementType) {
                case "register_agreement":
                    //注册协议
                    loadAgreement(agreementType);
                    break;
                case "user_agreement":
                    //用户协议
                    loadAgreement(agreementType);
                    break;

                default:
                    // Any other key is treated as an address and loaded directly, with no call to
                    // the server.
                    webView.loadUrl(agreementType);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is blanked, removed from its parent and then destroyed, and the field is
            // nulled so no later call reaches a destroyed WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_data_view;
    }

    private void loadAgreement(String type) {
        // Shows the loading state, then requests the agreement for type; the callback replaces
        // that state with empty, content or error.
        pageLayout.showLoading();
        //查看协议
        HttpParams params = new HttpParams();
        params.put("type", type);
        RequestHelper.get(context, "http://www.app.example/api/index/agreement", context.hashCode(), params, new JsonCallback<ResponseBean<AgreementEntity>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AgreementEntity>> response) {
                // A missing body, missing data or empty agreement text all count as empty.
                if (response.body() == null || response.body().data == null
                        || TextUtils.isEmpty(response.body().data.getAgreement())) {
                    pageLayout.showEmpty();
                } else {
                    pageLayout.hide();
                    // The agreement text is loaded as data with no base URL, using the MIME type
                    // from the string resources and utf-8.
                    webView.loadDataWithBaseURL(null, response.body().data.getAgreement(), getString(R.string.mime_type), "utf-8", null);
                }

            }

            @Override
            public void onError(Response<ResponseBean<AgreementEntity>> response) {
                super.onError(response);
                pageLayout.showError();
            }
        });
    }

}
