/*
 * Shows each lottery gift as one cell with its icon, loaded at 42 dp square, and its name. The
 * nested ViewHolder reads the item at the bound position from the base adapter's items, and
 * onCreateViewHolder inflates the award item layout for each cell.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.im.R

class AwardAdapter(context: Context?) : BaseRecycleAdapter<FindYouMission.KissLotteryGift>(context) {
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val awardIcon = itemView.findViewById<View>(R.id.iv_award) as ImageView
        val awardText = itemView.findViewById<View>(R.id.tv_award) as TextView
        override fun bind(position: Int) {
            val item = items[position]
            // A null item returns before anything is set, so a recycled cell keeps the icon and
            // name of whatever it showed before.
            if (item == null)
                return
            GlideUtilsKt.loadImageSimple(awardIcon, item.giftIcon, imageWidth = 42.dpToPx(), imageHeight = 42.dpToPx())
            awardText.text = item.giftName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_sweet_kiss_award_item, parent, false))
    }

}
