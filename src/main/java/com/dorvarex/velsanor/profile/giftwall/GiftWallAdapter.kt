/*
 * Binds a mixed list of header and gift rows to two layouts, keyed by item type. convert only acts
 * on header rows. When a row's GiftWallTitleItem is lightened, it makes the row INVISIBLE rather
 * than GONE, so the row keeps its space in the grid. Gift rows get no binding here.
 */
package com.dorvarex.velsanor.profile.giftwall

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.personal.R

/**
 * <p> 礼物墙Adapter</p>
 */
class GiftWallAdapter(data: MutableList<MultiItemEntity>?)
    : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(ITEM_TYPE_HEADER, R.layout.layout_item_giftwall_header2)
        addItemType(ITEM_TYPE_GIFT, R.layout.layout_item_giftwall_normal)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Passes 1, the same value as ITEM_TYPE_HEADER, together with the list and this adapter.
        FullSpanHelper.setFullSpanForType(recyclerView, this, 1)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        if (item != null && helper.itemViewType == ITEM_TYPE_HEADER) {
            setItemVisibility(helper, (item as GiftWallTitleItem).isLightened)
        }
    }

    private fun setItemVisibility(holder: BaseViewHolder, isLightened: Boolean) {
        holder.itemView.visibility = if (isLightened) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        const val ITEM_TYPE_HEADER = 1
        const val ITEM_TYPE_GIFT = 2
    }
}
