// Stand-in for the media SDK's (com.zalsaza, not served by any registry) GL tracing: marks steps in the
// log and reports pending GL errors.
package com.zalsaza.toolbox.gles.utils;

import com.zalsaza.toolbox.log.LogProxy;

public final class GLTraceUtils {
    private GLTraceUtils() {
    }

    public static void trace(String step) {
        LogProxy.verbose("GLTrace", step);
    }

    /** Logs any GL error pending after op; true when there was none. */
    public static boolean checkError(String op) {
        return GlErrorChecker.checkGlError(op);
    }
}
