/*
 * Binds a chat row for a voucher exchange message: fills its content, icon, description and button
 * label from the message's voucher payload and wires the button. Each bind logs an exposure event.
 * A button click posts a VoucherExchangeClickEvent carrying the message uuid on the Sly bus for
 * whichever subscriber handles the exchange, and also sends a click event.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.event.VoucherExchangeClickEvent
import app.log2.Log2
import service.AxisService
import tv.athena.core.sly.Sly

class VoucherExchangeHolder : SimpleItemHolder<MsgWithUser>() {
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // Without a voucher payload nothing is bound. Each empty field below clears that view's
        // text or image.
        data.msg.voucherExchangeMsg?.run {

            // voucherContent is parsed as HTML, so markup in it is rendered as styled text rather
            // than shown literally.
            if (!TextUtils.isEmpty(voucherContent)) {
                val htmlString = Html.fromHtml(voucherContent)
                item.setText(R.id.tv_voucher_content, htmlString)
            } else {
                item.setText(R.id.tv_voucher_content, "")
            }

            if (!TextUtils.isEmpty(voucherIcon)) {
                // The icon is requested at 42 by 42 dp, converted to pixels for the loader.
                item.setImage(R.id.ic_voucher) {
                    glideLoader.loadImageSimple(it, voucherIcon, 42.dpToPx(), 42.dpToPx())
                }
            } else {
                item.getView<ImageView>(R.id.ic_voucher).setImageDrawable(null)
            }

            if (!TextUtils.isEmpty(voucherDesc)) {
                item.setText(R.id.tv_voucher_desc, voucherDesc)
            } else {
                item.setText(R.id.tv_voucher_desc, "")
            }

            if (!TextUtils.isEmpty(voucherBtn)) {
                item.setText(R.id.btn_voucher, voucherBtn)
            } else {
                item.setText(R.id.btn_voucher, "")
            }


            // The handler captures data, so the posted event names the message bound in this call.
            item.getView<View>(R.id.btn_voucher).setOnClickWithNetworkCheck {
                Log2.info("VoucherExchangeHolder", "btn_voucher click")
                Sly.post(VoucherExchangeClickEvent(data.msg.uuid))
                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("515002", "0002")
            }

            // Sent on every bind, so a row bound again reports another exposure.
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("515002", "0001")

        }
    }

    override fun layoutId(): Int = R.layout.im_row_voucher_exchange

    /**
     * The view type is the enum's ordinal, so reordering MsgType changes this value.
     */
    override fun itemType(): Int = MsgType.VOUCHER_EXCHANGE.ordinal

}
