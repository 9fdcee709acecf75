package com.dorvedex.water.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused: stop() keeps the time left and start() goes on from there.
 * It runs once: after onFinish, start() does nothing. Callbacks come on the main thread.
 */
public abstract class CountDownTimer {

    private final long interval;
    private long remaining;
    private long endTime;
    private boolean running;
    private boolean finished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                finished = true;
                onFinish(0);
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        remaining = millisInFuture;
        interval = countDownInterval;
    }

    public void start() {
        if (running || finished) {
            return;
        }
        running = true;
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public void stop() {
        if (running) {
            running = false;
            handler.removeCallbacks(tick);
            remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
        }
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(long millisUntilFinished);
}
