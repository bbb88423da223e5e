/*
 * Shows a full-screen outgoing quick-match call screen with the callee's avatar, nickname, age and
 * gender, taken first from the chat params' extendInfo and later from user-info updates. After the
 * permission job and the job from getJob() finish, one coroutine counts down the invite timeout
 * and dismisses the dialog, while a second one keeps cycling the progress bar. On detach it
 * reports the target uid and the seconds since the view was created.
 */
package com.duowan.voice.videochat.link.view.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.util.Logger2
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.kt.toIntOrDefault
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.layout_qvm_female_caller_dialog.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import service.ServiceLocator

class QvmFemaleCallerDialog : AvChatCallerDialog() {

    /**
     * Set in onViewCreated; onDetach uses integer division by 1000, so 2500 ms shown reports 2
     * seconds.
     */
    private var startTimeMillis = 0L
    override fun onDetach() {
        super.onDetach()
        // The uid argument is an empty string when the view model or target uid is null.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "20003", "0003", *arrayOf(
                chatViewModel?.chatParams?.targetUid?.toString() ?: "",
                ((System.currentTimeMillis() - startTimeMillis) / 1000).toString()
            )
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        container.setPadding(
            container.paddingLeft,
            ScreenUtils.getActivityStatusBarHeight(requireActivity()),
            container.paddingRight,
            container.paddingBottom
        )
        startTimeMillis = System.currentTimeMillis()
        lifecycleScope.launch {
            permissionJob.join()
            // If getJob() has not finished within 3000 ms, withTimeout throws and this coroutine
            // ends before the countdown.
            withTimeout(3000) {
                getJob().join()
            }
            var timeout = getInviteTimeout()
            Logger2.info(TAG, "timeout:$timeout")
            // With timeout 5 this waits five 1-second delays before dismissing; a timeout of 0 or
            // less dismisses at once.
            while (timeout > 0) {
                timeout--
                delay(1000)
            }
            dismissAllowingStateLoss()
        }

        lifecycleScope.launch {
            permissionJob.join()
            withTimeout(3000) {
                getJob().join()
            }
            val timeout = getInviteTimeout()
            // With timeout 5, interval is 100 ms; progress steps 1, 3, …, 101, so the bar goes
            // from 99 down to -1 in 51 steps, about 5.1 s, then resets to 1.
            val interval = timeout * 1000 / 50L
            var progress = 1
            // Only stops when lifecycleScope is cancelled.
            while (true) {
                progress_bar.progress = 100 - progress
                delay(interval)
                if (progress >= 100) {
                    progress = 1
                } else {
                    progress += 2
                }
            }
        }

        tv_hangup?.isEnabled = false

        val avatar: String = chatViewModel?.chatParams?.extendInfo?.get("avatar") ?: ""
        val nickName: String =
            chatViewModel?.chatParams?.extendInfo?.get("nickname") ?: ""
        // Missing gender and age fall back to "1" and "19".
        val gender: String = chatViewModel?.chatParams?.extendInfo?.get("gender") ?: "1"
        val age: String = chatViewModel?.chatParams?.extendInfo?.get("age") ?: "19"
        updateUserInfo(avatar, nickName, gender.toIntOrDefault(), age.toIntOrDefault())
        tv_sub_content.text = getString(com.dorvarex.velsanor.framework.R.string.auto_calling)
    }

    fun updateUserInfo(avatar: String, nickName: String, gender: Int, age: Int) {
        // A null avatar view returns early, so none of the other views are updated.
        imv_avatar?.updateAvatarUrl(avatar) ?: return
        tv_nickname?.text = nickName
        user_tags_age.setText(age.toString())
        user_tags_age.setGender(gender)
    }

    override fun onUserInfoUpdated(userInfo: VelsanorUser.UserInfo) {
        super.onUserInfoUpdated(userInfo)
        updateUserInfo(userInfo.avatarUrl, userInfo.nickName, userInfo.gender, userInfo.age)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(
            R.layout.layout_qvm_female_caller_dialog,
            container,
            false
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getInviteTimeout(): Int {
        // Falls back to 5 seconds when there is no recent invite response or timeout.
        return chatViewModel?.getLinkDS()?.recentlyInviteResp()?.timeout ?: 5
    }

    override fun getCallType(): Int {
        return BusinessType.LIVE_QUICK_MATCH_TYPE.value
    }

    override fun getSourceType(): Int {
        return 1
    }
}
