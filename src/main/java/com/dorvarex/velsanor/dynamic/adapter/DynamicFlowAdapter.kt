/*
 * Fills rows of a BaseQuickAdapter from DynamicShowInfo records: each row's DynamicItemView
 * receives the record, then four child views are registered for item-child clicks.
 */
package com.dorvarex.velsanor.dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.widget.DynamicItemView
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicFlowAdapter protected constructor() :
        BaseQuickAdapter<SpfAsyncdynamic.DynamicShowInfo, BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, info: SpfAsyncdynamic.DynamicShowInfo?) {
        // A null record leaves the row unbound and registers no click ids.
        if (info != null) {
            helper.getView<DynamicItemView>(R.id.dynamic_item_view)?.updateDynamicData(info)
            helper.addOnClickListener(R.id.dynamic_preview_strike_up, R.id.dynamic_preview_like,
                    R.id.dynamic_preview_comment, R.id.dynamic_user_avatar)
        }
    }
}
