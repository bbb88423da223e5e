/*
 * Room bar view holding the more button; it is visible only while the link status is LIVING and
 * GONE for PRE and END. The layout is inflated and the click wired in init, so the host only sets
 * the listener through setActionListener and calls destroy to drop it.
 */
package com.duowan.voice.room.exitminimize.view

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck

class RoomExitMinimizeView @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(activity, attrs, defStyleAttr) {
    private var listener: ExitMinimizeClickListener? = null
    var activity: Activity = activity

    interface ExitMinimizeClickListener {
        fun onMoreClick()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_exit_minimize, this)
        initView()
    }

    fun updateLinkStatus(linkStatus: LinkStatus) {
        when(linkStatus) {
            LinkStatus.LIVING -> {
                visibility = VISIBLE
            }
            LinkStatus.PRE, LinkStatus.END -> {
                visibility = GONE
            }
        }
    }

    fun destroy() {
        listener = null
    }

    fun setActionListener(listener: ExitMinimizeClickListener?) {
        this.listener = listener
    }

    fun initView() {
        // 更多事件
        findViewById<ImageView?>(R.id.icon_more)?.setOnClickWithNetworkCheck {
            // The listener is read at click time, so one set after init still receives clicks and
            // clicks after destroy are ignored.
            listener?.onMoreClick()
        }

    }
}
