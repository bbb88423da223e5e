/*
 * Renders four kinds of public-screen chat rows: combo gift hits, follow events, room entrances
 * and mic-join requests. Each one puts the user names inside a single message text and hides the
 * separate nickname views. Each public bind method first stores its item in itemView.tag. It then
 * builds a message string and passes it to bindLabelText, which adds clickable nickname spans and
 * the medal label. After that it sets the avatar image and its click listener. bindComboHit may
 * bind the text later, from a Glide callback, and uses the tag to drop results that arrive after
 * the row has been recycled. Binding errors are caught and logged, not thrown.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.chat.view.PublicScreenView
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.DrawableSpan
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.config4.UrlConfig
import java.util.Locale
import log.Logger
import org.json.JSONException
import org.json.JSONObject
import tv.athena.live.api.chatroom.BaseChatInfo
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.component.business.chatroom.core.bean.ChatEntranceWaterInfo
import tv.athena.util.FP

class NoNickNameViewHolder(itemView: View, val itemType: Int) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Inflates with no parent, so the root element's layout params are not resolved against a
         * parent at this point.
         */
        fun create(context: Context?, itemType: Int): NoNickNameViewHolder {
            val view = View.inflate(
                context,
                R.layout.layout_nickname_less_item,
                null
            )
            return NoNickNameViewHolder(view, itemType)
        }
    }

    /**
     * Read only inside the avatar click listener, at tap time. While it is null, taps are logged
     * but nothing is opened.
     */
    private var clickCallback: PublicScreenView.ClickCallback? = null
    private val avatarView: AvatarView = itemView.findViewById(com.duowan.voice.videochat.R.id.iv_user_header)
    private val messageView: MessageTextView = itemView.findViewById(com.duowan.voice.videochat.R.id.tv_message)
    private val messageContainer: View = itemView.findViewById(R.id.message_container)
    private val vipLabelView: ImageView = itemView.findViewById(R.id.iv_vip_label)

    /**
     * Returns this so the call can be chained after create(). Because the listener reads the field
     * when tapped, setting it after a bind still takes effect.
     */
    fun setClickCallback(clickCallback: PublicScreenView.ClickCallback?): NoNickNameViewHolder {
        this.clickCallback = clickCallback
        return this
    }

    /**
     * The names appear inside the message text in these rows, so the nickname label and its
     * mao_hao companion view are hidden.
     */
    private fun hideNickName() {
        itemView.findViewById<View>(R.id.tv_nick_name).visibility = View.GONE
        itemView.findViewById<View>(R.id.mao_hao).visibility = View.GONE
    }

    /**
     * A String msg is rebuilt from finalMsg, while an existing SpannableStringBuilder is reused
     * and spanned in place. The sender name gets a clickable UidClickableSpan, then the receiver
     * name gets one when it applies, and finally the medal label is shown or hidden. A null
     * finalMsg or null sender name fails at !!. The catch logs it and leaves the previous text and
     * label untouched.
     */
    private fun bindLabelText(
        medalUrl: String?,
        msg: CharSequence?,
        finalMsg: String?,
        contetnx: Context,
        nickinfo: NickInfo,
        nickNameColor: Int,
    ) {
        try {
            var builderStyle: SpannableStringBuilder? = null
            // Any other msg type, null included, leaves builderStyle null. setClickNickSpan then
            // swallows the failed setSpan and returns null, so the message text is cleared.
            when (msg) {
                is String -> builderStyle = SpannableStringBuilder(finalMsg)
                is SpannableStringBuilder -> builderStyle = msg
                else -> {
                }
            }
            var senderNickName = nickinfo.senderNickName

            // The sender span uses the name's last occurrence in finalMsg. If the name is absent,
            // start is -1, setSpan fails inside setClickNickSpan, and the text shows without that
            // span.
            var style: SpannableStringBuilder? = setClickNickSpan(
                builderStyle,
                finalMsg!!.lastIndexOf(senderNickName!!),
                senderNickName,
                nickinfo.senderUid,
                nickNameColor
            )
            // The receiver span needs both a non-empty name and a uid above 0. It uses the first
            // occurrence of the name and always the text_52_ffec86 color, whatever nickNameColor
            // is.
            if (!TextUtils.isEmpty(nickinfo.recvNickName)) {
                if (nickinfo.recvUid > 0L) {
                    senderNickName = nickinfo.recvNickName
                    // Both calls return the same builderStyle object, so reassigning style keeps
                    // the sender span already set on it.
                    style =
                        setClickNickSpan(
                            builderStyle,
                            finalMsg.indexOf(senderNickName!!),
                            senderNickName,
                            nickinfo.recvUid,
                            com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
                        )
                }
            }

            // An empty or null medalUrl hides the label. Otherwise the image load is started and
            // the label is made visible at once.
            if (TextUtils.isEmpty(medalUrl)) {
                vipLabelView.visibility = View.GONE
            } else {
                GlideUtilsKt.loadImageSimple(vipLabelView, medalUrl)
                vipLabelView.visibility = View.VISIBLE
            }

            messageView.text = style
            messageView.enableLinkMovement()
        } catch (e: Throwable) {
            Logger.info("ExampleViewHolder", "setWidthLabel error = $e")
        }
    }

    private fun addMedalView(itemView: View, medalContainerUrls: String?) {
        val medalContainerLayout = itemView.findViewById<MedalContainerLayout>(R.id.medal_container)
        // null and an empty string both hide the container.
        if (medalContainerUrls == null) {
            medalContainerLayout.visibility = View.GONE
            return
        }
        if (TextUtils.isEmpty(medalContainerUrls)) {
            medalContainerLayout.visibility = View.GONE
        } else {
            // Shows one medal built from the single URL, with the remaining DataItem fields passed
            // as 0 and null.
            val items: MutableList<MedalContainerLayout.DataItem> = ArrayList()
            items.add(
                MedalContainerLayout.DataItem(
                    0,
                    medalContainerUrls,
                    0,
                    0,
                    null
                )
            )
            medalContainerLayout.addMedal(items)
            medalContainerLayout.visibility =
                View.VISIBLE
        }
    }

    /**
     * The dataObject cast is unchecked and sits outside any try, so the item must carry a
     * ComboHitEvent. The tag is set before any asynchronous work so that the image callbacks can
     * tell whether the row still shows this item.
     */
    @SuppressLint("StringFormatMatches")
    fun bindComboHit(item: ChatExtendInfo, position: Int) {
        hideNickName()
        val event = item.dataObject as ComboHitEvent
        itemView.tag = item
        val context = itemView.context
        vipLabelView.visibility = View.GONE
        messageView.setTextColor(
            ContextCompat.getColor(context, com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86)
        )

        messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)
        var sendNickName = event.sendernickname
        val propsUrl = event.propsUrl
        if (TextUtils.isEmpty(sendNickName)) {
            sendNickName = event.senderuid.toString()
            Logger.info(
                "ExampleViewHolder",
                "sendNickName is null use uid sender = " + event.senderuid
            )
        }
        if (!TextUtils.isEmpty(sendNickName)) {
            var sendGiftType = 0
            try {
                // A malformed or missing expend is only printed and leaves sendGiftType at its 0
                // default.
                val jsonObject = JSONObject(event.expend)
                sendGiftType = jsonObject.optInt("sendGiftType", 0)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // sendGiftType 15 selects buildSpecialMessage. Every other value, including the 0
            // fallback, selects buildGiftMessage.
            val msg: String = if (sendGiftType == 15) buildSpecialMessage(context, event)
            else buildGiftMessage(context, event)

            val builder = SpannableStringBuilder(msg)
            // Carries both names and uids so that bindLabelText can span the sender and, when
            // recveruid is positive, the receiver.
            val nickinfo = NickInfo()
            nickinfo.senderNickName = event.sendernickname
            nickinfo.senderUid = event.senderuid
            nickinfo.recvNickName = event.recvernickname
            nickinfo.recvUid = event.recveruid
            // The "__" placeholder marks where the gift icon goes. Without a placeholder, or when
            // propsUrl fails the FP.empty check, the text is bound at once with no icon.
            val index = msg.indexOf("__")
            if (index >= 0 && !FP.empty(propsUrl)) {
                // Requests a 20dp square bitmap. The callback can arrive after this holder has
                // been rebound to another item, which is why the tag is checked below.
                GlideUtilsKt.loadBitmap(
                    context,
                    propsUrl,
                    20.dpToPx(),
                    20.dpToPx(),
                    object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                        // clearSpans removes every span on the shared builder, including nickname
                        // spans from an earlier bind of the same text. The text is then rebound
                        // without the icon.
                        override fun onLoadCleared(drawable: Drawable?) {
                            builder.clearSpans()
                            bindSenderAvatar(event, builder, msg, context, nickinfo)
                        }

                        override fun onLoadSucceeded(bitmap: Bitmap?) {
                            // Identity check against the tag set at the start of the bind. If the
                            // row now shows another item, the icon is dropped so it cannot
                            // overwrite the newer text.
                            if (itemView.tag !== item) return
                            val boundSize = DimenUtil.dpToPx(20)
                            val giftIcon = BitmapDrawable(context.resources, bitmap)
                            giftIcon.setBounds(0, 0, boundSize, boundSize)
                            val span = DrawableSpan(giftIcon)
                            // The span covers exactly the two placeholder characters. For a "__"
                            // at index 10, it spans 10 and 11, drawing the icon in their place.
                            builder.setSpan(span, index, index + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            bindSenderAvatar(
                                event,
                                builder,
                                msg,
                                context,
                                nickinfo
                            )
                        }

                        // A failed load still binds the text, with "__" left as plain characters,
                        // but only while the row still holds this item.
                        override fun onLoadFailed() {
                            Logger.error("ExampleViewHolder", "onLoadFailed()")
                            if (itemView.tag === item) {
                                bindSenderAvatar(event, builder, msg, context, nickinfo)
                            }
                        }
                    }
                )
            } else {
                bindSenderAvatar(event, builder, msg, context, nickinfo)
            }
            // 头像判断
            bindAvatarClick(avatarView, event.senderuid)
        }
    }

    /**
     * Chooses among three formats. An allPackagePrice of 0 or more gives the send-all message with
     * that price. Otherwise, an unfinished combo gives the running message, and a finished one
     * gives the final message with a total count. A malformed expend leaves allPackagePrice at -1
     * and isSendAllGuest at 0, so only the last two formats can be picked.
     */
    private fun buildGiftMessage(context: Context, item: ComboHitEvent): String {
        var sendNickName = item.sendernickname

        val jsonObject: JSONObject
        var allPackagePrice: Long = -1
        var isSendAllGuest = 0
        try {
            jsonObject = JSONObject(item.expend)
            allPackagePrice = jsonObject.optLong("allPackagePrice", -1)
            // Only the value 1 counts as sending to all guests. Any other number, or a missing
            // key, is treated as 0.
            isSendAllGuest = if (jsonObject.optLong("isSendAllGuest", 0) == 1L) 1 else 0
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val result = if (allPackagePrice > -1) {
            // Locale.ENGLISH keeps digits such as the price in Western form whatever the device
            // locale is.
            String.format(
                Locale.ENGLISH,
                context.getString(com.dorvarex.velsanor.framework.R.string.gift_send_all_last_msg),
                sendNickName,
                allPackagePrice,
                item.recvernickname
            )
        } else if (!item.isFinish) {
            String.format(
                Locale.ENGLISH,
                context.getString(com.dorvarex.velsanor.framework.R.string.revenue_room_songli_liushui1),
                sendNickName,
                item.propsName,
                if (isSendAllGuest == 1) context.getString(com.dorvarex.velsanor.framework.R.string.gift_send_all_mic_msg) else item.recvernickname
            )
        } else run {
            // When the gift went to all guests, the receiver name is replaced by the
            // gift_send_all_mic_msg text. The total shown is comboHits times count, so 3 hits of 5
            // gifts gives 15.
            val nick = if (isSendAllGuest == 1) context.getString(com.dorvarex.velsanor.framework.R.string.gift_send_all_mic_msg)
            else item.recvernickname
            String.format(
                Locale.ENGLISH,
                context.getString(com.dorvarex.velsanor.framework.R.string.revenue_room_songli_liushui2),
                sendNickName,
                item.propsName,
                item.comboHits * item.count,
                nick
            )
        }
        return result
    }

    protected fun buildSpecialMessage(context: Context, item: ComboHitEvent): String {
        return ""
    }

    private fun bindSenderAvatar(
        event: ComboHitEvent,
        builder: SpannableStringBuilder,
        msg: String,
        context: Context,
        nickinfo: NickInfo
    ) {
        // If expend is not valid JSON, the text is bound without a medal and the avatar is not
        // updated.
        try {
            val jsonObject = JSONObject(event.expend)
            // optString returns an empty string for a missing key, so absent fields count as empty
            // rather than null.
            val senderAvatar = jsonObject.optString("senderAvatar")
            val senderAvatarFrame = jsonObject.optString("senderAvatarFrame")
            val senderMedalUrl =
                jsonObject.optString("senderMedalUrl")
            // A non-empty medal URL switches the sender nickname color from text_52_ffec86 to
            // text_76_ff3434.
            bindLabelText(
                senderMedalUrl,
                builder,
                msg,
                context,
                nickinfo,
                if (!TextUtils.isEmpty(senderMedalUrl)) {
                    com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434
                } else {
                    com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
                }
            )
            // Runs after the text is bound. bindLabelText catches its own errors, so a text
            // failure does not stop the avatar update.
            avatarView.updateAvatarAndFrameUrl(senderAvatar, senderAvatarFrame)
        } catch (e: JSONException) {
            e.printStackTrace()
            bindLabelText(
                null,
                builder,
                msg,
                context,
                nickinfo,
                com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
            )
        }
    }

    /**
     * Spans the range from start to start + str.length, so start 4 with "Tom" covers 4 to 7. A
     * negative or out-of-range start, or a null style, makes setSpan throw. The catch logs it and
     * returns the builder unchanged. A null str fails before the try, in the caller's try.
     */
    private fun setClickNickSpan(
        style: SpannableStringBuilder?,
        start: Int,
        str: String?,
        uid: Long,
        nickNameColor: Int
    ): SpannableStringBuilder? {
        val stop = start + str!!.length
        val clickableSpan = UidClickableSpan()
        clickableSpan.uid = uid
        clickableSpan.setColorResId(nickNameColor)
        try {
            style!!.setSpan(clickableSpan, start, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            Logger.info("setSpan", "setOnClickNickName$e")
            // 不应该crash
        }
        return style
    }

    /**
     * A followInMic of "0" passes only the operator's name to room_befollowed. A value of "1"
     * passes the operator and the followed user to room_followspeaker and also spans the followed
     * user. The plain text set first is replaced by bindLabelText's spanned version. Missing uid
     * strings or non-numeric ones fail in the cast or in toLong, and the outer catch logs that.
     */
    fun bindFollowHolder(item: ChatExtendInfo?) {
        hideNickName()
        val context = itemView.context
        var binder: String?
        var msg: String? = null
        try {
            // The tag is set before the null check, so a pending gift-icon load from an earlier
            // combo bind sees a different tag and is dropped.
            itemView.tag = item
            if (item == null) return
            // An empty or missing followInMic returns here, with the text, avatar and background
            // left as the row already had them.
            val followInMic = item.infoMap[ChatExtendKeys.followInMic] as String?
            if (TextUtils.isEmpty(followInMic)) return
            val followOperateNickName =
                item.infoMap[ChatExtendKeys.followOperateNickName] as String?
            if ("0" == followInMic) {
                if (!TextUtils.isEmpty(followOperateNickName)) {
                    msg = context.getString(com.dorvarex.velsanor.framework.R.string.room_befollowed, followOperateNickName)
                    messageView.text = context.getString(com.dorvarex.velsanor.framework.R.string.room_befollowed, followOperateNickName)
                }
            }

            if ("1" == followInMic) {
                binder = item.infoMap[ChatExtendKeys.followBeFollowNickName] as String?
                messageView.text =
                    context.getString(com.dorvarex.velsanor.framework.R.string.room_followspeaker, followOperateNickName, binder)
                msg = context.getString(com.dorvarex.velsanor.framework.R.string.room_followspeaker, followOperateNickName, binder)
            }

            messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)
            // An empty header URL is turned into null before it reaches the avatar view.
            var liveUserHeaderUrl: String? = item.infoMap[ChatExtendKeys.liveUserHeaderUrl] as String?
            if (TextUtils.isEmpty(liveUserHeaderUrl)) {
                liveUserHeaderUrl = null
            }
            val liveVipFrameUrl = item.infoMap[ChatExtendKeys.liveVipFrameUrl] as String?
            val liveVipMedalUrl =
                item.infoMap[ChatExtendKeys.liveVipMedalUrl] as String?
            messageView.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
                )
            )
            val nickinfo = NickInfo()
            nickinfo.senderNickName =
                item.infoMap[ChatExtendKeys.followOperateNickName] as String?
            nickinfo.senderUid =
                (item.infoMap[ChatExtendKeys.followOperateUid] as String).toLong()
            // Only a follow aimed at a speaker has a second person, so only then are the receiver
            // name and uid filled in.
            if ("1" == followInMic) {
                nickinfo.recvNickName =
                    item.infoMap[ChatExtendKeys.followBeFollowNickName] as String?
                nickinfo.recvUid =
                    (item.infoMap[ChatExtendKeys.followBeFollowUid] as String).toLong()
            }
            bindLabelText(
                liveVipMedalUrl, msg, msg, context, nickinfo,
                if (!TextUtils.isEmpty(liveVipMedalUrl)) com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434
                else com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
            )
            bindAvatarClick(
                avatarView,
                (item.infoMap[ChatExtendKeys.followOperateUid] as String).toLong()
            )
            avatarView.updateAvatarAndFrameUrl(liveUserHeaderUrl, liveVipFrameUrl)
        } catch (e: Throwable) {
            Logger.error("ExampleViewHolder", "onBindFollowHolder error = $e")
        }
    }


    /**
     * Uids default to 0. Entrance and apply-link rows set only the sender, so bindLabelText gives
     * them a single span.
     */
    private inner class NickInfo {
        var senderNickName: String? = null
        var senderUid: Long = 0
        var recvNickName: String? = null
        var recvUid: Long = 0
    }

    //进入房间消息
    fun bindEntranceWater(chatInfo: BaseChatInfo?) {
        // Builds the room_entertheroom text from the entrant's name. It reads the avatar, frame,
        // medal and medal-strip URLs from the JSON extend string. A null chatInfo leaves only the
        // new tag and the hidden nickname views. A chatInfo of another type, or a malformed
        // extend, throws and is logged.
        hideNickName()
        itemView.tag = chatInfo
        try {
            val context = itemView.context
            var extendMap: Map<String, String?> = mutableMapOf()
            if (chatInfo != null) {
                chatInfo as ChatEntranceWaterInfo

                val messageStr = context.getString(
                    com.dorvarex.velsanor.framework.R.string.room_entertheroom,
                    chatInfo.nikeName
                )

                messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)

                if (!TextUtils.isEmpty(chatInfo.extend)) {
                    // Gson reads extend as a flat string map. An empty extend keeps the empty map,
                    // so every lookup below yields null.
                    extendMap = Gson().fromJson(chatInfo.extend, object : TypeToken<Map<String, String?>>() {}.type)
                }

                var avatarHeadUrl: String? = extendMap[ChatExtendKeys.liveUserHeaderUrl]
                avatarHeadUrl = if (TextUtils.isEmpty(avatarHeadUrl)) null else avatarHeadUrl
                val medalUrl: String? = extendMap[ChatExtendKeys.liveVipMedalUrl]
                val avatarFrameUrl = extendMap[ChatExtendKeys.liveVipFrameUrl]

                // Here the medal decides the base text color too, not just the nickname span
                // color.
                if (!TextUtils.isEmpty(medalUrl)) {
                    messageView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434
                        )
                    )
                } else {
                    messageView.setTextColor(
                        ContextCompat.getColor(
                            context,
                            com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
                        )
                    )
                }

                val nickinfo = NickInfo()
                nickinfo.senderNickName = chatInfo.nikeName
                nickinfo.senderUid = chatInfo.enterUid
                bindLabelText(
                    medalUrl, messageStr, messageStr, context, nickinfo,
                    if (!TextUtils.isEmpty(medalUrl)) com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434
                    else com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
                )
                bindAvatarClick(avatarView, chatInfo.enterUid)
                avatarView.updateAvatarAndFrameUrl(avatarHeadUrl, avatarFrameUrl)
                // Only this bind sets the medal strip. A null or empty medalContainerUrl hides it.
                addMedalView(itemView, extendMap[ChatExtendKeys.medalContainerUrl])
            }
        } catch (e: Throwable) {
            Logger.info("ExampleViewHolder", "entrancewater error = $e")
        }
    }


    //申请上麦消息
    fun bindApplyLink(chatExtendInfo: ChatExtendInfo?) {
        // A null item, or a dataObject that is not a VelsanorUser.UserInfo, returns right after
        // the tag is set. The VIP icon URL from UrlConfig serves both as the label image and as
        // the switch for the nickname color. Only the first avatar frame is used.
        hideNickName()
        itemView.tag = chatExtendInfo
        try {
            val context = itemView.context
            if (chatExtendInfo == null || chatExtendInfo.dataObject !is VelsanorUser.UserInfo) {
                return
            }
            val userInfo = chatExtendInfo.dataObject as VelsanorUser.UserInfo
            messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)

            val vipUrl = if (userInfo?.vipLevelInfo != null) {
                UrlConfig.getVipIconUrl(userInfo?.vipLevelInfo) ?: ""
            } else {
                ""
            }
            var avatarFrameUrl: String = ""
            if (!FP.empty(userInfo.avatarFrames)) {
                avatarFrameUrl = userInfo.avatarFrames[0].frameUrl
            }

            messageView.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
                )
            )

            // The name leads the string, but bindLabelText spans its last occurrence. If the name
            // also appears in the appended text, the span lands there instead.
            val messageStr = "${userInfo.nickName} ${context.getString(com.dorvarex.velsanor.framework.R.string.room_wanttojointhechat)}"
            val nickinfo = NickInfo()
            nickinfo.senderNickName = userInfo.nickName
            nickinfo.senderUid = userInfo.uid
            bindLabelText(
                vipUrl, messageStr, messageStr, context, nickinfo,
                if (!TextUtils.isEmpty(vipUrl)) com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434
                else com.dorvarex.velsanor.commonresource.R.color.text_52_ffec86
            )
            bindAvatarClick(avatarView, userInfo.uid)
            avatarView.updateAvatarAndFrameUrl(userInfo.avatarUrl, avatarFrameUrl)
        } catch (e: Throwable) {
            Logger.info("ExampleViewHolder", "onBindApplyLinkHolder error = $e")
        }
    }

    /**
     * Each bind replaces the previous listener, so taps always target the uid of the current item.
     * A uid of 0 or less makes the tap do nothing. Otherwise the card request goes through
     * clickCallback, and any error it raises is logged.
     */
    private fun bindAvatarClick(avatarView: View, uid: Long) {
        avatarView.setOnClickListener {
            if (uid > 0) {
                try {
                    Logger.info("ExampleViewHolder", "onClick uid = $uid")
                    clickCallback?.setShowCardDialog(uid, 2)
                } catch (e: Throwable) {
                    Logger.info("ExampleViewHolder", "error e= $e")
                }
            }
        }
    }
}
