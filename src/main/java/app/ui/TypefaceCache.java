/*
 * Holds one shared static map from string keys to Typeface objects.
 */
package app.ui;

import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    public static HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();
}
