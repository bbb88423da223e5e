/*
 * Wraps an Android Handler so tasks run on one thread, either queued with post or waited on with
 * runSync. A queue gets its handler once, at construction, from a HandlerProvider: a fixed
 * looper's handler or a freshly started HandlerThread. The no-argument constructor leaves the
 * handler null, and then both methods run the task inline on the caller. MAIN, CALLBACK and
 * LOG_CALLBACK are built when the class loads, so the last two start their threads then.
 */
package com.syroren.im._internals.utility;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Semaphore;

public final class DispatchQueue {

    public final Handler handler;

    public static final DispatchQueue MAIN = new DispatchQueue(new LooperProvider(Looper.getMainLooper()));
    public static final DispatchQueue CALLBACK = new DispatchQueue(new NamedThreadProvider("hmr_callBack"));
    public static final DispatchQueue LOG_CALLBACK = new DispatchQueue(new NamedThreadProvider("hmr_log_callBack"));

    public DispatchQueue() {
        handler = null;
    }

    // Runs the task on the handler's thread and blocks the caller until it has finished
    public void runSync(@NonNull final Runnable task) {
        if (handler == null) {
            task.run();
        } else {
            // Running inline when already on the handler's looper is needed: posting and then
            // waiting on that same thread would block forever, since the posted task could never
            // run.
            if (Looper.myLooper() == handler.getLooper()) {
                task.run();
            } else {
                // Starts with zero permits, so the acquire below waits until the posted task
                // releases one after it finishes.
                final Semaphore semaphore = new Semaphore(0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                        semaphore.release();
                    }
                });
                semaphore.acquireUninterruptibly(1);
            }
        }
    }

    public void post(@NonNull final Runnable task) {
        if (handler == null) {
            task.run();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            });
        }
    }

    public DispatchQueue(HandlerProvider provider) {
        handler = provider.getHandler();
    }

    public Handler getHandler2() {
        return handler;
    }

    public static class NamedThreadProvider implements HandlerProvider {

        public final String threadName;

        public NamedThreadProvider(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public Handler getHandler() {
            // Each call starts a new thread, so every queue built from this provider gets its own
            // thread.
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            return new Handler(handlerThread.getLooper());
        }
    }

    public static class LooperProvider implements HandlerProvider {

        public final Handler handler;

        public LooperProvider(@NonNull Looper looper) {
            handler = new Handler(looper);
        }

        @Override
        public Handler getHandler() {
            return handler;
        }
    }

    public interface HandlerProvider {
        Handler getHandler();
    }

}
