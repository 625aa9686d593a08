/*
 * Shows the welcome screen and moves on to MainActivity after a delay. initData creates a handler
 * on the main looper and posts openMain 2000 ms later; onDestroy clears everything pending on that
 * handler, so leaving early cancels the jump. countDown and the message path form a second route
 * to openMain that runs only when a message with what 1 arrives.
 */
package com.drasavel.time.ui.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import com.drasavel.time.R;
import com.drasavel.time.base.BaseActivity;
import com.drasavel.time.ui.MainActivity;

import java.lang.ref.WeakReference;

//启动页
public class SplashActivity extends BaseActivity {


    @BindView(R.id.image_welcome)
    ImageView imageWelcome;

    private WeakActivityHandler handler;

    private final int splashDelayMs = 2000;
    private final int mainDelayMs = 5000;
    /**
     * With the value 1, the first countDown call drops it to 0 and opens MainActivity at once;
     * each extra count adds one 500 ms delayed tick before that.
     */
    private int remainingTicks = 1;
    private boolean destroyed = false;

    @Override
    protected int getLayoutId() {
        setTheme(R.style.AppTheme);
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        if (handler == null) {
            handler = new WeakActivityHandler(context.getMainLooper(), this);
        }
        delayOpenMain();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null matches every callback and message, so the delayed openMain runnable is
            // dropped too.
            handler.removeCallbacksAndMessages(null);//清空所有消息
        }
        super.onDestroy();
    }

    private void delayOpenMain() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openMain();
            }
        }, splashDelayMs);
    }

    // 倒计时，结束后跳转
    private void countDown() {
        remainingTicks--;
        if (remainingTicks > 0) {
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            openMain();
        }
    }

    // 页面跳转
    private void openMain() {
        startActivity(new Intent(context, MainActivity.class));
        finishActivity(context);
    }

    /**
     * Holds the activity weakly so queued messages do not keep it reachable after it finishes.
     */
    private class WeakActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public WeakActivityHandler(Looper looper, Activity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity activity = (SplashActivity) activityRef.get();
            if (!destroyed && msg.what == 1) {
                activity.countDown();
            }
        }
    }
}
