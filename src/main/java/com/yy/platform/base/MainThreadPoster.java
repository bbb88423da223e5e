/*
 * Runs or schedules tasks on the Android main thread through one shared Handler. Every method
 * ignores a null task.
 */
package com.yy.platform.base;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPoster {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable task) {
        if(task == null){
            return;
        }

        // On the main thread the task runs synchronously. Otherwise postAtFrontOfQueue places it
        // ahead of messages already waiting.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.postAtFrontOfQueue(task);
        }
    }

    public static void cancel(Runnable task) {
        if(task == null){
            return;
        }

        mainHandler.removeCallbacks(task);
    }

    public static void postDelayed(Runnable task, long delay) {
        if(task == null){
            return;
        }

        mainHandler.postDelayed(task, delay);
    }

}
