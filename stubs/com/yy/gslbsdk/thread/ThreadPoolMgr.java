// Stand-in for the GSLB HTTP-DNS SDK (com.yy.gslbsdk, not served by any registry): the executor the app
// lends the resolver for its background lookups.
package com.yy.gslbsdk.thread;

public class ThreadPoolMgr {

    /** Runs the resolver's tasks. */
    public interface ITaskExecutor {
        /** False when the task was refused. */
        boolean addTask(Runnable task);

        void shutdownNow(long timeout);

        int getActiveCount();

        int getPoolSize();

        boolean isShutdown();

        boolean isTerminated();
    }
}
