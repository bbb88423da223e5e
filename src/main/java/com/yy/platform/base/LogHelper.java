/*
 * Prefixes each message with the current thread name and a space, so a message hello on thread
 * main becomes "main hello", then writes it through the optional IBaseLog.
 */
package com.yy.platform.base;

import android.util.Log;

import androidx.annotation.Nullable;

public class LogHelper {

    @Nullable
    public final IBaseLog log;

    public LogHelper(@Nullable IBaseLog log) {
        this.log = log;
    }

    /**
     * Output goes only through the supplied log; when log is null, nothing is written.
     */
    public void info(String tag, String msg){
        if(log != null) {
            log.i(tag, currentThreadName() + " " + msg);
        } else {
            new StringBuilder().append(currentThreadName()).append(" ").append(msg);
        }
    }

    public void error(String tag, String msg){
        if(log != null) {
            log.e(tag, currentThreadName() + " " + msg);
        } else {
            // Unlike info and debug, errors still reach android.util.Log when no IBaseLog was
            // given.
            Log.e(tag, currentThreadName() + " " + msg);
        }
    }

    public void debug(String tag, String msg){
        if(log != null) {
            log.d(tag, currentThreadName() + " " + msg);
        } else {
            new StringBuilder().append(currentThreadName()).append(" ").append(msg);
        }
    }

    public final String currentThreadName(){
        return Thread.currentThread().getName();
    }

}
