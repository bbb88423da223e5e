/*
 * Defaults compare items by equality with no change payload; implementers supply only getItemType.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

interface DifferData {
    fun areItemsTheSame(data: DifferData): Boolean = this == data
    fun areContentsTheSame(data: DifferData): Boolean = this == data
    fun getChangePayload(data: DifferData): Any? = null
    fun getItemType(): Int
}
