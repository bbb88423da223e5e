// Stand-in for SVGAPlayer (com.opensource.svgaplayer): u3ad9 (the app calls it by this name), written from the app's callers.
package com.opensource.svgaplayer;

/**
 * The area a dynamic text is drawn into, handed to the text handlers set with
 * SVGADynamicEntity.숣: 첚() is the width available in pixels, 齖() the scale from movie units
 * to pixels. Text handlers return the text to draw and its size.
 */
public class u3ad9 {
    private final int width;
    private final float scale;

    public u3ad9(int width, float scale) {
        this.width = width;
        this.scale = scale;
    }

    /** Width available for the text, in pixels. */
    public int 첚() {
        return width;
    }

    /** Scale from movie units to pixels. */
    public float 齖() {
        return scale;
    }
}
