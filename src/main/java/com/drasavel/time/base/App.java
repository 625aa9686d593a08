/*
 * Application entry point that stores the application context for static use and starts the OkGo
 * HTTP client and the Rong IM helper once per process.
 */
package com.drasavel.time.base;

import android.app.Application;
import android.content.Context;

import com.drasavel.time.im.RongImHelper;
import com.lzy.okgo.OkGo;

public class App extends Application {

    /**
     * Set in onCreate; null before it runs.
     */
    private static Context context;

    /**
     * True while UpdateService is downloading an apk; the update screens read it to avoid a
     * second download.
     */
    public static boolean downloading;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OkGo.getInstance().init(this);
        RongImHelper.init(this);
    }
}
