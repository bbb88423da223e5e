/*
 * Supplies per-type view holders for the chat public screen, and a filter for incoming messages,
 * by passing three callback objects to a block given to onBindHolder. The create binder maps each
 * view type to a holder class, and the bind binder casts the holder back to that same class, so
 * the two when-expressions must stay in step. The view also acts as GuideUserViewHolder's
 * ActionHandler and forwards every action to mClickCallback, the state all these parts share.
 */
package com.duowan.voice.room.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.selnovel.live.publicscreen.IEntranceWaterViewHolderBinder
import com.selnovel.live.publicscreen.IExternalViewHolderBinder
import com.selnovel.live.publicscreen.IInterruptMsgCallback
import com.duowan.voice.room.chat.view.viewholder.ChatViewTypes
import com.duowan.voice.room.chat.view.viewholder.ExampleViewHolder
import com.duowan.voice.room.chat.view.viewholder.GuideUserViewHolder
import com.duowan.voice.room.chat.view.viewholder.ImageViewHolder
import com.duowan.voice.room.chat.view.viewholder.NoNickNameViewHolder
import com.duowan.voice.room.chat.view.viewholder.RichTextViewHolder
import com.duowan.voice.room.chat.view.viewholder.SystemMessageViewHolder
import com.duowan.voice.room.chat.view.viewholder.VideoChatGiftViewHolder
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import app.auth.AccountManager
import log.Logger
import org.json.JSONObject
import tv.athena.live.api.chatroom.BaseChatInfo
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.IChatInfo
import java.util.LinkedList

class PublicScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), GuideUserViewHolder.Companion.ActionHandler {

    /**
     * Passed to each holder when that holder is created, so it should be set before holders are
     * created. While it is null, holders get no click callback, applyLink does nothing and both
     * observables are null.
     */
    var mClickCallback: ClickCallback? = null

    /**
     * Calls block once, right away, with three new anonymous objects; calling it again creates a
     * new set.
     */
    fun onBindHolder(block: (IExternalViewHolderBinder, IEntranceWaterViewHolderBinder, IInterruptMsgCallback) -> Unit) {
        block.invoke(object : IExternalViewHolderBinder {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, info: BaseChatInfo) {
                // Each branch assumes the holder class that onCreateViewHolder built for the same
                // type, and casts info to ChatExtendInfo, so any other BaseChatInfo throws
                // ClassCastException. Unknown types reach the last branch, which matches the
                // ExampleViewHolder created for them.
                when (holder.itemViewType) {
                    ChatViewTypes.VIEW_TYPE_1,
                    12 -> (holder as ExampleViewHolder).bind(info as ChatExtendInfo)
                    // adapterPosition is RecyclerView.NO_POSITION (-1) if the holder is not bound
                    // to a position at that moment.
                    ChatViewTypes.VIEW_TYPE_2 -> (holder as NoNickNameViewHolder).bindComboHit(
                        info as ChatExtendInfo,
                        holder.adapterPosition
                    )
                    ChatViewTypes.VIEW_TYPE_3 -> (holder as NoNickNameViewHolder).bindFollowHolder(info as ChatExtendInfo)
                    ChatViewTypes.VIEW_TYPE_4 -> (holder as NoNickNameViewHolder).bindApplyLink(info as ChatExtendInfo)
                    10 -> (holder as SystemMessageViewHolder).bind(
                        holder as SystemMessageViewHolder,
                        info as ChatExtendInfo
                    )
                    ChatViewTypes.VIEW_TYPE_5 -> (holder as GuideUserViewHolder).bindFollowItem(
                        holder,
                        info as ChatExtendInfo
                    )
                    ChatViewTypes.VIEW_TYPE_6 -> (holder as GuideUserViewHolder).bindApplyItem(
                        holder,
                        info as ChatExtendInfo
                    )
                    11 -> (holder as ImageViewHolder).bindImageData(
                        holder,
                        info as ChatExtendInfo
                    )
                    13 -> (holder as RichTextViewHolder).onBindChargerData(
                        holder,
                        info as ChatExtendInfo
                    )
                    ChatViewTypes.VIEW_TYPE_66 -> (holder as VideoChatGiftViewHolder).bind(info as ChatExtendInfo)
                    else -> {
                        (holder as ExampleViewHolder).bind(info as ChatExtendInfo)
                    }
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder? {
                when {
                    // Both types build the holder with VIEW_TYPE_1, so a type-12 holder is set up
                    // like a VIEW_TYPE_1 one.
                    viewType == ChatViewTypes.VIEW_TYPE_1 || viewType == 12 -> return ExampleViewHolder.create(
                        parent.context, ChatViewTypes.VIEW_TYPE_1
                    ).setClickCallback(mClickCallback)
                    viewType == ChatViewTypes.VIEW_TYPE_2 -> return NoNickNameViewHolder.create(
                        parent.context, viewType
                    )
                        .setClickCallback(mClickCallback)
                    viewType == ChatViewTypes.VIEW_TYPE_3 -> return NoNickNameViewHolder.create(
                        parent.context, viewType
                    )
                        .setClickCallback(mClickCallback)
                    viewType == ChatViewTypes.VIEW_TYPE_4 -> return NoNickNameViewHolder.create(
                        parent.context, viewType
                    )
                        .setClickCallback(mClickCallback)
                    // This holder, RichTextViewHolder and VideoChatGiftViewHolder get no click
                    // callback.
                    viewType == 10 -> return SystemMessageViewHolder.create(
                        parent.context
                    )
                    // Both guide types share one holder class, which takes this view as its action
                    // handler.
                    viewType == ChatViewTypes.VIEW_TYPE_5 || viewType == ChatViewTypes.VIEW_TYPE_6 -> return GuideUserViewHolder.create(
                        parent.context,
                        this@PublicScreenView
                    )
                    viewType == 11 -> return ImageViewHolder.create(
                        parent.context
                    )
                        .setClickCallback(mClickCallback)
                    viewType == 13 -> return RichTextViewHolder.create(
                        parent.context
                    )
                    viewType == ChatViewTypes.VIEW_TYPE_66 -> return VideoChatGiftViewHolder.create(parent.context)
                    else -> return ExampleViewHolder.create(parent.context, -1000)
                        .setClickCallback(mClickCallback)
                }
            }
        }, object : IEntranceWaterViewHolderBinder {
            override fun onCreateEntranceWaterViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
                // bind casts entrance holders to NoNickNameViewHolder, so this must keep creating
                // that class.
                return NoNickNameViewHolder.create(parent.context, -8707)
                    .setClickCallback(mClickCallback)
            }

            override fun onBindEntranceWaterViewHolder(
                holder: RecyclerView.ViewHolder,
                info: BaseChatInfo
            ) {
                (holder as NoNickNameViewHolder).bindEntranceWater(info)
            }
        }, object : IInterruptMsgCallback {
            // Returns a new list of the messages in allMsg that pass the checks below, in their
            // original order. allMsg is left unchanged, and an empty input gives an empty list.
            override fun onInterruptMsg(allMsg: LinkedList<IChatInfo>): LinkedList<IChatInfo> {
                val pubScreenChatInfos = LinkedList<IChatInfo>()
                val verifyMap = mutableListOf<IChatInfo>()
                allMsg.forEach {
                    var isAddInfo = true
                    // A VIEW_TYPE_2 message must carry a ComboHitEvent in dataObject, or the cast
                    // throws.
                    if (it.type == ChatViewTypes.VIEW_TYPE_2) {
                        val combo =
                            (it as ChatExtendInfo).dataObject as ComboHitEvent
                        // contains searches the raw expend text. When the text matches, expend is
                        // parsed, so it must then be a valid JSON object, or JSONObject throws
                        // JSONException.
                        if (combo.expend.contains("isAllPackage")) {
                            // The flag counts as set only when its value reads as exactly 1; a
                            // missing or non-numeric value gives 0.
                            val isLast =
                                (JSONObject(combo.expend).optLong(
                                    "isLastGiftOfAllPackage",
                                    0
                                ) == 1L)
                            Logger.info(
                                TAG,
                                "onInterruptMsg isAllPackage isLastGiftOfAllPackage:$isLast combo.isFinish:${combo.isFinish}"
                            )
                            // Keeps only an unfinished last gift. isLast true with isFinish false
                            // is kept; isLast false, or isFinish true, drops the message.
                            if (!isLast || combo.isFinish) isAddInfo = false
                        } else if (combo.expend.contains("isSendAllGuest") && combo.recveruid != 0L)
                            // Without the package key, an expend that mentions isSendAllGuest is
                            // dropped when recveruid is nonzero and kept when it is 0.
                            isAddInfo = false
                    } else if (it.type == 11) {
                        it as ChatExtendInfo
                        // A type-11 message is dropped only when all three conditions hold:
                        // fromSource is 0, uid is the logged-in user's id, and the text starts
                        // with http. An http message from another user is kept.
                        if (it.fromSource == 0 && it.uid == AccountManager.getLoggedInUserId() && it.message.startsWith(
                                "http"
                            )
                        ) isAddInfo = false
                    }

                    if (isAddInfo) verifyMap.add(it)
                }
                pubScreenChatInfos.addAll(verifyMap)
                return pubScreenChatInfos
            }
        })
    }

    override fun applyLink() {
        mClickCallback?.applyLink()
    }

    /**
     * Both observables read mClickCallback on every access, so they follow whichever callback is
     * set at that moment.
     */
    override val applyLinkObservable: SafeLiveData<Boolean>? get() {
        return mClickCallback?.isApplyingData
    }

    override val takeMicObservable: SafeLiveData<Boolean>? get() {
        return mClickCallback?.isLinkingData
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Its two SafeLiveData members back applyLinkObservable and takeMicObservable, and its
     * applyLink backs the guide holder's action.
     */
    interface ClickCallback {
        fun setShowCardDialog(uid: Long, from: Int)
        fun jumpToPayLevelPage()
        val isApplyingData: SafeLiveData<Boolean>?
        val isLinkingData: SafeLiveData<Boolean>?
        fun applyLink()
    }

    companion object {
        /**
         * Log tag used by the package-gift check in onInterruptMsg.
         */
        private var TAG = "PublicScreenView"
    }
}
