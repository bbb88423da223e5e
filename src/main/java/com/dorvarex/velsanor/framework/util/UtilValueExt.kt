package com.dorvarex.velsanor.framework.util

import org.json.JSONObject

/*
 * Null-defaulting helpers for values read from optional fields.
 */

/** Call form of [isTrue]: only true gives true. */
fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.isTrueBoolean(): Boolean = this == true

fun Boolean?.bool(): Boolean = this == true

fun Boolean?.orFalse(): Boolean = this ?: false

fun Boolean?.orDefault(default: Boolean = false): Boolean = this ?: default

fun Long?.orDefault(default: Long = 0L): Long = this ?: default

fun Int?.orDefault(default: Int = 0): Int = this ?: default

fun Int?.orZero(): Int = this ?: 0

/** Whole years from this millisecond timestamp until now (see [DateAndUrlUtils.yearsSince]). */
fun Long.yearsSince(): Long = DateAndUrlUtils.yearsSince(this)

/** Parses this JSON object text into a mutable map of its top-level keys; throws on bad JSON. */
fun String.toMap(): MutableMap<String, Any?> {
    val json = JSONObject(this)
    val map = LinkedHashMap<String, Any?>()
    val keys = json.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        map[key] = json.opt(key)
    }
    return map
}
