/*
 * Exposes a JavaScript-callable object that a page uses to report an image tap. It receives a
 * position and a comma-separated list of image paths, turns them into a list and an index, and
 * passes them to an OnPicSelectedListener on the main thread. WebViewHelper registers an instance
 * under INTERFACE_NAME, so page script reaches onPicClick through that name.
 */
package com.drasavel.time.f.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

public class JsBridge {

    private OnPicSelectedListener listener;
    private Handler mainHandler;

    public static String INTERFACE_NAME = "contact";

    public JsBridge(OnPicSelectedListener listener) {
        this.listener = listener;
    }

    private Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * js调用图片选择
     */
    @JavascriptInterface
    public void onPicClick(final String position, final String paths) {
        // JavaScript interface calls arrive on a WebView background thread, so the work is posted
        // to the main looper before the listener runs.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(paths)) {
                    String[] pathParts = paths.split(",");
                    ArrayList<String> list = new ArrayList<>();
                    for (String path : pathParts) {
                        list.add(path);
                    }
                    // A position that does not parse stays at 0. Example: position "2" with paths
                    // "a,b,c" gives index 2, which passes the size check against 3 and selects
                    // "c"; an index of 3 or more drops the call.
                    int index = 0;
                    try {
                        index = Integer.valueOf(position);
                    } catch (NumberFormatException e) {
                    }
                    if (index < list.size()) {
                        if (listener != null) {
                            listener.onPicSelected(list, index);
                        }
                    }
                }
            }
        });
    }

    public interface OnPicSelectedListener {
        void onPicSelected(ArrayList<String> paths, int position);
    }

}
