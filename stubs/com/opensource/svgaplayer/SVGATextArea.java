// Stand-in for SVGAPlayer (com.opensource.svgaplayer): the area of a dynamic text, written from the app's callers.
package com.opensource.svgaplayer;

/**
 * The area a dynamic text is drawn into, handed to the text handlers set with
 * SVGADynamicEntity.setDynamicTextHandlers: getWidth() is the width available in pixels,
 * getScale() the scale from movie units to pixels. Text handlers return the text to draw and its size.
 */
public class SVGATextArea {
    private final int width;
    private final float scale;

    public SVGATextArea(int width, float scale) {
        this.width = width;
        this.scale = scale;
    }

    /** Width available for the text, in pixels. */
    public int getWidth() {
        return width;
    }

    /** Scale from movie units to pixels. */
    public float getScale() {
        return scale;
    }
}
