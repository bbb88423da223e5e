/*
 * Base list item: items match by item type, and their contents match by equal toString output.
 */
package user.visitor.items

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

abstract class DifferItem : DifferData {
    override fun areItemsTheSame(data: DifferData) = getItemType() == data.getItemType()
    override fun areContentsTheSame(data: DifferData)= toString() == data.toString()
}
