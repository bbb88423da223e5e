/*
 * Reports the navigator's page count as the size of items, which must be assigned before getCount
 * is first called.
 */
package com.dorvarex.velsanor.framework.indicator

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter

abstract class ListIndicatorAdapter<T> : CommonNavigatorAdapter() {
    lateinit var items: List<out T>
    override fun getCount(): Int {
        return items.size
    }
}
