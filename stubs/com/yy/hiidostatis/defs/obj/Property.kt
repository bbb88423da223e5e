// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): an event's
// properties.
package com.yy.hiidostatis.defs.obj

/** Named values that go with an event. */
class Property {
    private val values = LinkedHashMap<String, String>()

    fun putString(key: String, value: String?) {
        if (value != null) values[key] = value
    }

    fun toMap(): Map<String, String> = LinkedHashMap(values)
}
