/*
 * Inflates the room revenue layout, configures the broadcast container inside it, and shows or
 * hides the whole view as the link status changes. The container setup runs right after inflation,
 * so it only takes effect if the inflated layout holds that container.
 */
package com.duowan.voice.room.roomrevenue.view

import android.app.Activity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.dorvarex.velsanor.revenue.api.broadcast.BroadcastContainer

class RoomRevenueView @JvmOverloads constructor(
    var activity: Activity,
    attr: AttributeSet? = null,
    def: Int = 0
) : RelativeLayout(activity, attr, def) {

    companion object {
        private val TAG = "RoomRevenueView"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_room_revenue, this)
        initBroadcastContainer()
    }

    /**
     * Only LIVING makes the view visible; PRE and END hide it, and any other status leaves
     * visibility as it was.
     */
    fun updateByLinkStatus(linkStatus: LinkStatus) {
        when (linkStatus) {
            LinkStatus.PRE -> {
                visibility = View.GONE
            }
            LinkStatus.LIVING -> {
                visibility = View.VISIBLE
            }
            LinkStatus.END -> {
                visibility = View.GONE
            }
            else -> {}
        }
    }

    fun initBroadcastContainer() {
        // If the view is missing or is not a BroadcastContainer, setup is skipped without error.
        findViewById<View>(R.id.framework_id_broadcast_container)?.let {
            (it as? BroadcastContainer)?.run {
                scene = "livingRoom"
                type = 1
            }
        }
    }

    fun destroy() {

    }


}
