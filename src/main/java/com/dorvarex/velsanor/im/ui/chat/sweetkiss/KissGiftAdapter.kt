/*
 * Binds a list of kiss props to rows showing the prop icon, currency icon, name, sweet-value
 * toast, price and lock state. Each ViewHolder reads its item from the base adapter's items at
 * bind time, and isHer picks the kiss button's label. Set isHer before data is bound, since rows
 * already on screen keep their label until they are rebound. Locked items disable the button, dim
 * the icon, grey the name and show the lock toast.
 */
package com.dorvarex.velsanor.im.ui.chat.sweetkiss

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.im.R

class KissGiftAdapter(context: Context?) : BaseRecycleAdapter<FindYouMission.KissPropInfo>(context) {

    /**
     * Chooses the her or him label for the kiss button; it is read only inside bind, so changing
     * it alone does not relabel rows that are already bound.
     */
    var isHer = false

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val giftIcon = itemView.findViewById<View>(R.id.iv_gift) as ImageView
        val currencyIcon = itemView.findViewById<View>(R.id.iv_currency) as ImageView
        val giftName = itemView.findViewById<View>(R.id.tv_gift_name) as TextView
        val sweetValue = itemView.findViewById<View>(R.id.tv_gift_sweet_value) as TextView
        val priceText = itemView.findViewById<View>(R.id.tv_gift_price) as TextView
        val priceLayout = itemView.findViewById<View>(R.id.ll_gift_price) as LinearLayout
        val kissButton = itemView.findViewById<View>(R.id.tv_kiss) as TextView
        val lockText = itemView.findViewById<View>(R.id.tv_lock) as TextView
        override fun bind(position: Int) {
            val item = items[position]
            if (item == null)
                return
            GlideUtilsKt.loadImageSimple(giftIcon, item.propIcon, imageWidth = 44.dpToPx(), imageHeight = 44.dpToPx())
            GlideUtilsKt.loadImageSimple(currencyIcon, item.currencyIcon)
            giftName.text = item.propName
            sweetValue.text = item.toast
            // The price is the raw number from toString, with no grouping or currency formatting.
            priceText.text = item.propValue.toString()
            lockText.text = item.lockConditionToast
            kissButton.text = getStringById(
                if (isHer) com.dorvarex.velsanor.framework.R.string.sweet_kiss_her
                else com.dorvarex.velsanor.framework.R.string.sweet_kiss_him
            )
            // The tap goes to the row's click, which the base adapter hands to the item click
            // listener with the item at the row's position at tap time.
            kissButton.setOnClickListener {
                itemView.performClick()
            }
            // Any isLock value other than 0 counts as locked. This line and the three below set
            // every lock-dependent property on each bind, so a recycled row never keeps the
            // enabled state, alpha, color or lock text of its previous item.
            kissButton.isEnabled = item.isLock == 0
            giftIcon.alpha = if (item.isLock == 0) 1f else 0.5f
            giftName.setTextColor(Color.parseColor(if (item.isLock == 0) "#632832" else "#A48080"))
            lockText.visibility = if (item.isLock == 0) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.im_sweet_kiss_gift_item, parent, false))
    }

}
