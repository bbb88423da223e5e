package com.ixnezo.richtextparser.richtext.annotation.coder

import kotlin.reflect.KClass

/**
 * The coder of attributes that name none: the text as is for String fields, parsed for Boolean,
 * Int, Long, Float and Double fields ("true"/"1" are true); text that does not parse gives null.
 */
class DefaultAttributeCoder : IAttributCoder {
    override fun attributeDecode(needType: KClass<*>, value: String): Any? {
        val v = value.trim()
        return when (needType) {
            String::class -> value
            Boolean::class -> v.equals("true", true) || v == "1"
            Int::class -> v.toIntOrNull()
            Long::class -> v.toLongOrNull()
            Float::class -> v.toFloatOrNull()
            Double::class -> v.toDoubleOrNull()
            else -> null
        }
    }

    override fun attributeEncode(value: Any?): String? = value?.toString()
}
