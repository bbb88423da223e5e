/*
 * Turns plain system-message text into a SpannableStringBuilder with colored, clickable phrases. A
 * registry of entities is filled once, when the object is first used; each maps a marker or phrase
 * to the text shown and a click callback that opens a URI or dispatches an event through
 * SlyBridge. createSpannable rewrites and decorates the known phrases. Only when none of them is
 * found does it fall back to parseUriLinks, which turns bracketed text followed by a link into a
 * LinkClickSpan that routes the link through IUriService.
 */
package com.dorvarex.velsanor.im.util.span

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import log.Logger3
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.event.ShowWebViewDialogEvent
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.event.SpanVideoChatEvent
import com.dorvarex.velsanor.im.event.SweetKissMsgClickEvent
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator
import tv.athena.core.sly.SlyBridge
import java.util.regex.Pattern

@Deprecated("为了兼容旧版的入库系统消息，新版的系统消息使用的是富文本")
object SpanHelper {

    @JvmField
    var entities = mutableListOf<SpanEntity>()

    init {
        // This is the only entry whose two texts differ: the stored marker is rewritten to the
        // visible label before spans are placed. The other labels are read from resources once,
        // here, so their text stays fixed for the life of the object.
        addEntity(SpanEntity("%Go@", "Go >") {
            ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam("funmet://Profile/MeEditor?from=im")
        })
        addEntity(SpanEntity(getStringById(R.string.to_charge), getStringById(R.string.to_charge)) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("21802", "0002")
            SlyBridge.dispatch(ShowWebViewDialogEvent())
        })
        addEntity(SpanEntity(getStringById(R.string.to_continue_to_open), getStringById(R.string.to_continue_to_open)) {
            SlyBridge.dispatch(FlippedChatEvent(false))
        })
        addEntity(SpanEntity(getStringById(R.string.to_invite_now), getStringById(R.string.to_invite_now)) {
            SlyBridge.dispatch(FlippedChatEvent(true, "1"))
        })
        addEntity(SpanEntity(getStringById(R.string.to_leave_alone), getStringById(R.string.to_leave_alone)) {
            SlyBridge.dispatch(FlippedChatEvent(false))
        })
        addEntity(SpanEntity(getStringById(R.string.to_invite_to_open), getStringById(R.string.to_invite_to_open)) {
            SlyBridge.dispatch(FlippedChatEvent(true, "3"))
        })
        addEntity(SpanEntity(getStringById(R.string.to_video_with_ta), getStringById(R.string.to_video_with_ta)) {
            SlyBridge.dispatch(SpanVideoChatEvent(false))
        })
        addEntity(SpanEntity(getStringById(R.string.to_video_chat_with_her), getStringById(R.string.to_video_chat_with_her)) {
            SlyBridge.dispatch(SpanVideoChatEvent(true))
        })

        addEntity(SpanEntity(getStringById(R.string.to_click_n_look), getStringById(R.string.to_click_n_look)) {
            SlyBridge.dispatch(SweetKissMsgClickEvent())
        })

        addEntity(SpanEntity(ResourceUtil.getString2(R.string.im_stranger_messages_limit_sendgift_3),
                ResourceUtil.getString2(R.string.im_stranger_messages_limit_sendgift_3)) {
            SlyBridge.dispatch(ShowGiftBarEvent("2"))
        })
    }

    /**
     * Only uri is used. view and content match the shape of the LinkClickSpan callback and are
     * ignored, and an empty uri does nothing.
     */
    private fun openUri(view: View?, uri: String, content: String) {
        uri.takeIf { !it.isNullOrEmpty() }?.let {
            ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(it)
        }
    }

    fun createSpannable(toBeSpanString: String): SpannableStringBuilder? {
        var convertString = toBeSpanString
        // Every occurrence of each marker is replaced. Entities run in list order, so text
        // produced by one replacement can be matched by a later entity.
        for (entity in entities) {
            if (convertString.contains(entity.normalText)) {
                convertString = convertString.replace(entity.normalText, entity.highlightText)
            }
        }

        val spannable = SpannableStringBuilder(convertString)

        var hasSpan = false
        // Only the first occurrence of each highlight gets spans, because both ranges start at
        // indexOf.
        for (entity in entities) {
            if (convertString.contains(entity.highlightText)) {
                hasSpan = true
                // The color range is measured with normalText's length. For every entity
                // registered in init this equals highlightText's length; for the first entity, for
                // example, both texts are 4 characters.
                spannable.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FF7000")),
                        convertString.indexOf(entity.highlightText),
                        convertString.indexOf(entity.highlightText) + entity.normalText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        entity.callback.invoke()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Keeps the phrase marked by color alone, without the default link
                        // underline.
                        ds.isUnderlineText = false
                    }
                }, convertString.indexOf(entity.highlightText),
                        convertString.indexOf(entity.highlightText) + entity.highlightText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Link markup is parsed only when no entity phrase matched, so one message never gets both
        // kinds of span.
        return if (hasSpan) {
            spannable
        } else {
            parseUriLinks(spannable)
        }
    }

    /**
     * Turns "[text]url" markup into a clickable [text] span and strips the url and brackets.
     */
    fun parseUriLinks(spannableStr: SpannableStringBuilder): SpannableStringBuilder {
        try {
            val pattern = Pattern.compile("(?i:http|https|girgir)?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")
            val matcher = pattern.matcher(spannableStr)
            while (matcher.find()) {
                // The brackets are checked anywhere in the text, not around this match. If either
                // one is missing, the text is left unchanged and find moves on to the next link.
                if (matcher.start() < matcher.end() && spannableStr.contains("[") && spannableStr.contains("]")) {
                    val startIndex = spannableStr.indexOf("[") + 1
                    // The content runs from the first "[" up to the link, so it includes the
                    // closing bracket. For "[Tap]" followed by a link, content is "Tap]". The span
                    // covers those four characters, and removing the link, then "[", then "]"
                    // shrinks it to "Tap".
                    val content = spannableStr.subSequence(startIndex, spannableStr.indexOf(matcher.group())).toString()
                    Logger3.info("handleUriRouter", "content:${content} url:${matcher.group()}")
                    spannableStr.setSpan(
                            LinkClickSpan(matcher.group(), content) { view, s, s2 ->
                                openUri(view, s, s2)
                            },
                            startIndex,
                            startIndex + content.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    spannableStr.replace(spannableStr.indexOf(matcher.group()),
                            spannableStr.indexOf(matcher.group()) + matcher.group().length, "")
                    spannableStr.replace(spannableStr.indexOf("["), spannableStr.indexOf("[") + 1, "")
                    spannableStr.replace(spannableStr.indexOf("]"), spannableStr.indexOf("]") + 1, "")
                    // The text has shrunk, so the matcher rescans it from the start. Each pass
                    // removes one link and one bracket pair, which lets the loop finish.
                    matcher.reset(spannableStr)
                }
            }
        } catch (e: Throwable) {
            // Any exception is only logged, and the builder is returned with whatever edits were
            // made before it.
            Logger3.info("handleUriRouter", "error:${e.message} spannableStr:$spannableStr")
        }
        return spannableStr
    }

    fun addEntity(entity: SpanEntity) {
        // Prevents registering the same entity twice when callers add more after init.
        if (!entities.contains(entity)) {
            entities.add(entity)
        }
    }
}
