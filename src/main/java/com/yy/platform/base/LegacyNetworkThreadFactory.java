/*
 * ThreadFactory that gives every thread it creates the fixed name yyloginlite-network and sets
 * nothing else.
 */
package com.yy.platform.base;

import java.util.concurrent.ThreadFactory;

final class LegacyNetworkThreadFactory implements ThreadFactory {
    @Override public Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        thread.setName("yyloginlite-network");
        return thread;
    }

    public LegacyNetworkThreadFactory() {
    }
}
