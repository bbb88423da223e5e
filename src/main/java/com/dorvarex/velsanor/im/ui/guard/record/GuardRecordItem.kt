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
   * Any two items with the same view type count as the same item, whatever their guardItem or
   * index.
   */
  override fun areItemsTheSame(data: DifferData): Boolean = this.getItemType() == data.getItemType()

  override fun areContentsTheSame(data: DifferData): Boolean = this.toString() == data.toString()

  override fun getItemType(): Int {
    return itemViewType
  }
}
