/*
 * Holds two public static final Long values, keyFirst and keySecond.
 */
package com.dorvarex.velsanor.webview;

public final class ApiKeys {

    public static final Long keyFirst = 1041703177L;
    public static final Long keySecond = 1323885377L;

}
