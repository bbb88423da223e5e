/*
 * Runs the caller-side screen of a video matchmaking call. After the permission job finishes, and
 * the job from getJob finishes within three seconds, it counts down on the hang-up label once per
 * second and dismisses itself at zero. The peer's avatar, nickname, age and gender come from the
 * view model's chatParams extendInfo map. Tapping hang-up queues a retain dialog, and confirming
 * that dialog cancels the caller match and closes this screen. Showing the screen and clicking
 * hang-up are each reported as events tagged with the scene value.
 */
package com.duowan.voice.videochat.link.view.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.link.view.CallCloseBtn
import com.dorvarex.velsanor.commonresource.widget.GenderView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kt.toIntOrDefault
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.norvino.queue.queue.VDialog
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTask
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import app.log2.Log2
import app.scene.GlobalScene
import app.scene.collectScenes
import service.AxisService
import app.scene.ImScene

class MatchMakingCallerDialog : AvChatCallerDialog(){

    /**
     * Set by the dialog queue's instance callback so onDestroyView can dismiss the retain dialog
     * together with this screen.
     */
    private var retainDialog: VDialog? = null

    private val matchMakingGainText: String by lazy {
        // A thrown exception or a null config value both become an empty string, and lazy means
        // the config is read only on first use.
        runCatching { AppConfigV2.getString3(AppConfigKey.MATCH_MAKING_GAIN_TEXT) }.getOrNull() ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        retainDialog?.dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reportCallShow()

        // Only the top padding changes, to the status bar height, so the content starts below the
        // status bar while the other sides keep their layout padding.
        val container = requireView().findViewById<ConstraintLayout>(R.id.container)!!
        container.setPadding(
            container.paddingLeft,
            ScreenUtils.getActivityStatusBarHeight(requireActivity()),
            container.paddingRight,
            container.paddingBottom
        )

        lifecycleScope.launch {
            permissionJob.join()

            // If getJob has not finished in 3000 ms, withTimeout throws a cancellation that ends
            // this coroutine, so the countdown and the automatic dismiss never run.
            withTimeout(3000) {
                getJob().join()
            }

            val expirationTime = chatViewModel?.getLinkDS()?.recentlyInviteResp()?.timeout ?: 10

            // The countdown takes the smaller of the invite response timeout and
            // matchMakingTimeout, and each falls back to 10 when missing. For example, 30 and 15
            // give 15.
            var curTimeOut = expirationTime.coerceAtMost(
                chatViewModel?.matchMakingTimeout ?: 10
            )
            Log2.info(TAG, "timeout:${curTimeOut} origin:${expirationTime}")

            // 超时自动关闭界面
            while (true) {
                requireView().findViewById<TypeCompatTextView>(R.id.tv_count_down)!!.text = "${
                    getString(com.dorvarex.velsanor.framework.R.string.hang_up)
                }(${curTimeOut}s)"

                // The label is written before this check, and the decrement comes after it.
                // Starting at 3, the label shows 3, 2, 1 and 0 with a one-second delay between
                // each, then breaks, so the screen closes after about 3 seconds.
                if (curTimeOut-- <= 0) {
                    break
                }

                delay(1000)
            }

            dismissAllowingStateLoss()
        }
        // The button is enabled only when the activity is an IScene whose collected scenes include
        // ImScene. A non-IScene activity gives null, which compares as not enabled.
        requireView().findViewById<CallCloseBtn>(R.id.tv_hangup)?.run {
            val scene = activity as? IScene
            val scenes = scene?.let { it.collectScenes() }
            this.isEnabled = scenes?.contains(ImScene::class.java) == true
        }
        requireView().findViewById<CallCloseBtn>(R.id.tv_hangup)!!.setOnClickListener {
            showRetainDialog()
            reportHangupClick()
        }

        val avatar = chatViewModel?.chatParams?.extendInfo?.get("avatar") ?: ""
        val nick = chatViewModel?.chatParams?.extendInfo?.get("nickname") ?: ""
        // Gender falls back to "1" and age to "19" when extendInfo lacks them.
        val genderStr = chatViewModel?.chatParams?.extendInfo?.get("gender") ?: "1"
        val gender = genderStr.toIntOrDefault()
        val age = chatViewModel?.chatParams?.extendInfo?.get("age") ?: "19"
        requireView().findViewById<AvatarView>(R.id.imv_avtar)?.updateAvatarUrl(avatar)
        requireView().findViewById<TextView>(R.id.tv_nickname)?.setText(nick)
        // Without the age tag view the remaining fields are left untouched
        val ageView = requireView().findViewById<GenderView>(R.id.user_tags_age) ?: return
        ageView.setText(age)
        ageView.setGender(gender)
        requireView().findViewById<TypeCompatTextView>(R.id.tv_sub_content)!!.text = matchMakingGainText
    }

    fun showRetainDialog() {
        // The task is persistent and bound to GlobalScene. The instance callback stores the dialog
        // and sets its ok action to cancel the caller match and dismiss this screen.
        DialogTask.Builder()
            .setDialogClass(MatchMakingRetainDialog::class.java)
            .setScene(GlobalScene::class.java)
            .setOnInstance { dialog ->
                retainDialog = dialog
                (dialog as MatchMakingRetainDialog).ok = {
                    // 挂断
                    chatViewModel?.cancelCallerMatch()
                    dismiss()
                }
            }.setBundle(Bundle().apply {
                // Passes femalePauseMatchMins from extendInfo to the retain dialog, or an empty
                // string when that key is absent.
                this.putString(
                    "femalePauseMatchMins",
                    chatViewModel?.chatParams?.extendInfo?.get("femalePauseMatchMins") ?: ""
                )
            }).makePersistent()
            .build().let { task ->
                lifecycleScope.launch {
                    // showNow suspends inside lifecycleScope, and a failed result is only logged,
                    // so this screen stays open without the retain dialog.
                    val ret = VDialogManager.showNow(task)
                    if (ret.isFailure) {
                        Log2.errorWithThrowable(TAG, "showRetainDialog failed", ret.exceptionOrNull())
                    }
                }
            }
    }


    private fun reportCallShow() {
        val scene = chatViewModel?.chatParams?.extendInfo?.get("scene") ?: "normal"
        // When the IWellato service is not available, the safe call skips the event entirely.
        AxisService.getService(IWellato::class.java)?.sendEvent("18005","0001",scene)
    }

    private fun reportHangupClick() {
        val scene = chatViewModel?.chatParams?.extendInfo?.get("scene") ?: "normal"
        AxisService.getService(IWellato::class.java)?.sendEvent("18005","0002",scene)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_match_making_caller_fragment, container, false)
    }

    override fun getSourceType(): Int {
        return 1
    }

    override fun getCallType(): Int {
        // Lets the base dialog treat this call as the video matchmaking business type.
        return BusinessType.VIDEO_MATCH_MAKING_TYPE.value
    }
}
