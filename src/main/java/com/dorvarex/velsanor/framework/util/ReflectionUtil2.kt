package com.dorvarex.velsanor.framework.util

import app.log2.Log2

object ReflectionUtil2 {

    /**
     * Value of the field [fieldName] declared by [clazz] on [target] (null target for a static
     * field), even when it is private; null when the field is missing or cannot be read.
     */
    @JvmStatic
    fun getFieldValue(clazz: Class<*>, fieldName: String, target: Any?): Any? {
        return try {
            val field = clazz.getDeclaredField(fieldName)
            field.isAccessible = true
            field.get(target)
        } catch (e: Exception) {
            Log2.error("ReflectionUtil2", "getFieldValue ${clazz.name}.$fieldName: $e")
            null
        }
    }
}
