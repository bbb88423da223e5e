/*
 * Shows a full-width, non-cancelable dialog offering an incoming match invite, filled from
 * fragment arguments (avatar, age, nickname, timeout, inviteId, matchId, uid). When the view is
 * created it starts a once-per-second countdown on the grab button that dismisses the dialog at
 * zero, and it sends an exposure event. Grab stops the countdown and asks the match repo to claim
 * the invite; on success the result goes to the video chat service. Not-now discards the match.
 * Every path ends in dismissAllowingStateLoss, and grab also sends a result event.
 */
package com.dorvarex.velsanor.home.quick.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.widget.GenderView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchFemaleRepo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator

/**
 * 女生接受直邀的弹窗
 */
class QvmFemaleGrabDialog : BaseDialog() {
    /**
     * Read once from the female quick-match config JSON; empty when the config object or key is
     * missing.
     */
    val earnText by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.VQM_CONFIG_FEMALE)?.optString("earnText", "") ?: ""
    }

    /**
     * Kept so grab() can stop the countdown; null until onViewCreated runs.
     */
    private var countdownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.QvmFemaleGrabDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With back and outside touches blocked, the dialog closes only through its buttons or the
        // countdown.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AvatarView?>(R.id.imv_portrait)?.updateAvatarUrl(arguments?.getString("avatar"))
        requireView().findViewById<GenderView>(R.id.tv_user_gender).setGender(1)
        // The 20 fallback applies only when arguments is null; a bundle without "age" yields
        // getInt's 0.
        requireView().findViewById<GenderView>(R.id.tv_user_gender).text = (arguments?.getInt("age") ?: 20).toString()
        requireView().findViewById<TypeCompatTextView>(R.id.tv_nickname).text =
            arguments?.getString("nickname") ?: ""

        countdownJob = lifecycleScope.launch {
            // As with age, 6 is used only without arguments; a missing "timeout" key gives 0, so
            // the loop is skipped and the dialog closes at once.
            var timeout = arguments?.getInt("timeout") ?: 6
            // With timeout 3 the button reads (3s), (2s), (1s) about a second apart, then the
            // dialog dismisses.
            while (timeout > 0) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_grab).text =
                    getString(com.dorvarex.velsanor.framework.R.string.pickup) + "(${timeout}s)"
                delay(1000)
                timeout--
            }
            dismissAllowingStateLoss()
        }

        // Tells the repo the match is declined before closing.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_not_now).setOnClickListener {
            discardMatch()
            dismissAllowingStateLoss()
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_grab).setOnClickListener {
            grab()
        }
        com.dorvarex.velsanor.framework.glide.ImageLoader.loadImage(
            requireView().findViewById<ImageView>(R.id.imv_top_bg),
            "https://oss.assets.example/common/admin/1691403177367_dialog_qvm_female_grab_top.png"
        )

        //用户金币收益
        requireView().findViewById<TypeCompatTextView>(R.id.tv_earn).text = earnText

        ServiceLocator.serviceLookup.getService(IWellato::class.java)?.run {
            // Exposure event tagged with the inviter uid, or empty when absent.
            sendEvent("57018", "0001", arguments?.getString("uid") ?: "")
        }
    }

    fun grab() {
        // Stays 1 unless a successful grab sets it to 2; reported after the dialog closes.
        var statusResult = 1
        val inviteId = arguments?.getInt("inviteId", 0) ?: 0
        // Stopped first so the countdown cannot dismiss the dialog while the grab request is
        // pending.
        countdownJob?.cancel()
        lifecycleScope.launch {
            var finished = false
            // A missing repo or a null or failed result leaves finished false, so all of these
            // count as failure.
            ServiceLocator.serviceLookup.getService(IVQuickMatchFemaleRepo::class.java)
                ?.grabMatch(inviteId)?.getOrNull()?.run {
                    //抢派对成功  弹出认识弹窗
                    statusResult = 2
                    finished = true
                    ServiceLocator.serviceLookup.getService(IVideoChatService::class.java)
                        ?.showQvmChoiceCallerDialog(this)
                    dismissAllowingStateLoss()
                }
            if (!finished) {
                //抢派对失败
                delay(500)
                dismissAllowingStateLoss()
            }

            //抢派对结果hiido
            ServiceLocator.serviceLookup.getService(IWellato::class.java)?.run {
                sendEvent("57018", "0002", statusResult.toString(), "", arguments?.getString("uid") ?: "")
            }
        }
    }

    fun discardMatch() {
        // matchId falls back to 0 when absent.
        ServiceLocator.serviceLookup.getService(IVQuickMatchFemaleRepo::class.java)?.discardMatch(
            arguments?.getLong("matchId") ?: 0L,
            true,
            1
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the root layout params are dropped; width and height come
        // from setLayout in onStart.
        return LayoutInflater.from(context).inflate(R.layout.dialog_qvm_female_grab_layout,null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
