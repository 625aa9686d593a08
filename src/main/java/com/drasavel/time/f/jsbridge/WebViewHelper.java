/*
 * Static helpers that prepare a WebView and load content into it. Each load method first sets
 * options and clients through configureSettings, then adds either the image tap listener or a
 * JsBridge, and only then loads a URL or HTML. HTML may first pass through fitImagesToWidth so
 * that images scale to the view width. setupWebView installs the tap listener and
 * setupWebViewWithBridge installs the bridge, never both. The touch-down coordinates live in
 * static fields, so every WebView set up here shares them.
 */
package com.drasavel.time.f.jsbridge;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drasavel.time.base.App;
import com.drasavel.time.ui.previewpictures.LargeImageActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebViewHelper {

    /**
     * Coordinates of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    static float touchDownX;
    static float touchDownY;

    /**
     * 配置默认 WebView
     */
    public static void setupWebView(WebView webView) {
        configureSettings(webView);
        setupTouchListener(webView);
    }

    /**
     * Unlike setupWebView this adds no tap listener, so image selection reaches the listener only
     * when page script calls the bridge. A null WebView is ignored.
     */
    public static void setupWebViewWithBridge(WebView webView, JsBridge.OnPicSelectedListener listener) {
        if (webView != null) {
            configureSettings(webView);
            webView.addJavascriptInterface(new JsBridge(listener), JsBridge.INTERFACE_NAME);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void configureSettings(WebView webView) {
        // A null WebView or settings object is left untouched.
        if (webView == null || webView.getSettings() == null) {
            return;
        }

        webView.setHorizontalScrollBarEnabled(false);//水平不显示小窗口
        webView.setVerticalScrollBarEnabled(false); //垂直不显示小窗口
        webView.setScrollbarFadingEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // JavaScript and DOM storage must be on for page scripts to run, including calls into
        // JsBridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        webView.getSettings().setBlockNetworkImage(false);

        webView.setWebChromeClient(new AutoConfirmChromeClient());

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView webView, String url) {
                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigated URL itself instead of
                // handing it to another app.
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private static void setupTouchListener(WebView webView) {
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) event.getX();
                        touchDownY = (int) event.getY();
                        break;
                    // Example: a press at (100, 200) released at (103, 204) moves less than 5 on
                    // both axes and counts as a tap; a release at (100, 206) counts as a drag and
                    // is ignored.
                    case MotionEvent.ACTION_UP:
                        // 移动距离小于5像素视为点击
                        if (Math.abs((touchDownX - event.getX())) >= 5 ||
                                Math.abs((touchDownY - event.getY())) >= 5) {
                            return false;
                        }
                        WebView webView = (WebView) v;
                        // The hit test reports what lies under the last touch. For the three image
                        // types getExtra holds the image URL, which is passed to
                        // LargeImageActivity.
                        WebView.HitTestResult testResult = webView.getHitTestResult();
                        if (testResult != null) {
                            if (testResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                    testResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE ||
                                    testResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                                String imgUrl = testResult.getExtra();
                                LargeImageActivity.start(v.getContext(), imgUrl);
                            }
                        }
                        break;
                }
                // Always returns false so the WebView still handles every event itself for
                // scrolling and link clicks.
                return false;
            }
        });
    }

    /**
     * Alert handler that confirms the result and returns true, which tells the WebView the alert
     * was handled, so no dialog appears and the script continues at once.
     */
    static final class AutoConfirmChromeClient
            extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            result.confirm();
            return true;
        }
    }

    /**
     * The bridge is registered before loading because an added JavaScript interface only becomes
     * visible to pages loaded afterwards.
     */
    public static void loadHtmlWithBridge(WebView webView, String html, JsBridge.OnPicSelectedListener listener) {
        setupWebViewWithBridge(webView, listener);
        loadHtmlWithFittedImages(webView, html);
    }

    /**
     * 加载Html
     */
    public static void loadHtml(WebView webView, String html) {
        setupWebView(webView);
        loadHtmlWithFittedImages(webView, html);
    }

    /**
     * 加载链接
     */
    public static void loadUrlWithSetup(WebView webView, String url) {
        setupWebView(webView);
        loadUrl(webView, url);
    }

    /**
     * 加载HTML(调整图片大小)
     */
    public static void loadHtmlWithFittedImages(WebView webView, String html) {
        // The same call as loadRawHtml, except that the HTML is rewritten by fitImagesToWidth
        // first.
        webView.loadDataWithBaseURL(null, fitImagesToWidth(html), "text/html", "utf-8", null);
    }

    /**
     * 加载HTML
     */
    public static void loadRawHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 加载URL
     */
    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }


    /**
     * 图片自适应大小
     */
    private static String fitImagesToWidth(String html) {
        // Jsoup wraps a fragment in a full html, head and body document, and toString returns that
        // whole document. Every img gets width 100% and height auto, so it fills the view width
        // and keeps its aspect ratio.
        Document doc = Jsoup.parse(html);
        Elements imgs = doc.select("img");

        for (Element img : imgs) {
            img
                    .attr("width", "100%")
                    .attr("height", "auto");
        }

        return doc.toString();
    }

    /*
    WebView同步cookies
    */
    public void syncCookies(String url) {
        // Creates the sync manager on the application context, turns on cookie acceptance for the
        // shared CookieManager and then syncs the cookies to storage.
        CookieSyncManager.createInstance(App.getContext().getApplicationContext());
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
    }

}
