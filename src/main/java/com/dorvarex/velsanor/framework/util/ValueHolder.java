/*
 * Keeps one process-wide string in a public static field with plain accessors.
 */
package com.dorvarex.velsanor.framework.util;

public class ValueHolder {
    public static String value;

    public static String getValue() {
        return value;
    }

    public static void setValue(String value) {
        ValueHolder.value = value;
    }
}
