package com.ixnezo.richtextparser.richtext.annotation.coder

import kotlin.reflect.KClass

/**
 * Converts one attribute between its XML text and the value of a node field. Implementations need
 * a public no-arg constructor (a new one is made for each use).
 */
interface IAttributCoder {
    /** The value for a field of type [needType], or null to leave the field unchanged. */
    fun attributeDecode(needType: KClass<*>, value: String): Any?

    /** The attribute text for [value], or null to write no attribute. */
    fun attributeEncode(value: Any?): String?
}
