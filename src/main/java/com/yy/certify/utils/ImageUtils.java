package com.yy.certify.utils;

import android.graphics.BitmapFactory;

/**
 * Picture decoding helpers.
 */
public class ImageUtils {
    /**
     * The power-of-two sample size that brings a picture of the bounds in {@code options} down to
     * about maxWidth x maxHeight (1 when it is smaller already).
     */
    public static int calculateImageSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sample = 1;
        if (maxWidth <= 0 || maxHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }
}
