/*
 * Renders one guide prompt in the chat list in one of two modes: a follow prompt for another user
 * or a prompt to apply for the mic. The guide button's tag holds a Boolean "done" flag, and each
 * bind reads it to decide whether the button is enabled. A click reports a stat, checks the
 * current state and then either starts the follow or apply action, or marks the button done and
 * shows a toast. LiveData observers update the tag and enabled state later. The follow observer is
 * kept in followObserverRemoval so that each bind and each new follow click can detach it first.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.profile.api.IFollowService
import service.ServiceLocator
import tv.athena.live.api.chatroom.ChatExtendInfo

class GuideUserViewHolder(itemView: View) : ExampleViewHolder(itemView, 0) {

    /**
     * Source of the apply action and of two LiveData flags. When it is null, onApplyClick reads
     * both flags as false, takes the apply branch, and every call there is skipped by the safe
     * calls, so only the stat is reported.
     */
    var actionHandler: Companion.ActionHandler? = null
    /**
     * Closure that removes the observer attached in onFollowClick. It is cleared before a new one
     * is set, so at most one follow observer is tracked at a time.
     */
    private var followObserverRemoval: (() -> Unit)? = null

    /**
     * Invokes the removal and then nulls it, so a second call does nothing.
     */
    private fun clearFollowObserver() {
        followObserverRemoval?.invoke()
        followObserverRemoval = null
    }

    companion object {

        /**
         * Inflates with a null root and attaches the handler before returning, so both click paths
         * see it from the first bind.
         */
        fun create(context: Context, handler: ActionHandler) : GuideUserViewHolder {
            val view = View.inflate(context, R.layout.layout_local_guide_item, null)
            return GuideUserViewHolder(view).also {
                it.setActionHandler(handler)
            }
        }

        private fun GuideUserViewHolder.setActionHandler(handler : ActionHandler?) {
            this.actionHandler = handler
        }

        /**
         * Both observables are nullable, and a missing observable or a null value is read as false
         * by onApplyClick.
         */
        interface ActionHandler{
            fun applyLink()
            val applyLinkObservable : SafeLiveData<Boolean>?
            val takeMicObservable : SafeLiveData<Boolean>?
        }
    }

    /**
     * Views are recycled, so the observer left by a previous item is removed before this item
     * binds.
     */
    fun bindFollowItem(holder: RecyclerView.ViewHolder,item : ChatExtendInfo){
        clearFollowObserver()
        // The width is measured with a fresh default Paint, not the text view's own paint. The
        // result is passed through dpToPxF and used as the message view's max width.
        var measureText = Paint().measureText(item.message)
        getMessageText().maxWidth = ScreenUtils.dpToPxF(measureText)
        bind(item)

        holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.text_follow)

        // A missing or non-Boolean tag counts as false, so the button is enabled. A tag of true,
        // set after an earlier follow on this same view, keeps it disabled.
        var bindTag = holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag as Boolean? ?: false
        holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = !bindTag

        // The listener captures this item, so a click acts on the uid bound most recently.
        holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).setOnClickListener {
            onFollowClick(item,this,holder,it)

        }
    }

    private fun onFollowClick(item: ChatExtendInfo, guideHolder: GuideUserViewHolder, holder: RecyclerView.ViewHolder, view: View) {
        // A missing, empty or non-numeric uid becomes "0", so the toLong() calls below do not
        // fail.
        var fromUid = item.infoMap[ChatExtendKeys.fromOtherUid] as String? ?: ""
        if (fromUid.toLongOrNull() == null){
            fromUid = "0"
        }
        // Reported before the service lookup, so the stat is sent even if no follow service is
        // registered.
        guideHolder.reportFollow(fromUid)
        var service = ServiceLocator.getService<IFollowService>(IFollowService::class.java)
        // The item view's context is cast to LifecycleOwner below, so the list must be hosted in a
        // lifecycle-owning context.
        if (holder.itemView.context != null && service != null) {
            val liveDate = service.getFollowStatusData(fromUid.toLong())
            // Detaches any earlier follow observer so repeated clicks do not stack observers on
            // this holder.
            clearFollowObserver()
            if (liveDate != null) {
                val followObserver = androidx.lifecycle.Observer<Boolean> { bindFollowState(holder, it) }
                liveDate.observe(holder.itemView.context as LifecycleOwner, followObserver)
                followObserverRemoval = { liveDate.removeObserver(followObserver) }
            }
        }

        // Fetches the status LiveData a second time to read its current value. A null value is
        // treated as not followed, which sends a follow request. Both a false result and
        // onDataNotAvailable show the same failure toast.
        service?.getFollowStatusData(fromUid.toLong())?.let {
            val isFollowed = it.value ?: false
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag = isFollowed
            if (!isFollowed) {
                ServiceLocator.getService<IFollowService>(IFollowService::class.java)?.follow(true, fromUid.toLong(), holder.itemView.context, 0, callback = object : IDataCallback<Boolean>{
                    override fun onDataLoaded(data: Boolean) {
                        showFollowResult(data)
                    }

                    override fun onDataNotAvailable(type: Int, desc: String) {
                        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.follow_failed)
                    }

                    private fun showFollowResult(result: Boolean) {
                        if (!result) {
                            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.follow_failed)
                        }
                    }
                })
            } else {
                // Already followed: the flag is stored and the button is disabled, so later binds
                // of this view keep it disabled.
                holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag = true
                holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = false
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.text_followed)
            }

        }
    }
    /**
     * Only a true value disables the button. A false value updates the tag but leaves the enabled
     * state as it was.
     */
    private fun bindFollowState(holder: RecyclerView.ViewHolder, isFollow: Boolean) {
        holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag = isFollow
        if (isFollow) {
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = false
        }
    }

    /**
     * Same steps as bindFollowItem, but with the apply label and the mic icon. No follow observer
     * is attached on this path.
     */
    fun bindApplyItem(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        clearFollowObserver()
        val measureText = Paint().measureText(item.message)
        getMessageText().maxWidth = ScreenUtils.dpToPxF(measureText)
        bind(item)
        holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_apply_female)
        holder.itemView.findViewById<ImageView>(R.id.icon_guide_type).setImageResource(R.drawable.ic_chatroom_guide_item_mic)
        val bindTag = holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag as Boolean? ?: false
        holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = !bindTag

        holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).setOnClickListener {
            onApplyClick(holder,this,it)
        }

    }

    /**
     * The context cast happens before reporting, so a non-LifecycleOwner context throws before any
     * stat is sent.
     */
    private fun onApplyClick(holder: RecyclerView.ViewHolder, guideHolder : GuideUserViewHolder, view : View) {
        val observer = holder.itemView.context as LifecycleOwner
        guideHolder.reportApply()
        val alreadyApplyMic = guideHolder.actionHandler?.applyLinkObservable?.value?.let {
            it
        } ?: false
        val alreadyOnMic = guideHolder.actionHandler?.takeMicObservable?.value?.let {
            it
        }?: false

        // "On mic" is checked first. Case on mic: disable and toast. Case not on mic and not
        // applied: observe both flags, then apply. Case applied but not on mic: disable and toast.
        if (alreadyOnMic) {
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag = true
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = false
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.room_alreadyapplychat)
        } else if (!alreadyApplyMic) {
            // Observers are registered before applyLink, so a flag change caused by the request
            // reaches the button.
            guideHolder.actionHandler?.takeMicObservable?.observe(observer,
                Observer {
                    bindTakeMicState(holder, it)
                })
            guideHolder.actionHandler?.applyLinkObservable?.observe(observer,
                Observer {
                    bindApplyState(holder, it)
                })
            guideHolder.actionHandler?.applyLink()

        } else {
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag = true
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = false
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.room_alreadyapplychat)
        }

    }

    /**
     * Only a true value changes anything, so a later false never re-enables the button.
     */
    private fun bindApplyState(holder: RecyclerView.ViewHolder, isApply: Boolean) {
        if (isApply ) {
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag = isApply
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = false
        }
    }

    /**
     * Same rule as bindApplyState, driven by the mic-taken flag.
     */
    private fun bindTakeMicState(holder: RecyclerView.ViewHolder, isTakeMic: Boolean) {
        if (isTakeMic ) {
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).tag = isTakeMic
            holder.itemView.findViewById<TypeCompatTextView>(R.id.local_guide_btn).isEnabled = false
        }
    }


    /**
     * toLong() relies on onFollowClick having already normalized fromUid to a numeric string.
     */
    private fun reportFollow(fromUid: String) {
        RoomStatReporter.reportSubmit(fromUid.toLong(), "1", "14")

    }
    private fun reportApply() {
        RoomStatReporter.setApplyFrom("4")
    }
}
