// Stand-in for SVGAPlayer (com.opensource.svgaplayer): SVGAVideoEntity, written from the app's callers.
package com.opensource.svgaplayer;

import android.graphics.Rect;

import com.opensource.svgaplayer.utils.SVGARect;

import java.util.Map;

/**
 * A decoded movie as far as this stand-in reads it: view box, frame rate, frame count, the
 * first placement of each image key, and the size of the embedded images.
 */
public class SVGAVideoEntity {

    private final SVGARect videoSize;
    private final int fps;
    private final int frames;
    private final Map<String, Rect> imageLayouts;
    private final long imageBytes;
    private final String source;

    SVGAVideoEntity(SVGARect videoSize, int fps, int frames, Map<String, Rect> imageLayouts, long imageBytes, String source) {
        this.videoSize = videoSize;
        this.fps = fps;
        this.frames = frames;
        this.imageLayouts = imageLayouts;
        this.imageBytes = imageBytes;
        this.source = source;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** Bytes taken by the movie's embedded images. */
    public long getImageBytes() {
        return imageBytes;
    }

    /** Where the movie came from (asset name or URL), for logs. */
    public String getSource() {
        return source;
    }

    /**
     * Where the image with this key is first drawn, in movie units; an empty rect when the
     * movie has no such key.
     */
    public Rect getImageRect(String imageKey) {
        Rect rect = imageLayouts.get(imageKey);
        return rect != null ? new Rect(rect) : new Rect();
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity{" + source + ", " + videoSize.getWidth() + "x" + videoSize.getHeight()
                + ", fps=" + fps + ", frames=" + frames + "}";
    }
}
