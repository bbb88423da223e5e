// Stand-in for the media SDK's (com.zalsaza, not served by any registry) GL constants.
package com.zalsaza.toolbox.gles.utils;

public final class GLConstants {
    private GLConstants() {
    }

    /** 4x4 identity, column-major. */
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
    };

    /** A full-screen quad as a triangle strip: x, y, u, v per corner (16 floats, 64 bytes). */
    public static final float[] FULL_QUAD_VERTICES = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    /** The quad renderers start from before adjusting positions or texture coordinates. */
    public static final float[] BASE_VERTICES = FULL_QUAD_VERTICES.clone();
}
