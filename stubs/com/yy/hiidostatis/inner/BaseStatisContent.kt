// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): one report's fields.
package com.yy.hiidostatis.inner

/** The fields of one report, in the order they were put; putting a key again replaces its value. */
open class BaseStatisContent {
    private val fields = LinkedHashMap<String, String>()

    fun put(key: String, value: String?) {
        if (value != null) fields[key] = value
    }

    fun put(key: String, value: Int) = put(key, value.toString())

    fun put(key: String, value: Long) = put(key, value.toString())

    fun get(key: String): String? = fields[key]

    /** The fields as they are (a copy). */
    fun getRaw(): Map<String, String> = LinkedHashMap(fields)
}
