/*
 * Renders a highlight chat message as a text bubble whose linked phrases are drawn in a fixed
 * color and open their link on tap. bindItem2 binds the base parts first. Then, only when
 * highLightInfo exists, it builds the spannable, puts it in tv_chat_content and enables link
 * clicks. The self and other hooks only pick the background and the text color.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.simpleui.util.SpannableUtil
import service.AxisService

/**
 * 高亮消息UI处理，高亮文字点击后打开其跳转链接
 */
class HighlightMsgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun bindItem2(item: ItemHelper, data: MsgWithUser, list: List<Any>?) {
        super.bindItem2(item, data, list)
        data.msg.highLightInfo?.apply {
            val normalText = normalText
            val highlightRegex = highlightReplaceText
            val bodyList = highLightInfoBodyList ?: arrayListOf()
            val spannableUtil = SpannableUtil.newInstance()
            var count = 0
            // Each piece of normalText between highlightReplaceText matches is followed by the
            // next body's highlightText while bodies remain. Example: "Hi {} and {}" cut at "{}"
            // gives "Hi ", " and " and "", so two bodies yield Hi, body 0, and, body 1. Bodies
            // past the piece count are dropped.
            val splitRegex = normalText.split(highlightRegex)
            splitRegex.forEach {
                spannableUtil.append(it)
                if (count < (bodyList?.size ?: 0)) {
                    bodyList?.get(count)?.apply {
                        spannableUtil.append(highlightText, ForegroundColorSpan(Color.parseColor("#FF7000")), object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                AxisService.ServiceHub.getService(IUriService::class.java)?.handlerUriWithParam(skipLink)
                                Log2.info(TAG, skipLink ?: "")
                            }

                            // Not calling super skips the default link color and underline, so the
                            // ForegroundColorSpan color shows with no underline.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }
                        })
                    }
                }
                count++
            }
            item.setText(R.id.tv_chat_content, spannableUtil.build())
            val textView = item.getView(R.id.tv_chat_content) as TypeCompatTextView
            // Turning selection off resets the TextView's movement method, so it has to run before
            // enableLinkMovement or the spans would stop taking clicks.
            textView.setTextIsSelectable(false)
            textView.enableLinkMovement()

            setIMTextOrderUI(item, data.msg)
        }
    }

    override fun bindSelfExtra(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundResource(R.id.tv_chat_content, R.drawable.im_row_bg_send)
        item.setTextColorRes(R.id.tv_chat_content, AppContextHolder.instance.getColor(R.color.im_bg_row_send_text))
    }

    override fun bindOtherExtra(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundResource(R.id.tv_chat_content, R.drawable.im_row_bg_received)
        item.setTextColorRes(R.id.tv_chat_content, AppContextHolder.instance.getColor(com.dorvarex.velsanor.commonresource.R.color.text_21_ff1d1d1d))
    }

    /**
     * The enum ordinal is the view type, so reordering MsgType changes it.
     */
    override fun itemType(): Int {
        return MsgType.HIGHLIGHT.ordinal
    }

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_text
    }

    companion object {
        private const val TAG = "HighLightHolder"
    }
}
