/*
 * Holds a single static HashMap from string keys to Typeface objects, shared across the whole
 * process.
 */
package com.dorvarex.velsanor.framework.util;

import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {
    public static HashMap<String, Typeface> cache = new HashMap<>();
}
