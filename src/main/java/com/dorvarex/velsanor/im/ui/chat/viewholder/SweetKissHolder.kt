/*
 * Renders a sweet-kiss gift message as a chat row, reporting the SWEET_KISS ordinal as its view
 * type and inflating its own content layout. bindItem2 runs the base binding, then fills the gift
 * image and a name-and-count label, and registers tv_sweet_kiss for click handling. bindSelfExtra
 * and bindOtherExtra only restyle these same views, setting the background, text colors and
 * trailing arrow for each side of a conversation.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class SweetKissHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int = R.layout.im_row_sweet_kiss

    /**
     * Returns the enum ordinal, so reordering the MsgType constants changes the view type this
     * holder reports.
     */
    override fun itemType(): Int = MsgType.SWEET_KISS.ordinal


    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        // The gift image is requested at 62 by 62 dp, converted to pixels for the current screen
        // density.
        GlideUtilsKt.loadImage(
            item.getView<ImageView>(R.id.iv_gift),
            data.msg.sweetKissInfo?.sweetKissGiftUrl,
            dpToPx(62),
            dpToPx(62)
        )
        val typeCompatTextView: TypeCompatTextView = item.getView(R.id.tv_gift)
        // There are no spaces around the x, so a gift named Rose with count 3 shows as Rosex3.
        typeCompatTextView.text = StringBuilder()
            .append(data.msg?.sweetKissInfo?.sweetKissGiftName)
            .append('x')
            .append(data.msg?.sweetKissInfo?.sweetKissGiftNum.toString())
            .toString()

        val relativeLayout: RelativeLayout = item.getView(R.id.ll_sweet_kiss_container)
        // Forces left-to-right on the container so the row keeps the same arrangement in
        // right-to-left locales.
        relativeLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Registers tv_sweet_kiss with the item helper's child click handling.
        item.addOnClickListener(R.id.tv_sweet_kiss)
        item.applyToView<TypeCompatTextView>(R.id.tv_sweet_kiss) {
            it.alpha = 0.8f
        }
    }


    /**
     * Uses the send background and send text color on both labels, and puts the arrow at the end
     * side of tv_sweet_kiss, which is the right side because the container is forced LTR.
     */
    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundResource(R.id.ll_sweet_kiss_container, R.drawable.im_row_bg_send)
        item.setTextColor(R.id.tv_gift, ContextCompat.getColor(item.context, R.color.im_bg_row_send_text))
        item.setTextColor(R.id.tv_sweet_kiss, ContextCompat.getColor(item.context, R.color.im_bg_row_send_text))
        val textView: TypeCompatTextView = item.getView(R.id.tv_sweet_kiss)
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(item.context, R.drawable.ic_arrow_w_small),
            null
        )
    }

    /**
     * Uses the received background, a different common-resource text color for each label, and a
     * different arrow drawable at the end side.
     */
    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundResource(R.id.ll_sweet_kiss_container, R.drawable.im_row_bg_received)
        item.setTextColor(
            R.id.tv_gift,
            ContextCompat.getColor(item.context, com.dorvarex.velsanor.commonresource.R.color.text_19_333333)
        )
        item.setTextColor(
            R.id.tv_sweet_kiss,
            ContextCompat.getColor(item.context, com.dorvarex.velsanor.commonresource.R.color.text_light99)
        )
        val textView: TypeCompatTextView = item.getView(R.id.tv_sweet_kiss)
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(item.context, R.drawable.ic_arrow_o_small),
            null
        )
    }
}
