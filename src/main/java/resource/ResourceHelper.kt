/*
 * Looks up resources by name inside the package that owns the app icon's resource, which need not
 * equal packageName.
 */
package resource

import android.content.Context

object ResourceHelper {

    @JvmStatic
    fun getStringOrDefault(context: Context, key: String, defaultValue: String): String {
        context.resources?.let {
            val stringId = getResourceId(context, key, "string")
            // getIdentifier returns 0 when no resource has that name and type, which leads to
            // defaultValue.
            if (stringId>0)  return it.getString(stringId)
        }
        return defaultValue
    }

    @JvmStatic
    fun getResourcePackageName2(context: Context): String {
        val appContext = context.applicationContext
        val resId = appContext.applicationInfo.icon
        // An icon id of 0 means no icon is set, so the context's packageName is used.
        return if (resId > 0) context.resources.getResourcePackageName(resId) else context.packageName
    }

    @JvmStatic
    fun getResourceId(context: Context, key: String, resourceType: String): Int {
        return context.resources.getIdentifier(key, resourceType, getResourcePackageName2(context))
    }
}
