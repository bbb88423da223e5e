/*
 * Shows an incoming link-seat invite as a modal dialog with the invite user's avatar and bolded
 * nickname, an optional paid-seat notice, and a refuse button whose label counts down. bind must
 * run before the dialog is shown, because onViewCreated dismisses at once when no invite is
 * stored. Accept first checks the network, then asks PermissionDialogUtil for camera and
 * microphone, or for the microphone only, and reports through acceptCallback once permission is
 * granted. Any close without acceptance, timeout included, reports false through refuseCallback
 * unless the refuse button has already cleared it.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import app.config4.FlagValues
import app.log2.Log2
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.InviteExtend
import com.duowan.voice.zeus.ZeusRoom
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.StringUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.intervalCoroutines as intervalFlow
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.gson.Gson
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.android.synthetic.main.dialog_room_link_recieve_invite.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import service.AxisService
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import trycatch.TryCatchUtils
import kotlin.time.DurationUnit

@SuppressLint("ValidFragment")
class LinkRecieveInviteDialog() : BaseDialog() {

    companion object {
        const val TAG3 = "LinkRecieveInviteDialog"
    }

    override fun getDialogTag(): String = TAG3
    /**
     * Set only in the permission onSuccess callback; while it is false, onDestroyView and
     * onDismiss treat closing as a refusal.
     */
    private var accepted = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticking job so it no longer writes to the refuse label of a view that is being
        // torn down.
        countdownJob?.cancel()
        if (!accepted && inviteData != null) {
            refuseCallback?.invoke(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!accepted && inviteData != null) {
            refuseCallback?.invoke(false)
        }
        // Cleared after the first call, so a later dismiss or view teardown cannot report the
        // refusal again.
        refuseCallback = null
    }

    private var countdownJob: Job? = null
    private var inviteData: Lpfm2ClientInterconnect.LinkInviteUnicast? = null
    private var acceptCallback: ((Boolean) -> Unit)? = null
    private var timedOut = false
    private var refuseCallback: ((Boolean) -> Unit)? = null
    private var payConfig: VelsanorLiveplay.QueryMicroInfoResp? = null
    /**
     * Compared with the room's live mode on accept to choose between the video and the audio-only
     * permission request.
     */
    private var liveMode = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog shown without bind, or restored with its fields lost, has nothing to display,
        // so it closes straight away.
        if (inviteData == null) {
            dismiss()
            return
        }
        dialog?.setCanceledOnTouchOutside(false)
        val avatarView = view.findViewById<AvatarView>(R.id.avatarView)

        val inviteeUserInfo = inviteData?.content?.user

        avatarView.updateAvatarAndFrameUrl(inviteeUserInfo?.avatarUrl, "")
        val uid = AccountManager.getLoggedInUserId()
        // The check state is set only when the invite's user is the logged-in user. It is true
        // when the avatar status equals FlagValues.firstValue, which is also the value used when
        // the user service or its info is missing.
        if (uid == inviteeUserInfo?.uid) {
            val curAvatarStatus = AxisService.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus ?: FlagValues.firstValue
            avatarView?.updateHeaderCheckState(
                curAvatarStatus == FlagValues.firstValue
            )
        }

        var inviteExtend: InviteExtend? = null
        Log2.info(TAG3, "recieveLinkInviteUnicastData ${inviteData?.extend}")
        // extend is a JSON object whose "bzClientExtend" field holds another JSON string, which
        // Gson reads into InviteExtend. On any failure inviteExtend stays null and only a log line
        // is written.
        TryCatchUtils.tryCatch({
            val jo = JSONObject(inviteData?.extend)
            inviteExtend = Gson().fromJson(jo.getString("bzClientExtend"), InviteExtend::class.java)
        }, {
            Log2.info(TAG3, "recieveLinkInviteUnicastData.extend to gson$it")
        })

        val inviteeNick = inviteeUserInfo?.nickname ?: ""
        val truncatedInviteeNick = StringUtils.truncate(inviteeNick, 6)
        val content = getString(com.dorvarex.velsanor.framework.R.string.room_beinvited, StringUtils.truncate(truncatedInviteeNick, 6))
        val spanContent = SpannableString(content)
        // The bold span starts at index 0 and is as long as the truncated nickname, so it covers
        // the nickname only when the room_beinvited format puts it first.
        spanContent.setSpan(StyleSpan(Typeface.BOLD), 0, truncatedInviteeNick.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.findViewById<TypeCompatTextView>(R.id.tv_content)?.text = spanContent

        payConfig?.let {
            // The notice appears only when the extend explicitly says isFree is false and the pay
            // config is not free. If extend parsing failed, it stays hidden, and its visibility
            // later decides the value passed to acceptCallback.
            if (inviteExtend?.isFree == false && !it.free) {
               view.findViewById<TypeCompatTextView>(R.id.tv_need_pay)?.apply {
                   visibility = View.VISIBLE
                   text = it.subTitle
               }
            }
        }
        val tvRefuse = view.findViewById<TypeCompatTextView>(R.id.tv_refuse)
        tvRefuse?.setOnClickListener(this::onRefuseClick)

        view.findViewById<TypeCompatTextView>(R.id.tv_accept)?.setOnClickListener(this::onAcceptClick)

        // The label starts with the full countdown, and ticks then count it down.
        tvRefuse?.text = getString(com.dorvarex.velsanor.framework.R.string.room_refuse, "${inviteData?.countdown}")
        // Ticks once per second; closes the dialog once the invite countdown has run out.
        countdownJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            intervalFlow(1,DurationUnit.SECONDS)
                .onEach {
                    Log2.debug(TAG3, "receive link countdown tick on ${Thread.currentThread().name}")
                    // Falls back to 15 when the invite is gone. Each tick sets the label to
                    // countdown minus tick minus 1, so with a countdown of 10, tick 3 shows 6.
                    // Once the tick value reaches the countdown, the dialog closes, and onDismiss
                    // reports the refusal.
                    val countdown = inviteData?.countdown ?: 15
                    if (it >= countdown) {
                        timedOut = true
                        dismiss()
                        return@onEach
                    }
                    tvRefuse?.text = getString(com.dorvarex.velsanor.framework.R.string.room_refuse, "${countdown-it-1}")
                }
                .onCompletion {
                    Log2.info(TAG3, "receive link countdown stop")
                }
                .flowOn(Dispatchers.Main)
                .launchIn(this)
        }

        RoomStatReporter.reportClose()
    }

    private fun onAcceptClick(view: View) {
        // Without a network the accept does nothing beyond the toast, and the dialog and its
        // countdown stay up.
        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        activity?.let {
            // Video mode is when the bound mode equals the room's live mode. The live mode falls
            // back to 1 when no room info is present.
            var isVideo = liveMode == (ZeusRoom.roomInfo?.liveInfo?.liveMode ?: 1)
            Log2.info(TAG3, "isVideo:$isVideo")
            val permissionDialogUtil = PermissionDialogUtil
            // A val copy of the mode flag, captured by the permission callback.
            val isVideoCopy = isVideo
            permissionDialogUtil.registerPermissionCallback2(it, object : PermissionDialogUtil.Callback {
                override fun onSuccess() {
                    Log2.info(TAG3, "permission onSuccess")
                    accepted = true
                    // Passes true when the paid notice is not visible, and false when the user is
                    // accepting a seat shown as paid.
                    acceptCallback?.invoke(tv_need_pay?.visibility != View.VISIBLE)

                    // accepted is already true here, so the dismiss that follows does not report a
                    // refusal.
                    countdownJob?.cancel()
                    dismiss()
                }

                override fun onNeverAskAgain() {
                    Log2.info(TAG3, "permission onNeverAskAgain")
                    if (isVideoCopy) {
                        permissionDialogUtil.showCameraPermissionDialog(it)
                    } else {
                        permissionDialogUtil.showAudioPermissionDialog(it)
                    }
                    // After pointing the user to the camera or the audio permission dialog, the
                    // refusal is reported with true while this dialog stays open and keeps
                    // counting down.
                    refuseCallback?.invoke(true)
                }

                override fun onCancel() {
                    Log2.info(TAG3, "permission onCancel")
                    refuseCallback?.invoke(true)
                }
            })
            // Video mode needs both camera and microphone permission, while audio mode asks only
            // for RECORD_AUDIO, each with its own title and explanation strings.
            if (isVideo) {
                permissionDialogUtil.requestPermission(it,
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    ),
                    com.dorvarex.velsanor.framework.R.string.camera_permission_titles,
                    com.dorvarex.velsanor.framework.R.string.camera_permission_explain
                )
            } else {
                permissionDialogUtil.requestPermission(it,
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO
                    ),
                    com.dorvarex.velsanor.framework.R.string.recording_permission_title,
                    com.dorvarex.velsanor.framework.R.string.recording_permission_explain
                )
            }
        }

    }

    private fun onRefuseClick(view: View) {
        // Sends the refusal through RoomConsole before the callback is cleared and the dialog
        // closed.
        handleInviteRefused()
        // The refusal is sent here, so onDismiss does not report it again.
        refuseCallback = null
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_room_link_recieve_invite, container, false)
    }

    private fun handleInviteRefused() {
        Log2.info(TAG3, "handleInviteRefused.")
        // Does nothing when no invite was bound. The second argument to refuseInvite is always
        // false from this dialog.
        inviteData?.let { invite ->
            RoomConsole.refuseInvite(invite, false)
        }
    }

    /**
     * Stores the invite, pay config, mode and both callbacks, and returns this so that the call
     * can be chained before showing the dialog. A null invite makes the dialog close itself on
     * creation.
     */
    fun bind(recieveLinkInviteUnicastData: Lpfm2ClientInterconnect.LinkInviteUnicast?, selfApplyPayConfig: VelsanorLiveplay.QueryMicroInfoResp?, liveMode: Int, acceptCallback: (Boolean) -> Unit, refuseCallback: (Boolean) -> Unit): LinkRecieveInviteDialog {
        inviteData = recieveLinkInviteUnicastData
        payConfig = selfApplyPayConfig
        this.liveMode = liveMode
        this.acceptCallback = acceptCallback
        this.refuseCallback = refuseCallback
        return this
    }
}
