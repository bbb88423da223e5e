/*
 * Shows a row of mic-seat users with an avatar, a seat number or host tag, a selection highlight
 * and an optional follow button. The constructor flags fix which labels appear. `selectedPosition`
 * and `selectionDisabled` are shared by every holder and decide the highlight on each bind. A row
 * click reports the item through `onItemClick`, moves `selectedPosition` and rebinds every row.
 * With `showFollow`, each bind subscribes to the user's follow-status LiveData and first detaches
 * the observer left by the holder's previous bind.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.auth.AccountManager
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.revenue.R
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.common.SizeUtils

class MicUsersAdapter @JvmOverloads constructor(context: Context?, val showHost: Boolean = false, val showSort: Boolean = true, val showFollow: Boolean = false, val hostTagText: String = "") : BaseRecycleAdapter<VelsanorUser.UserInfo>(context) {
    /**
     * Starts at 0, so the first row is highlighted until a click changes it.
     */
    var selectedPosition: Int = 0
    var onItemClick: ((position: Int, item: VelsanorUser.UserInfo) -> Unit)? = null
    /**
     * When true, every row is drawn highlighted and row clicks do nothing.
     */
    var selectionDisabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The view is inflated without a parent, so `bind` sets its layout params explicitly.
        return MicUsersViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_item_mic_users, null))
    }

    inner class MicUsersViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val avatarView: CircleImageView? = itemView.findViewById(R.id.av_avatar)
        val sortView: TextView? = itemView.findViewById(R.id.tv_mic_sort)
        val hostView: TextView? = itemView.findViewById(R.id.tv_mic_host)
        val followView: ImageView? = itemView.findViewById(R.id.iv_mic_follow)
        /**
         * Detaches the LiveData observer added by this holder's previous bind. Without it, a
         * recycled holder would keep reacting to an earlier user's follow status.
         */
        private var followObserverRemoval: (() -> Unit)? = null

        override fun bind(position: Int) {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(43f))
            val user = dataList[position]
            GlideUtilsKt.loadHead(avatarView, user.avatarUrl)
            if (showHost) {
                // With `showHost`, position 0 is the host and shows the host tag. Other rows show
                // position + 1, so position 2 reads "3".
                if (position == 0) {
                    sortView?.visibility = View.GONE
                    hostView?.visibility = View.VISIBLE
                    hostView?.text = if (TextUtils.isEmpty(hostTagText)) AppContext.getContext().getString(com.dorvarex.velsanor.framework.R.string.roomlist_hosticon) else hostTagText
                } else {
                    sortView?.visibility = if (showSort) View.VISIBLE else View.GONE
                    sortView?.text = "${(position + 1)}"
                    hostView?.visibility = View.GONE
                }
            } else {
                sortView?.visibility = if (showSort) View.VISIBLE else View.GONE
                sortView?.text = "${(position + 1)}"
                hostView?.visibility = View.GONE
            }


            // Example: `selectedPosition` 1 with selection enabled gives row 1 the select
            // drawables and row 0 the normal ones. With `selectionDisabled`, every row takes the
            // select branch.
            if (position != selectedPosition && !selectionDisabled) {
                avatarView?.setBorderColor(Color.parseColor("#00000000"))
                sortView?.background = ContextCompat.getDrawable(context, R.drawable.bg_mic_sort_normal)
                sortView?.setTextColor(Color.parseColor("#1D1D1D"))
                hostView?.background = ContextCompat.getDrawable(context, R.drawable.bg_mic_host_normal)
                hostView?.setTextColor(Color.parseColor("#1D1D1D"))
            } else {
                avatarView?.setBorderColor(Color.parseColor("#FF7333"))
                sortView?.background = ContextCompat.getDrawable(context, R.drawable.bg_mic_sort_select)
                sortView?.setTextColor(Color.parseColor("#FFFFFF"))
                hostView?.background = ContextCompat.getDrawable(context, R.drawable.bg_mic_host_select)
                hostView?.setTextColor(Color.parseColor("#FFFFFF"))
            }

            if (showFollow) {
                initFollowState(position)
            } else {
                followView?.visibility = View.GONE
            }

            // The click captures `position` and `user` from this bind. `onItemClick` runs before
            // `selectedPosition` is updated, so it can still read the previous selection.
            // `notifyDataSetChanged` then clears the old highlight.
            itemView.setOnClickWithNetworkCheck {
                if (!selectionDisabled) {
                    onItemClick?.invoke(position, user)
                    selectedPosition = position
                    notifyDataSetChanged()
                }
            }
        }


        private fun initFollowState(position: Int) {
            val followService = ServiceLocator.getService(IFollowService::class.java)
            // The target uid is taken at bind time and used by both the observer setup and the
            // follow click.
            val targetUid = dataList[position].uid
            val iv = followView

            iv?.apply {
                // Removes the old observer before adding a new one, so each holder has at most one
                // subscription from its own binds.
                followObserverRemoval?.invoke()
                followObserverRemoval = null
                // Null values are ignored. A followed user hides the button and drops its click,
                // and an unfollowed one shows it.
                val followObserver = Observer<Boolean?> { isFollow ->
                    if (isFollow != null) {
                        "Query ${AccountManager.getLoggedInUserId()} and ${dataList[position].uid}. is follow = $isFollow.".also {
                        }
                        if (isFollow) {
                            iv.visibility = View.GONE
                            iv.setOnClickListener(null)
                        } else {
                            iv.visibility = View.VISIBLE
                        }
                    }
                }
                // Requires the view's context to be a `LifecycleOwner`. If the service or LiveData
                // is missing, no observer is added and the button keeps its earlier visibility.
                followService?.getFollowStatusData(targetUid, true)?.let { liveData ->
                    liveData.observe(iv.context as LifecycleOwner, followObserver)
                    followObserverRemoval = { liveData.removeObserver(followObserver) }
                }


                // Sends the click event first, then asks the service to follow.
                iv.setOnClickWithNetworkCheck {
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent(FOLLOW_SEND_ID, FOLLOW_CLICK_ID)
                    followService?.follow(true, targetUid, iv.context, callback = object : IDataCallback<Boolean> {
                        // On success the button becomes `INVISIBLE`, which keeps its space,
                        // whereas the observer's `GONE` does not. Its click is also cleared so it
                        // cannot be pressed again.
                        override fun onDataLoaded(t: Boolean) {
                            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.text_followed)
                            iv.setOnClickListener(null)
                            iv.visibility = View.INVISIBLE
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                            // On failure only a toast is shown. The button stays visible and
                            // clickable so the user can retry.
                            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.follow_failed)
                        }
                    })
                }
            }
        }
    }

    companion object {
        /**
         * Event and label ids passed to IWellato.sendEvent for the follow click.
         */
        const val FOLLOW_SEND_ID = "20701"
        const val FOLLOW_CLICK_ID = "0015"
    }
}
