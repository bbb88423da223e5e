/*
 * Each run() starts a new thread that executes task, so run() returns immediately.
 */
package com.yy.platform.base;

final class ThreadStarter implements Runnable {
    public Runnable task;

    @Override public void run() {
             new Thread(task).start();
    }
}
