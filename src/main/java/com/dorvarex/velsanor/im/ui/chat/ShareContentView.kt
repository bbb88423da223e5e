/*
 * Renders a shared room card inside a chat and turns a tap on it into entering that room.
 * setDataAndView fills the text, image and room-type label from a ShareInfo and then attaches the
 * click handler to the card root. A tap passes a network check, is refused while a one-to-one call
 * is active, and otherwise goes to DialogUtil2.showEnterRoomChoice with two callbacks. Whichever
 * callback runs, entering goes through IMediaCenter.toLiveRoom and the choice is reported through
 * IWellato with "1" for confirm and "2" for cancel plus the room id.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.framework.glide.loadHead
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.ShareInfo
import com.dorvarex.velsanor.im.ui.session.FlavorDiffConfigUtils
import com.dorvarex.velsanor.im.util.DialogUtil2
import kotlinx.android.synthetic.main.im_layout_share_chat.view.*
import service.AxisService

class ShareContentView @JvmOverloads constructor(
    context : Context,
    attrs : AttributeSet? = null,
    defStyle : Int = 0,
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Inflating into this view itself is what lets the synthetic ids such as tv_content resolve,
     * so it has to happen before setDataAndView.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.im_layout_share_chat, this)
    }

    fun setDataAndView(shareMsg : ShareInfo) {
        tv_content.text = shareMsg.content
        iv_room_image.loadHead(shareMsg.roomImage, dpToPx(80), dpToPx(80), 4)

        if (FlavorDiffConfigUtils.isShareShowRoomType()) {
            tv_room_type.apply {
                // Only roomType 0 gets the audio label; any other value, for example 1 or -1,
                // shows the video label.
                text = if (shareMsg.roomType == 0) {
                    getStringById(com.dorvarex.velsanor.framework.R.string.room_audio)
                } else {
                    getStringById(com.dorvarex.velsanor.framework.R.string.room_video)
                }
            }
        } else {
            // Set explicitly so that the label shows no room type at all when this flavor hides
            // it.
            tv_room_type.text = ""
        }

        // The card root is the click target, and it carries the shared room's sid.
        cl_root.setClickToHomeListener(shareMsg.sid)

    }

    /**
     * Declared as a member extension, so it can only be used inside this class.
     */
    fun View.setClickToHomeListener(sid : Long) {
        setOnClickWithNetworkCheck {
            val videoService = AxisService.getService(IVideoChatService::class.java)
            // When the user is in a one-to-one call, the tap only shows the toast and stops here.
            if (videoService?.isIn1v1Function().isTrue()) {
                ToastUtil.showShortToast(getStringById(com.dorvarex.velsanor.framework.R.string.in_1v1_enter_room))
                return@setOnClickWithNetworkCheck
            }
            // In this callback, it is the room id that DialogUtil2 supplies. A confirmation dialog
            // is shown before entering.
            DialogUtil2.showEnterRoomChoice(sid, {
                CommonDialog.Builder()
                    .setContent(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.room_guest_tootherroom))
                    .setCancelText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.cancel))
                    .setConfirmText(AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.confirm))
                    .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            // Cancelling reports "2" with the room id, using the same event codes
                            // as the direct path below.
                            AxisService.getService(IWellato::class.java)?.sendEvent(
                                "40100", "0004", "2", it.toString()
                            )
                        }
                    })
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            // Enters the room before the event is logged, using the same source
                            // argument as the direct path.
                            AxisService.getService(IMediaCenter::class.java)?.toLiveRoom(
                                context,
                                "3",
                                it
                            )
                            AxisService.getService(IWellato::class.java)?.sendEvent(
                                "40100", "0004", "1", it.toString()
                            )
                        }
                    })
                    .build()
                    .show(context)
            }, { isConfirm, roomId ->
                if (isConfirm) AxisService.getService(IMediaCenter::class.java)?.toLiveRoom(
                    context,
                    "3",
                    roomId
                )
                AxisService.getService(IWellato::class.java)?.sendEvent(
                    "40100",
                    "0004",
                    if (isConfirm) "1" else "2",
                    roomId.toString()
                )
            })
        }
    }
}
