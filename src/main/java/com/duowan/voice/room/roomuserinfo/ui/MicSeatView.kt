/*
 * Shows the room's seat area: an avatar strip for ordinary rooms and a count panel for KTV rooms,
 * each with a popularity label. Click handlers are wired on every attach and forward avatar and
 * panel taps to a MicSeatViewListener. Visibility depends on the ROOM_USERS_VISIBLE config flag,
 * the business type stored by updateSeatType, and the link status. The type stays LIVE_ROOM_5
 * until updateSeatType is called.
 */
package com.duowan.voice.room.roomuserinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import app.log2.Log2

class MicSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: MicSeatViewListener? = null
    var TAG = "MicSeatView"
    private var businessType: BusinessType = BusinessType.LIVE_ROOM_5
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_mic_seat, this)
    }

    fun setListener(listener: MicSeatViewListener?) {
        this.listener = listener
    }

    fun initView() {
        // Hides the view on each attach. A later updateSeatType, updateChannelUsersData or LIVING
        // status makes it visible again.
        visibility = View.GONE
        findViewById<AuditoriumView>(R.id.mic_seat).onClickAvatarListener = object : AuditoriumView.OnClickAvatarListener {
            override fun clickAvatar(userInfo: VelsanorUser.UserInfo) {
                listener?.onUserClick(userInfo.uid)
            }
        }
        // The seat container and the KTV count panel both open the same more-users dialog.
        findViewById<ConstraintLayout>(R.id.mic_seat_container).setOnClickListener {
            onMicSeatClick(it)
        }
        findViewById<FrameLayout>(R.id.fl_ktv_num)?.setOnClickListener {
            onKtvNumClick(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
    }


    fun switchVisibility(isKtv: Boolean) {
        Log2.info(TAG,"switchVisibility isKtv:${isKtv}")
        findViewById<FrameLayout>(R.id.fl_ktv_num)?.visibility = if (isKtv) View.VISIBLE else View.GONE
        // The seat container is hidden only in KTV mode with the flag off. KTV with the flag on
        // shows both panels.
        findViewById<ConstraintLayout>(R.id.mic_seat_container)?.visibility =
                if (isKtv && !AppConfigV2.getBoolean(AppConfigKey.ROOM_USERS_VISIBLE)) View.GONE else View.VISIBLE
    }

    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.PRE -> {
                visibility = View.GONE
            }
            LinkStatus.LIVING -> {
                // While LIVING, the view shows if the flag is on or the room is KTV; PRE and END
                // hide it, and other statuses leave it unchanged.
                visibility = if (AppConfigV2.getBoolean(AppConfigKey.ROOM_USERS_VISIBLE)
                    || businessType.isKtvRoom()
                ) View.VISIBLE else View.GONE
            }
            LinkStatus.END -> {
                visibility = View.GONE
            }
            else -> {}
        }
    }

    fun updateChannelUsersData(userInfoList: MutableList<VelsanorUser.UserInfo>) {
        Log2.info(TAG,"updateChannelUsersData size:${userInfoList.size}")
        val isKtvRoom = businessType.isKtvRoom()
        // Copies the users into a new mutable list in the same order, so the strip does not hold
        // the caller's list.
        val mics = userInfoList.fold(emptyList<VelsanorUser.UserInfo>().toMutableList(), { acc, user ->
            acc.add(user)
            acc
        })
        visibility = if (AppConfigV2.getBoolean(AppConfigKey.ROOM_USERS_VISIBLE) || isKtvRoom) View.VISIBLE else View.GONE
        // KTV rooms never fill the avatar strip; they only get the visibility update.
        if (!isKtvRoom) {
            findViewById<AuditoriumView>(R.id.mic_seat)?.updateData(mics)
        }
    }

    fun updatePopularity(content: String) {
        Log2.info(TAG, "updatePopularity content$content")
        findViewById<TypeCompatTextView>(R.id.tv_popularity)?.text = content
        // The same text goes to both popularity labels, so it is correct whichever panel is
        // visible.
        findViewById<TypeCompatTextView>(R.id.tv_ktv_popularity)?.text = content
    }

    fun updateSeatType(seatType: BusinessType) {
        // Must run before updateChannelUsersData or updateByLinkStatus for those methods to see
        // the KTV type.
        businessType = seatType
        val isKtv = seatType.isKtvRoom()
        visibility = if (AppConfigV2.getBoolean(AppConfigKey.ROOM_USERS_VISIBLE) || isKtv) View.VISIBLE else View.GONE
        switchVisibility(isKtv)
    }

    private fun onMicSeatClick(view: View) {
        listener?.showMoreUserDialog()
    }

    private fun onKtvNumClick(view: View) {
        listener?.showMoreUserDialog()
    }

    interface MicSeatViewListener {
        fun onUserClick(uid: Long)
        fun showMoreUserDialog()
    }
}
