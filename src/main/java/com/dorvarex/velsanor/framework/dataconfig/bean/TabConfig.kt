/*
 * Describes one tab by its display names and icon strings, with childTabs nesting further
 * TabConfig entries into a tree.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TabConfig (
    var tabName: String? = null,
    var tabNameCN: String? = null,
    var tabSelectIcon: String? = null,
    var tabUnSelectIcon: String? = null,
    var tabImmerseIcon: String? = null,
    var childTabs: ArrayList<TabConfig>? = null,
)
