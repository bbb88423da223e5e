// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): device facts.
package com.yy.hiidostatis.inner.util

import android.content.Context
import android.os.Build

object ArdUtil {
    /** The phone's maker. */
    @JvmStatic
    fun getSjp(context: Context): String = Build.MANUFACTURER ?: ""

    /** The phone's model. */
    @JvmStatic
    fun getSjm(context: Context): String = Build.MODEL ?: ""
}
