/*
 * Shows an invitation card for a room. The caller fills the uid, avatar, nickname, gender, age,
 * text and room id through setInviteData, then shows the dialog, and onViewCreated binds those
 * fields to the inflated layout. Analytics go through IWellato at three points: on creation, on
 * the enter button, and on a dismiss where enter was not pressed. Pressing enter asks
 * IVideoChatService to open the room when roomSid is non-zero, then dismisses. The fields carry
 * state across these callbacks, so setInviteData must run before onCreate for the creation event
 * to carry real ids.
 */
package com.duowan.voice.room.share.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.RoomFrom
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import app.log2.Log2
import service.Axis

@SuppressLint("ValidFragment")
class RoomInviteDialog : BaseDialog() {

    companion object {
        const val TAG4 = "RoomInviteDialog"
    }

    /**
     * uid and roomSid stay 0 until setInviteData runs. With roomSid 0, the enter button opens no
     * room.
     */
    private var uid: Long = 0
    private var roomSid: Long = 0
    private var age: Int = 0
    /**
     * Set only by the enter button. The dismiss listener reads it so that an enter click and a
     * plain dismiss are never both reported.
     */
    private var isEnterClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
        // Runs before the view exists. uid and roomSid are sent as strings, so both read "0"
        // unless setInviteData was called before the dialog was created.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "56008",
            "0001",
            "$uid", "$roomSid"
        )
    }

    override fun getDialogTag() = TAG4

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Window sizing happens here because the dialog window exists by onStart. Width fills the
        // parent and height wraps the card.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Fires on every dismiss, including the one enter triggers through
        // dismissAllowingStateLoss, hence the isEnterClicked check. Enter reports this event with
        // "0", while a close button, back press or outside tap reports it with "1".
        dialog?.setOnDismissListener {
            if (!isEnterClicked) {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "56008",
                    "0002",
                    "$uid", "1", "$roomSid"
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        requireView().findViewById<ImageView>(R.id.img_close)?.setOnClick {
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_room_invite_content)?.setText(content)
        // Reset on each view creation so that a recreated view starts as not entered.
        isEnterClicked = false

        // The handler sits behind the network-checking click wrapper. The flag is set before the
        // dismiss below, so the dismiss listener sees it and stays silent.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_enter)?.setOnClickWithNetworkCheck {
            Log2.info(TAG4, "click enter $roomSid")
            isEnterClicked = true
            Axis.getService(IWellato::class.java)?.sendEvent(
                "56008",
                "0002",
                "$uid", "0", "$roomSid"
            )
            // With roomSid 0 the event is still reported and the dialog still closes, but no room
            // is opened. The inviter's uid is passed along with the room id.
            if (roomSid != 0L) {
                Axis.getService(IVideoChatService::class.java)?.toLiveRoom(
                    RoomFrom.ROOM_INVITE_FROM_IM,
                    roomSid, uid
                )
            }

            dismissAllowingStateLoss()
        }
        // An empty avatar URL or nickname leaves the layout's defaults in place. The avatar loads
        // at a size of 84 dp converted to pixels.
        if (avatarUrl.isNotEmpty()) {
            GlideUtilsKt.loadImage(
                requireView().findViewById<RoundCornerImageView>(R.id.img_avatar),
                avatarUrl, dpToPx(84)
            )
        }
        if (nickName.isNotEmpty()) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname)?.text = nickName
        }
        // Age 0 skips the text only. The icon and background below are set regardless, from
        // isFemale, which defaults to true.
        if (age != 0) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_gender)?.text = age.toString()
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_gender)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(if (isFemale) com.dorvarex.velsanor.commonresource.R.drawable.ico_female else com.dorvarex.velsanor.commonresource.R.drawable.ico_male, 0, 0, 0)
        requireView().findViewById<TypeCompatTextView>(R.id.tv_gender)
            ?.setBackgroundResource(if (isFemale) com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_female else com.dorvarex.velsanor.commonresource.R.drawable.bg_sex_male)
    }

    private var avatarUrl: String = ""
    private var nickName: String = ""
    private var isFemale: Boolean = true
    private var content: String = ""

    /**
     * Only stores values. Nothing is bound until onViewCreated, so calling this after the view
     * exists does not refresh it. Returns the same instance so that showing can be chained.
     */
    fun setInviteData(
        uid: Long,
        avatarUrl: String,
        nickName: String,
        isFemale: Boolean,
        age: Int,
        content: String,
        roomSid: Long
    ): RoomInviteDialog? {
        this.uid = uid
        this.avatarUrl = avatarUrl
        this.nickName = nickName
        this.isFemale = isFemale
        this.age = age
        this.content = content
        this.roomSid = roomSid

        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the dialog framework attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_invite_enter_room_layout, container, false)
    }

}
