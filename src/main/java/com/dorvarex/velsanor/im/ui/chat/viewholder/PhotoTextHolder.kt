/*
 * Binds a received photo-text card from the message's photoTextInfo: title, picture loaded through
 * Glide, and description. Tapping the card root opens jumpUrl through the URI service and sends a
 * click event with the message id. Each bind also sends a display event. Both events use the value
 * "2" where the rich-text holder uses "1".
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideLoader
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator

class PhotoTextHolder : AbsMsgHolder<MsgWithUser>() {

    override fun itemType() = MsgType.PHOTO_TEXT.ordinal

    override fun getContentLayoutId() = R.layout.im_row_received_photo_text

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)

        // Without photo-text info only the base binding runs, and no click or event is set up.
        val photoInfo = data.msg.photoTextInfo ?: return

        item.setText(R.id.tv_photo_text_title, photoInfo.title)
        item.setImage(R.id.iv_pic) { glideLoader.loadImageSimple(it, photoInfo.picUrl) }
        item.setText(R.id.tv_desc, photoInfo.desc)
        // The listener is on the whole root view, so a tap anywhere on the card opens the link and
        // reports the click.
        item.getView<View>(R.id.ll_root).setOnClickWithNetworkCheck {
            ServiceLocator.AxisService.getService<IUriService>()?.handlerUriWithParam(photoInfo.jumpUrl)
            ServiceLocator.AxisService.getService<IWellato>()?.sendEvent("20603", "0031", "2", data.msg.msgId.toString())
        }
        ServiceLocator.AxisService.getService<IWellato>()?.sendEvent("20603", "0030", "2")
    }
}
