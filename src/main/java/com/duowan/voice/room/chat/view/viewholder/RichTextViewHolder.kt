/*
 * Binds a rich text chat row by handing the message, a width limit and an optional button label to
 * the rich text service inside the view's lifecycle coroutine scope. The label is built from the
 * message's extra info with a rounded background and a click handler. A click routes the action
 * URL to the URI service and reports an event.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.kt.getLifecycleScope
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator
import app.span.RoundBackgroundSpan
import tv.athena.live.api.chatroom.ChatExtendInfo

class RichTextViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(context: Context?): RichTextViewHolder {
            val view: View = View.inflate(context, R.layout.layout_rich_text_item, null)
            return RichTextViewHolder(view, context!!)
        }
    }

    fun onBindChargerData(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        Logger.info(
            "RichTextViewHolder",
            "onBindChargerData() message: ${item.message}"
        )
        // Stays null when the info map has no button key, and null is then passed to the rich text
        // service.
        var action: SpannableString? = null
        val btnTip = item.infoMap[ChatExtendKeys.bizSysTipBtn]
        btnTip?.let {
            val btnTxt = SpannableString(it.orElse("我要参与"))
            action = btnTxt
            val backgroundSpan = RoundBackgroundSpan(
                parseColorOrDefault(item.infoMap[ChatExtendKeys.bizSysTipBtnColor]),
                Color.WHITE,
                50f,
                15f,
                15f,
                30f,
            )
            btnTxt.setSpan(backgroundSpan, 0, btnTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            btnTxt.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The URL is read at tap time, not at bind time, and an absent or empty action
                    // makes the tap do nothing.
                    val url = item.infoMap[ChatExtendKeys.bizSysTipBtnAction]
                    if (!TextUtils.isEmpty(url)) {
                        onClickLink(url!!)
                    }
                }
            }, 0, btnTxt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // 获取 Lifecycle 生命周期协程作用域
        holder.itemView.getLifecycleScope()?.launch {
            // Runs only if a lifecycle scope and the service are both found; otherwise the text
            // view is left as it was. The width is the screen width less 95dp, e.g. 1080px minus
            // 285px at 3x density gives 795px.
            ServiceLocator.getService(IRichTextService::class.java)?.applyRichText(
                context,
                holder.itemView.findViewById<TypeCompatTextView>(R.id.tv_rich_text),
                item.message,
                ScreenUtils.getWidthPixels() - dpToPx(95),
                action
            )
        }
    }

    fun parseColorOrDefault(color: String?): Int {
        // A null color uses the default directly. A malformed one like "#12" makes parseColor
        // throw, runCatching turns that into null, and the default is returned.
        return kotlin.runCatching {
            Color.parseColor(color ?: "#FF6959")
        }.getOrNull() ?: Color.parseColor("#FF6959")
    }

    fun onClickLink(url: String) {
        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(url)
        Logger.info("RichTextViewHolder", "onBindChargerData onClickLink url: $url")
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("21701","0014","")
    }
}
