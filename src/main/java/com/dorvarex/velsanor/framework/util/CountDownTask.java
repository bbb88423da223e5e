/*
 * Runs a countdown on the main thread. Each run posted to a shared main-looper Handler reports the
 * current count to a weakly held Callback and then reposts itself until the count reaches zero.
 * start posts the first run and reports the starting count at once. stop, detach, reset and
 * setRemainingCount remove this task's pending runs and clear running.
 */
package com.dorvarex.velsanor.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import app.log2.Log2;

public class CountDownTask implements Runnable {
    /**
     * Held weakly so the task does not keep its listener alive. Once the listener is collected,
     * hasCallback returns false and ticks go unreported.
     */
    public WeakReference<Callback> callback;
    /**
     * Shared by every instance. removeCallbacks(this) removes only the runs this task posted.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public int initialCount, remainingCount;
    public long intervalMillis;
    public boolean running, finished;
    public String name = "DEFAULT";
    /**
     * Wall-clock time of the last counted tick. run measures elapsed time from it to decide
     * whether a full interval has passed.
     */
    public long lastTickTime;

    public interface Callback {
        void countDown(int count, String name);

        void countDownStart(String name);

        void countDownFinish(String name);
    }

    public CountDownTask(int count, long intervalMs) {
        intervalMillis = intervalMs;
        initialCount = remainingCount = count;
        running = false;
    }

    /**
     * 停止计时并移除监听
     */
    public void detach() {
        mainHandler.removeCallbacks(this);
        running = false;
        callback = null;
    }

    public void stop() {
        Log2.info(name, "stop");
        mainHandler.removeCallbacks(this);
        running = false;
    }

    /**
     * @param name 为空时保持原名称
     */
    public CountDownTask setName(String name) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
        return this;
    }

    /**
     * Reports countDownStart and the current count straight away, then decrements. With count 3
     * the callback sees 3 at once, then 2, 1 and 0 on later ticks, then countDownFinish. With no
     * callback nothing is decremented here, so the countdown lasts one interval longer.
     */
    public CountDownTask start() {
        Log2.info(name, "start");
        Message msg = Message.obtain(mainHandler, this);
        lastTickTime = System.currentTimeMillis();
        if (hasCallback()) {
            callback.get().countDownStart(name);
            callback.get().countDown(remainingCount, name);
            --remainingCount;
        }
        mainHandler.sendMessageDelayed(msg, intervalMillis);
        running = true;
        finished = false;
        return this;
    }

    /**
     * Sets the count and halts. A later start resumes from this count, not from initialCount.
     */
    public CountDownTask setRemainingCount(int count) {
        remainingCount = count;
        mainHandler.removeCallbacks(this);
        running = false;
        return this;
    }

    public CountDownTask reset() {
        remainingCount = initialCount;
        mainHandler.removeCallbacks(this);
        running = false;
        return this;
    }

    public boolean isRunning() {
        return running;
    }

    public String getName() {
        return name;
    }

    public CountDownTask setCallback(Callback cb) {
        callback = new WeakReference<>(cb);
        return this;
    }

    public final boolean hasCallback() {
        return callback != null && callback.get() != null;
    }

    public void clearCallback() {
        if (callback != null) {
            callback.clear();
        }
    }

    @Override
    public void run() {
        // A posted run that fires after the task stopped returns here without reporting or
        // reposting.
        if (!running) {
            return;
        }


        // 未到间隔时按剩余时间重新调度
        long now = System.currentTimeMillis();
        // If less than intervalMillis has passed since lastTickTime, the else branch reposts for
        // only the time left. For example, interval 1000 and delta 950 reposts with a 50 ms delay.
        long delta = now - lastTickTime;
        if (delta >= intervalMillis) {
            if (remainingCount >= 0 && hasCallback()) {
                callback.get().countDown(remainingCount, name);
            }
            // Reaching zero stops the task instead of reposting. countDownFinish then fires, and
            // finished is set, only if a callback is still attached.
            if (remainingCount <= 0) {
                stop();
            } else {
                Message msg = Message.obtain(mainHandler, this);
                mainHandler.sendMessageDelayed(msg, intervalMillis);
            }

            if (remainingCount <= 0 && hasCallback()) {
                finished = true;
                callback.get().countDownFinish(name);
            }
            // The decrement comes after the count is reported, so each tick reports the value
            // before it drops. After the finish, remainingCount is -1.
            --remainingCount;
            lastTickTime = now;
        } else {
            Message msg = Message.obtain(mainHandler, this);
            mainHandler.sendMessageDelayed(msg, intervalMillis - delta);
        }
    }
}
