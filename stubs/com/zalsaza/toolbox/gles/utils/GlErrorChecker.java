// Stand-in for the media SDK's (com.zalsaza, not served by any registry) GL error check: logs the pending
// GL errors after an operation.
package com.zalsaza.toolbox.gles.utils;

import android.opengl.GLES20;
import com.zalsaza.toolbox.log.LogProxy;

public final class GlErrorChecker {
    private GlErrorChecker() {
    }

    /** Logs every pending GL error with op; true when there was none. */
    public static boolean checkGlError(String op) {
        boolean ok = true;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            LogProxy.error("GlErrorChecker", op + ": glError 0x" + Integer.toHexString(error));
            ok = false;
        }
        return ok;
    }
}
