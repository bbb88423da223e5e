/*
 * Shows one chat message as a RecyclerView row. bind fills in the nickname, message, VIP label and
 * name colour, avatar frame and medal from the message's infoMap. A tap on the avatar or nickname
 * asks the ClickCallback to open a card for the sender's id. A long press on the nickname or
 * message opens a copy and report menu, but only for other users' messages. The callback is read
 * when a tap happens, so it can be set with the chainable setClickCallback after binding.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import auth.AccountUtil.getLoggedInUserId
import app.log2.Log2
import com.duowan.voice.room.chat.view.PublicScreenView
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.dialog.ChatLongClickMenu
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.lorranex.meta.privacy.fix.ClipboardHelper
import service.ServiceLocator
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.util.AppContext
import tv.athena.util.common.SizeUtils

/**
 * An itemType of -1000 makes bind show the "unsupported type" string instead of the message.
 */
open class ExampleViewHolder(itemView: View, val itemType: Int) : RecyclerView.ViewHolder(itemView) {
    private var clickCallback: PublicScreenView.ClickCallback ? = null
    val avatarView = itemView.findViewById<AvatarView>(R.id.iv_user_header)
    private val messageText = itemView.findViewById<MessageTextView>(R.id.tv_message) as MessageTextView
    val messageContainer = itemView.findViewById<View>(R.id.message_container)!!
    val vipLabel = itemView.findViewById<ImageView>(R.id.iv_vip_label)
    val nickNameView = itemView.findViewById<TypeCompatTextView>(R.id.tv_nick_name)
    val colonView = itemView.findViewById<TypeCompatTextView>(R.id.mao_hao)

    open fun setClickCallback(clickCallback: PublicScreenView.ClickCallback?): ExampleViewHolder {
        this.clickCallback = clickCallback
        return this
    }

    fun bind(info: ChatExtendInfo?) {
        // The tag carries the bound message, so code holding only the view can reach it.
        itemView.tag = info
        // Holders are recycled, so these views are made visible again on every bind. A null info
        // changes nothing else.
        nickNameView.visibility = View.VISIBLE
        colonView.visibility = View.VISIBLE
        info?.let {
            // When the sender nickname is empty, the followBeFollowNickName entry is used instead.
            nickNameView.text = if (TextUtils.isEmpty(it.senderNickName)) it.infoMap[ChatExtendKeys.followBeFollowNickName] as String? else it.senderNickName
            if (itemType == -1000) {
                messageText.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.chat_type_not_support)
            } else {
                messageText.text = it.message
            }
            // A fromOtherUid entry overrides uid. A null or non-numeric value such as "abc" gives
            // 0, which bindClick treats as no click action.
            val fromRealUserId = if (it.infoMap.containsKey(ChatExtendKeys.fromOtherUid)) {
                (it.infoMap[ChatExtendKeys.fromOtherUid] as String?)?.toLongOrNull() ?: 0
            } else {
                it.uid
            }
            bindClick(avatarView, fromRealUserId)
            bindClick(nickNameView, fromRealUserId)
            // Long presses use info.uid rather than fromRealUserId for the self check and for
            // reporting.
            bindLongClick(nickNameView, it)
            bindLongClick(messageText, it)

            // Colour and background are set on every bind so a recycled row keeps no earlier
            // styling.
            messageText.setTextColor(Color.parseColor("#ffffff"))
            messageContainer.setBackgroundResource(R.drawable.bg_liveroom_chat_text)

            val userHeader: String? = it.infoMap[ChatExtendKeys.liveUserHeaderUrl] as String?
            val headerUrl: String? = if (TextUtils.isEmpty(userHeader)) null else userHeader
            val vipLabelV: String? = it.infoMap[ChatExtendKeys.liveVipMedalUrl] as String?
            if (TextUtils.isEmpty(vipLabelV)) {
                vipLabel.visibility = View.GONE
                val textColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.white_alpha_60)
                nickNameView.setTextColor(textColor)
                colonView.setTextColor(textColor)
            } else {
                vipLabel.loadImage(vipLabelV)
                vipLabel.visibility = View.VISIBLE
                val textColor = ContextCompat.getColor(AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.text_76_ff3434)
                nickNameView.setTextColor(textColor)
                colonView.setTextColor(textColor)
            }

            avatarView.updateAvatarAndFrameUrl(headerUrl, it.infoMap[ChatExtendKeys.liveVipFrameUrl] as String?)
            bindMedals(itemView, it)
        }
    }

    /**
     * Builds a single DataItem holding only the container URL. Rows whose layout lacks
     * medal_container are skipped.
     */
    fun bindMedals(itemView: View, info: ChatExtendInfo) {
        val medalContainerUrl: String? = info.infoMap[ChatExtendKeys.medalContainerUrl] as String?
        val medalContainer: MedalContainerLayout? = itemView.findViewById(R.id.medal_container)
        medalContainer?.let {
            if (medalContainerUrl.isNullOrEmpty()) {
                medalContainer.visibility = View.GONE
            } else {
                medalContainer.visibility = View.VISIBLE
                val data = arrayListOf<MedalContainerLayout.DataItem>()
                data.add(MedalContainerLayout.DataItem(
                    null,
                    medalContainerUrl,
                    null,
                    null,
                    null
                ))
                medalContainer.addMedal(data)
            }
        }
    }

    fun bindLongClick(view: View, info: ChatExtendInfo) {
        // The listener returns true, so the long press is consumed and no click follows it.
        // Pressing one's own message only logs.
        view.setOnLongClickListener {
            if (info.uid == getLoggedInUserId()) {
                Log2.info("ExampleViewHolder", "setOnLongClickListener selfClick")
            } else {
                view.context.let {nnContext ->
                    val chatLongClickMenu = ChatLongClickMenu(nnContext, true, object : ChatLongClickMenu.IClickCallBack {
                        override fun onCopy() {
                            val cmb = view.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            ClipboardHelper.setPrimaryClip(cmb, ClipData.newPlainText("Message", info.message))
                        }

                        override fun onReport() {
                            view.context?.let{ ctx ->
                                ServiceLocator.getService(IOrderPunish::class.java)?.showPublicScreenReportDialog(ctx,info.uid,ZeusSid.sid)
                            }
                        }

                        override fun onDelete() {
                        }

                    }, true)
                    // Forces the menu's content to left-to-right layout whatever the locale.
                    chatLongClickMenu.contentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    // Measures the menu first, because the offsets below depend on its measured
                    // width and height.
                    chatLongClickMenu.showMeasure()
                    // The x offset centres the menu over the view, and the y offset lifts it above
                    // the view plus 4dp. For a 300px-wide, 40px-high view and a 200×80px menu at
                    // 3x density, x is 50 and y is -(80+40+12) = -132.
                    chatLongClickMenu.showAsDropDown(view,
                        (view.width - chatLongClickMenu.contentView.measuredWidth)/2,
                        -( chatLongClickMenu.contentView.measuredHeight + view.height + SizeUtils.dp2px(4f)), Gravity.CENTER)
                }
            }
            true
        }
    }

    fun getMessageText(): MessageTextView {
        return messageText
    }

    /**
     * Ids of zero or less do nothing. A Throwable from the callback is logged rather than
     * propagated.
     */
    fun bindClick(view: View, userId: Long) {
        view.setOnClickListener {
            if (userId > 0) {
                try {
                    Log2.info("ExampleViewHolder", "onClick uid = $userId")
                    clickCallback?.setShowCardDialog(userId, 2)
                } catch (e: Throwable) {
                    Log2.info("ExampleViewHolder", "error e= $e")
                }
            }
        }
    }

    companion object {
        fun create(context: Context?, itemType: Int): ExampleViewHolder {
            // The row is inflated with no parent.
            val itemView = View.inflate(context, R.layout.layout_example_item, null)
            return ExampleViewHolder(itemView, itemType)
        }
    }
}
