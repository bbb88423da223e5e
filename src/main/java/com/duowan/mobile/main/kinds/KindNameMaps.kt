/*
 * Two shared, mutable string-keyed tables: one maps to strings and one to ints.
 */
package com.duowan.mobile.main.kinds

import java.util.HashMap

internal object KindNameMaps {
    val nameMap: MutableMap<String, String> = HashMap()
    val idMap: MutableMap<String, Int> = HashMap()
}
