package com.duowan.voice.room.roomuserinfo.ui.usercard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.auth.AccountManager
import app.log2.Log2
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.velsanor.proto.nano.VelsanorUser
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.live.ILiveCallback

/**
 * The card of one user in a voice room: who it is, which seat they hold, and what the viewer may do
 * with them (send a gift, say hi, invite to or take off a seat, open more actions: report and block,
 * and for managers ban and kick). The card only shows and asks; every action runs in the room
 * through [UserCardActionListener].
 */
class UserCardDialog : BaseBottomSheetDialog() {

    /** What the room does for the card's buttons. */
    interface UserCardActionListener {
        fun toUserCard(uid: Long)
        fun closeLink(uid: Long)
        fun inviteToLink(uid: Long)
        fun showGift(uid: Long, userInfo: VelsanorUser.UserInfo?)
        fun showPermissionOperateDialog(uid: Long)
        fun _accostUser(userInfo: VelsanorUser.UserInfo, accostFromScreen: Boolean, function: ((Boolean) -> Unit)?)
        fun updateUserAudioControlStatus(uid: Long, status: Int, callback: ILiveCallback<Lpfm2ClientInterconnect.UpdateAudioStatusResp>?)
    }

    companion object {
        private const val TAG = "UserCardDialog"

        fun newInstance(params: UserCardBuilder): UserCardDialog = UserCardDialog().apply { this.params = params }
    }

    private var params = UserCardBuilder()
    private var listener: UserCardActionListener? = null

    override fun getDialogTag(): String = TAG

    fun setActionListener(listener: UserCardActionListener?) {
        this.listener = listener
    }

    /** The profile arrived after the card opened (or changed): show it. Another user's profile is ignored. */
    fun onUserInfoChanged(userInfo: VelsanorUser.UserInfo) {
        if (userInfo.uid != params.mTargetUid) return
        params.mUserInfo = userInfo
        view?.let { bind(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_room_user_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A card restored by the system has lost its user and its room actions: close it.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        Log2.info(TAG, "show card of ${params.mTargetUid} from ${params.mWellatoEnterType}")
        bind(view)
    }

    private val isSelf get() = params.mTargetUid == AccountManager.getLoggedInUserId()

    /** Admins and the room's anchor may move others on and off seats. */
    private val canManage get() = params.isAdmin == true || params.isSelfAnchor == true

    private fun bind(view: View) {
        val uid = params.mTargetUid
        val user = params.mUserInfo
        GlideUtilsKt.loadCircleImage(view.findViewById<ImageView>(R.id.iv_card_avatar), user?.avatarUrl)
        view.findViewById<TextView>(R.id.tv_card_nickname).text = user?.nickName ?: ""
        view.findViewById<TextView>(R.id.tv_card_uid).text = getString(R.string.room_card_uid, user?.uno?.takeIf { it > 0 } ?: uid)
        view.findViewById<TextView>(R.id.tv_card_seat).apply {
            visibility = if (params.targetUserIsOnMicSeat && params.seatPos >= 0) View.VISIBLE else View.GONE
            text = getString(R.string.room_card_seat, params.seatPos)
        }

        view.findViewById<Button>(R.id.btn_card_gift).apply {
            visibility = if (isSelf) View.GONE else View.VISIBLE
            setOnClickListener {
                listener?.showGift(uid, params.mUserInfo)
                dismissAllowingStateLoss()
            }
        }
        view.findViewById<Button>(R.id.btn_card_accost).apply {
            // Saying hi needs the profile (gender decides the greeting); it stays hidden until it is known.
            visibility = if (isSelf || user == null) View.GONE else View.VISIBLE
            setOnClickListener {
                val info = params.mUserInfo ?: return@setOnClickListener
                listener?._accostUser(info, false) { sent ->
                    if (sent) dismissAllowingStateLoss()
                }
            }
        }
        view.findViewById<Button>(R.id.btn_card_link).apply {
            when {
                // Anyone may leave their own seat; managers may take others off.
                params.targetUserIsOnMicSeat && (isSelf || canManage) -> {
                    visibility = View.VISIBLE
                    setText(R.string.room_card_close_link)
                    setOnClickListener {
                        listener?.closeLink(uid)
                        dismissAllowingStateLoss()
                    }
                }
                !params.targetUserIsOnMicSeat && !isSelf && canManage -> {
                    visibility = View.VISIBLE
                    setText(R.string.room_card_invite_link)
                    setOnClickListener {
                        listener?.inviteToLink(uid)
                        dismissAllowingStateLoss()
                    }
                }
                else -> visibility = View.GONE
            }
        }
        view.findViewById<Button>(R.id.btn_card_manage).apply {
            // More actions on another user: report and block for anyone; ban and kick for managers.
            visibility = if (isSelf) View.GONE else View.VISIBLE
            setOnClickListener {
                listener?.showPermissionOperateDialog(uid)
                dismissAllowingStateLoss()
            }
        }
    }
}
