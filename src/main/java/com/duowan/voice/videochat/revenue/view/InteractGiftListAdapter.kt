/*
 * Binds interact gift entries to item_interact_gift rows, showing icon, shortened name, a count
 * badge and a price that uses a gold or diamond icon. The count badge shows only for counts above
 * zero, and a payload equal to STATIC_TIP_NUM redraws just that badge. Row root clicks are
 * forwarded through the adapter's child click listener.
 */
package com.duowan.voice.videochat.revenue.view

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.lorranex.turnover.gift.bean.GiftInfo
import service.AxisService

class InteractGiftListAdapter : BaseQuickAdapter<InteractGiftListAdapter.InteractGift, BaseViewHolder>(R.layout.item_interact_gift) {

    companion object {
        /**
         * Used both as the badge threshold and as the partial update payload key.
         */
        const val STATIC_TIP_NUM = 0
    }

    /**
     * @param count   gift number
     */
    data class InteractGift(val gift: GiftInfo, var count: Int)

    public override fun convert(holder: BaseViewHolder, data: InteractGift) {
        holder.getView<TypeCompatTextView>(R.id.tv_num)?.apply {
            setText(data.count.toString())
            // A count of 0 or less hides the badge.
            visibility = if (data.count > STATIC_TIP_NUM) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        GlideUtilsKt.loadImage(holder.getView<ImageView>(R.id.img_gift), data.gift.staticIcon)

        holder.getView<TypeCompatTextView>(R.id.tv_gift_name)?.apply {
            text = truncateName(data.gift.name)
        }

        holder.getView<TypeCompatTextView>(R.id.tv_gift_price)?.apply {
            // IGiftUIService decides gold versus diamond from the gift type, and that choice
            // drives both the icon and the price format.
            val isGoldGift = AxisService.serviceLookup.getService(IGiftUIService::class.java)?.isGoldGift(data.gift.type).isTrue()
            val drawableResId = if (isGoldGift) {
                com.dorvarex.velsanor.commonresource.R.drawable.icon_gold
            } else {
                com.dorvarex.velsanor.commonresource.R.drawable.icon_diamond
            }?.also {
                setCompoundDrawablesWithIntrinsicBounds(
                    AppContextHolder.getDrawable(it),
                    null,
                    null,
                    null)
            }

            // Gold amounts are multiplied by 100 before MoneyUtil formats them, so an amount of 5
            // is passed as 500; diamond amounts show as plain numbers.
            val price = if(isGoldGift){
                MoneyUtil.formatAmount(data.gift.currencyAmount*100)
            }else{
                data.gift.currencyAmount.toString()
            }

            text = price
        }

        /**
         * Lets the adapter's item child click listener receive taps on the row root.
         */
        holder.addOnClickListener(R.id.fl_command_gift_root)
    }

    public override fun convertPayloads(
        helper: BaseViewHolder,
        item: InteractGift?,
        payloads: MutableList<Any>
    ) {
        super.convertPayloads(helper, item, payloads)
        // Only a payload equal to 0 is handled, and any other payload is ignored. A null item
        // hides the badge because its count falls back to 0.
        for (p in payloads) {
            when (p) {
                STATIC_TIP_NUM -> {
                    helper.getView<TypeCompatTextView>(R.id.tv_num)?.apply {
                        text = item?.count.toString()
                        visibility = if ((item?.count ?: 0) > STATIC_TIP_NUM) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Names longer than 15 characters keep their first 15 and get "..." added, so a 20 character
     * name becomes 18 characters; shorter names are returned unchanged.
     */
    fun truncateName(name: String): String {
        var giftName = name
        if (name.length > 15) {
            giftName = "${name.substring(0, 15)}..."
        }
        return giftName
    }
}
