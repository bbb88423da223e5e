/*
 * Shows a bottom-sheet dialog to a receiving user of a quick-match video call, offering close,
 * next and connect actions. Each click handler records an analytics event through reportEvent,
 * which sends at most one such event per dialog instance. Close and next then hang up and skip the
 * match through the local ViewModel, while connect first makes sure audio and camera permissions
 * are held and then signals readiness to chatViewModel. onViewCreated wires the buttons and starts
 * coroutines for the voucher badge, the countdown label and the animations. Caller profile data
 * and call termination arrive later through the overridden callbacks.
 */
package com.duowan.voice.videochat.link.view.callee

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import log.Logger
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.link.view.call.AvChatCalleeDialog
import com.duowan.voice.videochat.utils.AVChatPermission
import com.duowan.voice.zeus.state.one2one.receiver.LinkedState
import com.duowan.voice.zeus.state.one2one.receiver.states.Terminate
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.commonresource.widget.GenderView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.FlowGradientView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator

class QvmCalleeMaleDialog : AvChatCalleeDialog() {

    /**
     * Set by the first reportEvent call, so later calls (including the one from onDestroyView)
     * send nothing and only the first exit path is recorded.
     */
    private var reported2 = false

    private fun reportEvent(code: String) {
        if (reported2) {
            return
        }
        reported2 = true

        // The target uid falls back to an empty string when chat parameters are not available.
        ServiceLocator.get(IWellato::class.java)?.sendEvent("20003", "0002", chatViewModel?.chatParams?.targetUid?.toString() ?: "", code)
    }

    /**
     * Close and next run the same hang-up, skip and dismiss sequence and differ only in the event
     * code they report.
     */
    private fun onCloseClick(view: View) {
        reportEvent("5")
        chatViewModel?.hangUpAsReceiver()
        // A missing matchId becomes 0, which ViewModel.skipMatch rejects with an exception in
        // debuggable builds.
        viewModel.skipMatch(chatViewModel?.chatParams?.matchId ?: 0)
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sends "3" only when no click or termination has reported first, because dismissal from
        // those paths also destroys the view.
        reportEvent("3")
    }

    private fun onTvNextClick(view: View) {
        reportEvent("2")
        chatViewModel?.hangUpAsReceiver()
        viewModel.skipMatch(chatViewModel?.chatParams?.matchId ?: 0)
        dismissAllowingStateLoss()
    }

    private fun onTvConnectClick(view: View) {
        reportEvent("1")
        // With both permissions already held, the callee is marked ready at once; otherwise the
        // coroutine asks for audio first, then camera.
        if (AVChatPermission.hasPermission(true)) {
            chatViewModel?.onCalleeReady()
            dismissAllowingStateLoss()
        } else {
            lifecycleScope.launch {
                val activity = requireActivity()
                var permission = PermissionDialogUtil.requestRecordAudioPermission(activity)
                if (permission == Permission.NEVER_ASK) {
                    PermissionDialogUtil.showAudioPermissionDialog(activity)
                    return@launch
                } else if (permission == Permission.CANCEL) {
                    return@launch
                } else if (permission == Permission.GRANT) {
                    permission = PermissionDialogUtil.requestCameraPermission(
                        activity
                    )
                }

                // From here, permission holds the camera result, or the audio result when it was
                // neither grant, cancel nor never-ask.
                if (permission == Permission.NEVER_ASK) {
                    PermissionDialogUtil.showCameraPermissionDialog(activity)

                    return@launch
                } else if (permission == Permission.CANCEL) {
                    return@launch
                }

                chatViewModel?.onCalleeReady()
                dismissAllowingStateLoss()
                Logger.info(TAG, "check camera&audio:$permission")
            }
        }
    }

    /**
     * Makes the window full width and content height, pinned to the bottom with a transparent
     * background, and stops touches outside from cancelling it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            if (it.window == null) {
                return
            }
            it.setCanceledOnTouchOutside(false)
            it.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.window!!.setGravity(Gravity.BOTTOM)
            it.window!!.attributes.windowAnimations = com.dorvarex.velsanor.framework.R.style.DialogAnimation
            it.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    private val viewModel = ViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_qvm_male_callee, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.imv_close).setOnClickListener {
            onCloseClick(it)
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_next).setOnClickListener {
            onTvNextClick(it)
        }
        requireView().findViewById<TypeCompatTextView>(R.id.tv_connect).setOnClickListener {
            onTvConnectClick(it)
        }
        // Shows the voucher badge only if the first voucher returned has non-empty freeTimeText;
        // getView() copes with the view being gone when the fetch completes.
        lifecycleScope.launch {
            chatViewModel?.getFreeVideoVoucher()?.let {
                if (it.userVoucher != null && it.userVoucher.isNotEmpty()) {
                    val voucherDto = it.userVoucher[0]
                    if (voucherDto != null && !TextUtils.isEmpty(voucherDto.freeTimeText)) {
                        getView()?.findViewById<ImageView>(R.id.imv_voucher)?.setVisible()
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Counts down on the connect button, starting from the call's "timeoutSeconds" (default 30)
            var seconds = (chatViewModel?.chatParams?.extendInfo?.get("timeoutSeconds") ?: "30").toInt()
            // Each label update comes after a one-second delay, so with the default of 30 the
            // button shows (30s) after one second and (1s) after thirty, then the loop ends and
            // the label keeps (1s).
            while (seconds > 0) {
                delay(1000)
                requireView().findViewById<TypeCompatTextView>(R.id.tv_connect).text = getString(
                    com.dorvarex.velsanor.framework.R.string.text_connect
                ) + "(${seconds}s)"
                seconds--
            }
        }
        // The ripple animation plays only if it loads, and only into v_svga_anim if that view
        // still exists.
        lifecycleScope.launch {
            val svgaEntity =
                SvgaUtil.loadSvga("https://cdn.example/common/admin/1691664493418_ripple.svga")
            if (svgaEntity != null) {
                getView()?.findViewById<SVGAImageView>(R.id.v_svga_anim)?.let {
                    SvgaUtil.play(it, svgaEntity)
                }
            }
        }
        requireView().findViewById<FlowGradientView>(R.id.bg_anim)?.visibleAndStart()

        // This shown event is sent on every view creation without a target uid and is not gated by
        // reported2.
        reportShown()
    }

    private fun reportShown() {
        ServiceLocator.get(IWellato::class.java)?.sendEvent("20003", "0001")
    }

    override fun getCallType(): Int {
        return BusinessType.LIVE_QUICK_MATCH_TYPE.value
    }

    override fun getSourceType(): Int {
        return 2
    }

    override fun onUserInfoUpdated(userInfo: VelsanorUser.UserInfo) {
        super.onUserInfoUpdated(userInfo)
        // Returns early when the view is not created yet or lacks the portrait, so the requireView
        // calls below do not throw.
        if (view?.findViewById<AvatarView>(R.id.imv_portrait) == null) {
            return
        }
        requireView().findViewById<AvatarView>(R.id.imv_portrait)
            .updateAvatarAndFrameUrl(userInfo.avatarUrl ?: "", "")
        requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname).text = userInfo.nickName ?: ""
        requireView().findViewById<FlagCompatTextView>(R.id.tv_flag)?.apply {
            displayMode(FlagCompatTextView.Companion.DisplayMode.CODE_AND_FLAG)
            countryCode(userInfo.country)
        }
        requireView().findViewById<GenderView>(R.id.tv_user_gender)?.apply {
            setGender(userInfo.gender)
        }
        // The same GenderView that received the gender also gets the age as its text.
        requireView().findViewById<GenderView>(R.id.tv_user_gender)?.apply {
            text = userInfo.age.toString() + ""
        }
    }

    override fun onReceiverState(state: LinkedState) {
        super.onReceiverState(state)
        // Only a termination whose event code is 1100000 is reported, as "4", and it is dropped if
        // another event was already sent.
        if (state is Terminate) {
            val closedDesEvent = state.event

            closedDesEvent?.apply {
                if (code == 1100000) {
                    reportEvent("4")
                }
            }
        }
    }
}
