/*
 * Reads system properties through the reflective get(String) of android.os.SystemProperties, which
 * is resolved once, when the object is first used.
 */
package app.notch

import java.lang.reflect.Method

/**
 * 通过SystemProperties读取系统属性
 */
object SystemPropertyReader {
    private val propertyGetMethod: Method? = findGetMethod(loadClassByName("android.os.SystemProperties"))

    fun getSystemProperty(key: String, def: String?): String? {
        var result = def
        try {
            val value = propertyGetMethod?.invoke(null, key) as? String
            // A blank or whitespace-only value keeps the default, so "  abc " yields "abc" but "
            // " yields def. An exception during invoke, or a missing method, also returns def.
            if (!value?.trim().isNullOrEmpty()) {
                result = value?.trim()
            }
        } catch (e: Exception) {}

        return result
    }

    fun loadClassByName(name: String): Class<*>? {
        return try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            try {
                // Returns null only when both this lookup and Class.forName fail with
                // ClassNotFoundException.
                ClassLoader.getSystemClassLoader().loadClass(name)
            } catch (e1: ClassNotFoundException) {
                null
            }
        }
    }

    fun findGetMethod(clz: Class<*>?): Method? {
        return if (clz == null) null else try {
            clz.getMethod("get", String::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
