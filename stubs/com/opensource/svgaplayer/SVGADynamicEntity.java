// Stand-in for SVGAPlayer (com.opensource.svgaplayer): SVGADynamicEntity, written from the app's callers.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Replacements for parts of a movie, by image key: bitmaps or image URLs in place of images,
 * texts drawn over images, and handlers that fit a text to its area. This stand-in draws
 * nothing, so it only keeps them.
 */
public class SVGADynamicEntity {

    private final Map<String, Bitmap> dynamicImage = new HashMap<>();
    private final Map<String, String> dynamicImageUrl = new HashMap<>();
    private final Map<String, String> dynamicText = new HashMap<>();
    private final Map<String, TextPaint> dynamicTextPaint = new HashMap<>();
    private final Map<String, StaticLayout> dynamicStaticLayoutText = new HashMap<>();
    private final Map<String, Function1<SVGATextArea, Pair<String, Float>>> dynamicTextHandler = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImage.put(forKey, bitmap);
    }

    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrl.put(forKey, url);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicText.put(forKey, text);
        dynamicTextPaint.put(forKey, textPaint);
    }

    /** A laid-out text (its own paint, width and alignment) in place of the image with this key. */
    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicStaticLayoutText.put(forKey, layoutText);
    }

    /** Sets, by image key, handlers that fit a dynamic text to its area (see SVGATextArea). */
    public void setDynamicTextHandlers(Map<String, Function1<SVGATextArea, Pair<String, Float>>> handlers) {
        dynamicTextHandler.putAll(handlers);
    }
}
