package com.dorvarex.velsanor.im.ui.guard.record

import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

/**
 * @description GuardItem记录
 */
class GuardRecordItem(
  val guardItem: Guard.GuardRankListItem?,
  val index: Int ,
  val itemViewType: Int
) : DifferData {

  companion object {}

  /**
   * Two items count as the same item when they share a view type and their guardItem has the same uid.
   */
  override fun areItemsTheSame(data: DifferData): Boolean =
    data is GuardRecordItem && this.getItemType() == data.getItemType() && this.guardItem?.uid == data.guardItem?.uid

  override fun areContentsTheSame(data: DifferData): Boolean = this.toString() == data.toString()

  override fun getItemType(): Int {
    return itemViewType
  }
}
