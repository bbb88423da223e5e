/*
 * Starts a background HandlerThread and exposes a Handler on its looper; each new instance starts
 * another thread.
 */
package app.sensor;

import android.os.Handler;
import android.os.HandlerThread;

public class WorkerHandler {
    public static WorkerHandler instance = new WorkerHandler();
    public Handler handler;

    public WorkerHandler() {
        HandlerThread ht = new HandlerThread(WorkerHandler.class.getSimpleName());
        ht.start();
        handler = new Handler(ht.getLooper());
    }

}
