/*
 * Static GL helpers: getMaxTextureSize asks the context current on the calling thread for the
 * largest texture dimension it supports, and a shared atomic flag and lock object are provided
 * alongside it.
 */
package com.zalsaza.toolbox.gles.utils;

import android.opengl.GLES20;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlUtils {
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static Object lock = new Object();

    public static int getMaxTextureSize() {
        IntBuffer maxSize = IntBuffer.allocate(4);
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize);
        return maxSize.get(0);
    }

    public static class Marker {}
}
