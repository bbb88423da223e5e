package tv.athena.util

import android.content.Context
import android.os.Build

/**
 * What a request reports about where it comes from: the app's package and version and the device
 * and system it runs on.
 */
class ContextInfo private constructor(
    val packageName: String,
    val versionName: String,
    val osVersion: String,
    val model: String
) {
    /** One line: "package=…;version=…;os=Android …;model=…". */
    fun describe(): String = "package=$packageName;version=$versionName;os=Android $osVersion;model=$model"

    override fun toString(): String = describe()

    companion object {
        @JvmStatic
        fun of(context: Context): ContextInfo {
            val version = runCatching {
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            }.getOrNull() ?: ""
            return ContextInfo(context.packageName, version, Build.VERSION.RELEASE ?: "", Build.MODEL ?: "")
        }
    }
}
