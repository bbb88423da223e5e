/*
 * Inflates a tips layout into itself and lets callers set the avatar shown in it.
 */
package com.duowan.voice.room.more.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.duowan.voice.videochat.R
import kotlinx.android.synthetic.main.layout_room_im_tips_view.view.*
import app.log2.Log2

class RoomIMTipsView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val TAG = "RoomIMTipsView"
    /**
     * Because attachToRoot is true, inflate returns this view itself, so root and this are the
     * same.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.layout_room_im_tips_view, this, true)

    fun setUserData(avatar: String) {
        // Every URL passed is logged before being handed to the avatar view.
        Log2.info(TAG, "setUserData avatar = " + avatar + ".")
        root.new_im_msg_avatar.updateAvatarUrl(avatar)
    }

}
