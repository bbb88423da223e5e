/*
 * Creates plain threads that all share the name yyloginlite-network and keep every other Thread
 * default.
 */
package com.yy.platform.base;

import java.util.concurrent.ThreadFactory;

final class NetworkThreadFactory implements ThreadFactory {
    @Override public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("yyloginlite-network");
        return thread;
    }

    public NetworkThreadFactory() {
    }
}
