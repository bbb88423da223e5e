package com.dorvarex.velsanor.framework.util;

public class StackTraceUtils {
    /**
     * Joins frames from index 3 onward, one per line; fewer than four frames give an empty string.
     */
    public static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        String msg = "";
        for (int i = 3; i < stackTraceElements.length; i++) {
            msg += stackTraceElements[i].toString() + "\n";
        }
        return msg;
    }

    // Builds the message with the current stack trace; the result is not used.
    public static void appendStackTrace(String strHint, String info) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String log = info + stackTraceToString(stack);
    }
}
