/*
 * Shows a horizontal strip of user avatars for a room, with faded edges. The constructor reads
 * avatar size, margin and a type from XML attributes, then attaches an inner adapter to the
 * RecyclerView. updateData hands a new list to that adapter, and each bound item sizes its avatar,
 * loads the avatar and its first frame, and marks the check state for the logged-in user. Taps on
 * an avatar reach the host only through onClickAvatarListener.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.AccountManager
import app.config4.FlagValues
import app.log2.Log2
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.profile.api.IUserService
import service.Axis
import tv.athena.util.common.SizeUtils

/**
 * 房间用户展示
 */
class AuditoriumView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : FrameLayout(context, attr, def) {

    private val TAG = AuditoriumView::class.java.name
    var avatarSize: Int
    var avatarMargin: Int
    var auditoriumType: Int
    var auditoriumAdapter: AuditoriumAdapter

    init {
        inflate(context, R.layout.layout_auditorium, this)
        val typeArray = context.obtainStyledAttributes(
                attr,
                R.styleable.AuditoriumView, def, 0
        )
        // Fallbacks apply when the attribute is absent: 32 px avatars, no margin and type 0.
        avatarSize = typeArray.getDimensionPixelSize(R.styleable.AuditoriumView_avatarSize, 32)
        avatarMargin = typeArray.getDimensionPixelSize(R.styleable.AuditoriumView_avatarMargin, 0)
        // Type 1 turns on raising the middle avatar when exactly three are shown, as handled in
        // bind.
        auditoriumType = typeArray.getInt(R.styleable.AuditoriumView_auditoriumType, 0)
        auditoriumAdapter = AuditoriumAdapter(context)
        findViewById<RecyclerView>(R.id.rv_auditorium).let {
            it.setAdapter(auditoriumAdapter)
            it.setHorizontalFadingEdgeEnabled(true)
            it.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            it.setFadingEdgeLength(it.resources.getDimensionPixelSize(R.dimen.room_audience_fading_edge))
        }
        // Must stay after the last attribute read, since a recycled TypedArray can no longer be
        // read.
        typeArray.recycle()
    }

    var onClickAvatarListener: OnClickAvatarListener? = null

    interface OnClickAvatarListener {
        fun clickAvatar(userInfo: VelsanorUser.UserInfo)
    }

    /**
     * The list, possibly null, goes straight to the adapter.
     */
    fun updateData(list: MutableList<VelsanorUser.UserInfo>?) {
        auditoriumAdapter.setData(list)
    }

    inner class AuditoriumAdapter(context: Context) : BaseRecycleAdapter<VelsanorUser.UserInfo>(context) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_auditorium, parent, false)
            return ViewHolder(itemView)
        }

        inner class ViewHolder(itemView: View?) : BaseViewHolder(itemView) {
            var avatarView: AvatarView = itemView!!.findViewById(R.id.iv_avatar)

            override fun bind(position: Int) {
                val userInfo = items[position]
                Log2.info(TAG, "initializeData$userInfo")
                // Each item gets a square of avatarSize on both sides and a 1 px start margin.
                avatarView.layoutParams = avatarView.layoutParams.let {
                    it as RecyclerView.LayoutParams
                    it.width = avatarSize
                    it.height = avatarSize
                    it.marginStart = 1
                    // With type 1 and exactly three items, only the middle one (position 1) gets a
                    // 6dp elevation so it sits above its neighbours. Every other case resets
                    // elevation to 0, because reused holders may still carry the raised value.
                    if (position == 1 && items.size == 3 &&
                        auditoriumType == 1
                    ) {
                        avatarView.setElevation(SizeUtils.dp2px(6f).toFloat())
                    } else {
                        avatarView.setElevation(0f)
                    }
                    it
                }
                avatarView.updateAvatarSize(avatarSize.toFloat(), avatarSize.toFloat())
                // The frame URL is empty when the user has no frames, otherwise it is the first
                // frame's URL.
                avatarView.updateAvatarAndFrameUrl(
                    userInfo.avatarUrl,
                    if (userInfo.avatarFrames == null || userInfo.avatarFrames.isEmpty()) {
                        ""
                    } else {
                        userInfo?.avatarFrames?.get(0)?.frameUrl
                    }
                )
                // Runs only for the logged-in user. The check state is on when that user's
                // avatarStatus equals FlagValues.firstValue, which is also the fallback when the
                // service or user info is null.
                if (AccountManager.getLoggedInUserId() == userInfo.uid) {
                    var avatarStatus = (Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus ?: FlagValues.firstValue)
                    avatarView.updateHeaderCheckState(avatarStatus == FlagValues.firstValue)
                }
                // Set again on every bind, so a reused holder reports the user it now shows.
                avatarView.setOnClickListener {
                    onAvatarClick(userInfo, it)
                }
            }

            /**
             * The tapped view is ignored; only the user is passed on, and nothing happens while no
             * listener is set.
             */
            private fun onAvatarClick(user: VelsanorUser.UserInfo, view: View) {
                onClickAvatarListener?.clickAvatar(user)
            }
        }
    }
}
