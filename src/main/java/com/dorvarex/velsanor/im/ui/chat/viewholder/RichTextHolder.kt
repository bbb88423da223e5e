/*
 * Binds a received rich-text row. It sizes and aligns the text view by the markup in tipsText,
 * then hands rendering to the rich-text service, whose link callback opens the URL and sends a
 * click event. Long presses on the text are forwarded to the content frame. itemType and
 * getContentLayoutId tie this holder to RICH_TEXT and its layout.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.schemalaunch.UriParam
import log.Logger3
import service.ServiceLocator

class RichTextHolder : AbsMsgHolder<MsgWithUser>() {
    override fun itemType() = MsgType.RICH_TEXT.ordinal
    override fun getContentLayoutId() = R.layout.im_row_received_rich_text

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindItem2(item, data, payloads)

        Logger3.info(TAG, "bindItem() RichText content: ${data.msg}")
        val textView = item.getView(R.id.tv_rich_text_content) as TypeCompatTextView
        val richTextInfo = data.msg.richTextInfo
        // A missing richTextInfo or tipsText becomes an empty string, which takes the wrap-content
        // branch below.
        val tipsText = richTextInfo?.tipsText ?: ""
        with(textView.layoutParams as? LinearLayout.LayoutParams) {
            // Text with "<icon" or "<button" markup is centered in a fixed 240dp box. All other
            // text wraps its content. If the params are not LinearLayout params, only the gravity
            // changes.
            if (tipsText.contains("<icon") || tipsText.contains("<button")) {
                textView.gravity = Gravity.CENTER
                this?.width = ScreenUtils.dpToPx(240)
            } else {
                textView.gravity = Gravity.NO_GRAVITY
                this?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        textView.requestLayout()
        // The render width is always 240dp, even when the view itself was set to wrap content.
        ServiceLocator.AxisService.getService<IRichTextService>()?.showRichText(
            item.context,
            textView,
            tipsText,
            width = dpToPx(240)
        ) { url ->
            data.msg?.run {
                // The URI is opened with a UriParam built from the message's uuid and the same
                // tipsText that was rendered. The click event with the msgId follows.
                ServiceLocator.AxisService.getService<IUriService>()?.handlerUri(url, UriParam(uuid, tipsText))
            }
            ServiceLocator.AxisService.getService<IWellato>()?.sendEvent("20603", "0031", "1", data.msg.msgId.toString())
        }
        ServiceLocator.AxisService.getService<IWellato>()?.sendEvent("20603", "0030", "1")
        (item.getView(R.id.tv_rich_text_content) as TypeCompatTextView).setOnLongClickListener {
            val view = item.getView(R.id.contentFrameLayout) as FrameLayout
            view.performLongClick()
            true
        }
    }

    companion object {
        private const val TAG = "RichTextHolder"
    }
}
