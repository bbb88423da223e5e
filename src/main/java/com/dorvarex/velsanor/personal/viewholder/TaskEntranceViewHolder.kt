/*
 * Binds the task entrance row: the task data is passed to a TaskEntranceTipView, the row height is
 * set to 48 dp or 0 dp by the visible flag, and the tip view is paused when the row detaches.
 */
package com.dorvarex.velsanor.personal.viewholder

import app.mine.MissionItem
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.widget.TaskEntranceTipView

class TaskEntranceViewHolder : SimpleItemHolder<MissionItem>() {
    /**
     * The cast assumes ttv_task in this layout is a TaskEntranceTipView; any other view type
     * throws ClassCastException here and in bindItem2.
     */
    override fun onViewDetached(item: ItemHelper) {
        super.onViewDetached(item)
        (item.getView(R.id.ttv_task) as TaskEntranceTipView).onPause()
    }

    override fun bindItem2(item: ItemHelper, data: MissionItem, list: List<Any>?) {
        (item.getView(R.id.ttv_task) as TaskEntranceTipView).initTaskData(data.mission)
        // A zero height hides the row while keeping its adapter position, as the common row holder
        // does.
        if (data.visible) {
            RecyclerUtils.setViewHeight(item.itemView, DimenUtil.dpToPx(48))
        } else {
            RecyclerUtils.setViewHeight(item.itemView, DimenUtil.dpToPx(0))
        }
    }

    override fun layoutId(): Int = R.layout.personal_item_me_function_task

    override fun itemType(): Int = FlavorDiffConfigUtil.MeFunctionViewType.TASK.type
}
