/*
 * Diffs list items: same item when getItemType values match, same contents when their toString
 * strings are equal.
 */
package app.home.item

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

abstract class DifferItem : DifferData {

    override fun areContentsTheSame(data: DifferData): Boolean {
        return this.toString() == data.toString()
    }

    override fun areItemsTheSame(data: DifferData): Boolean {
        return this.getItemType() == data.getItemType()
    }
}
