/*
 * Renders a combo gift chat line. bind pulls a ComboHitEvent out of ChatExtendInfo and builds its
 * text with buildComboText from the app config templates. The template is chosen by whether the
 * logged-in user sent the gift and whether the combo has finished, and the other party's name is
 * highlighted. bind then loads the gift icon in the background and draws it over a two-character
 * "__" placeholder. itemView.tag records which info is currently bound, so an image that arrives
 * after the holder is recycled is ignored. create inflates the layout and wraps it in a holder.
 */
package com.duowan.voice.room.chat.view.viewholder

import app.auth.AccountManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.data.InteractGiftConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.DrawableSpan
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import log.Logger
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.util.FP

class VideoChatGiftViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    lateinit var messageView: MessageTextView

    /**
     * Read once per holder on first use. If it is null, every template check below fails and the
     * combo text comes out empty.
     */
    private val config: InteractGiftConfig? by lazy {
        AppConfigV2.getObject(AppConfigKey.COMMAND_GIFT_CONFIG, InteractGiftConfig::class.java)
    }

    init {
        messageView = itemView.findViewById(R.id.tv_message)
    }

    fun bind(info: ChatExtendInfo) {
        // Throws ClassCastException if dataObject holds anything other than a ComboHitEvent.
        val item = info.dataObject as ComboHitEvent
        // Matched by identity in onLoadSucceeded, which drops bitmaps meant for an earlier bind.
        itemView.tag = info
        val context = itemView.context
        messageView.setTextColor(ContextCompat.getColor(context, com.dorvarex.velsanor.commonresource.R.color.text_83_b2ffffff))
        messageView.setBackgroundResource(R.drawable.bg_liveroom_chat_text)
        val propsUrl = item.propsUrl
        // 礼物图标加载
        val s = buildComboText(item)
        val ssb = SpannableStringBuilder(s)
        messageView.text = ssb
        // The icon is loaded only if the template contains "__" and propsUrl is non-empty. Only
        // the first "__" is used, and the image span covers pos to pos + 2.
        val pos = s.indexOf("__")
        if (pos >= 0 && !FP.empty(propsUrl)) {
            GlideUtilsKt.loadBitmap(context, propsUrl, dpToPx(20), dpToPx(20), object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // clearSpans also removes the white bold name spans that were copied from s
                    // into ssb.
                    ssb.clearSpans()
                }

                override fun onLoadSucceeded(resource: Bitmap?) {
                    if (itemView.tag !== info) return
                    val size: Int = ScreenUtils.dpToPx(20)
                    val bd = BitmapDrawable(context.resources, resource)
                    bd.setBounds(0, 0, size, size)
                    val imageSpan = DrawableSpan(bd)
                    // ssb is the same builder shown at bind time. Reassigning the text afterwards
                    // makes the view show the new span.
                    ssb.setSpan(imageSpan, pos, pos + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    messageView.text = ssb
                }

                override fun onLoadFailed() {
                    Logger.error("VideoChatGiftViewHolder", "onLoadFailed()")
                }
            })
        }
        messageView.enableLinkMovement()
    }

    fun buildComboText(item: ComboHitEvent): SpannableString {
        // Sets isYou when the logged-in user is the sender, which picks the sender templates.
        val isYou = AccountManager.getLoggedInUserId() == item.senderuid
        // Falls back to the uid as text when the nickname is empty, so strName is never empty.
        val strSender = if (!TextUtils.isEmpty(item.sendernickname)) item.sendernickname else item.senderuid.toString()
        val strReceiver = if (!TextUtils.isEmpty(item.recvernickname)) item.recvernickname else item.recveruid.toString()
        val strName = if (isYou) strReceiver else strSender
        var strCombo = ""
        if (isYou) {
            //我是送礼人
            if (item.isFinish) {
                if (!TextUtils.isEmpty(config?.comboEndSenderFormatString)) {
                    strCombo = java.lang.String.format(
                        config!!.comboEndSenderFormatString,
                        (item.comboHits * item.count).toString(),
                        strName,
                    )
                }
            } else if (!TextUtils.isEmpty(config?.comboStartSenderFormatString)) {
                strCombo = java.lang.String.format(config!!.comboStartSenderFormatString, strName)
            }
        } else {
            //我是收礼人
            if (item.isFinish) {
                if (!TextUtils.isEmpty(config?.comboEndReceiverFormatString)) {
                    strCombo = java.lang.String.format(
                        config!!.comboEndReceiverFormatString,
                        strName,
                        (item.comboHits * item.count).toString(),
                    )
                }
            } else if (!TextUtils.isEmpty(config?.comboStartReceiverFormatString)) {
                strCombo = java.lang.String.format(config!!.comboStartReceiverFormatString, strName)
            }
        }
        val ss = SpannableString(strCombo)
        // Only the first occurrence of the name is styled. If no template applied, the text is
        // empty, indexOf returns -1, and plain text is returned.
        val highlightPos = strCombo.indexOf(strName)
        if (highlightPos == -1) {
            return ss
        }

        //设置高亮样式一
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#FFFFFF")),
            highlightPos,
            highlightPos + strName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        ss.setSpan(
            StyleSpan(Typeface.BOLD),
            highlightPos,
            highlightPos + strName.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        return ss
    }

    companion object {
        /**
         * A null parent means the root layout params from the XML are not applied.
         */
        fun create(context: Context?): VideoChatGiftViewHolder {
            val inflate = View.inflate(context, R.layout.layout_video_chat_gift, null)
            return VideoChatGiftViewHolder(inflate)
        }
    }
}
