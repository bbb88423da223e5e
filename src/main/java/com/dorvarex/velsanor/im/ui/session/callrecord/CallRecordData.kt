/*
 * Wraps a CallRecordItem as list data whose equality rests on the item's string form.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import com.velsanor.proto.nano.VelsanorLiveplay.CallRecordItem
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

class CallRecordData(val item: CallRecordItem) : DifferData {
    companion object {}

    override fun getItemType(): Int = 1

    /**
     * Both checks use item.toString(), so items that count as the same always report the same
     * contents too.
     */
    override fun areItemsTheSame(data: DifferData): Boolean =
        data is CallRecordData && getItemType() == data.getItemType() && item.toString() == data.item.toString()

    override fun areContentsTheSame(data: DifferData): Boolean =
        data is CallRecordData && item.toString() == data.item.toString()
}
