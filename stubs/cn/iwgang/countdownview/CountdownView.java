// Stand-in for CountdownView (cn.iwgang.countdownview): a TextView that shows the seconds left,
// e.g. "59s", ticking on the main-thread Handler, and calls OnCountdownEndListener at zero.
// No XML attributes are read.
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extends TextView here, while the library's CountdownView extends View and draws the time itself.
 */
public class CountdownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountdownEndListener listener;
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remaining = endTime - SystemClock.elapsedRealtime();
            if (remaining <= 0) {
                setText("0s");
                if (listener != null) {
                    listener.onEnd(CountdownView.this);
                }
                return;
            }
            setText((remaining + 999) / 1000 + "s");
            handler.postDelayed(this, (remaining - 1) % 1000 + 1);
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        stop();
        endTime = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
