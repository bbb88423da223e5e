/*
 * Shows a local camera preview with a pulsing focus frame, and offers buttons that ask for camera
 * and microphone permission. The first time the fragment reaches the resumed state, it requests
 * both permissions without a second confirmation, and each button tap requests its permission
 * again. A granted camera calls startPreview, whether the grant comes from a request or from the
 * grant check in onResume. startPreview hands fl_preview to IVideoChatService and starts the focus
 * animation, and onPause stops both. The flags previewStarted, animRunning and faceTipsPending
 * pass state between these paths.
 */
package com.dorvarex.velsanor.home.quick.view

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo
import com.hjq.permissions.XXPermissions
import kotlinx.android.synthetic.main.home_qvm_inner_media_female_preview_layout.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2
import service.ServiceLocator

class QVMInnerMediaFemalePreviewFragment : AbsQVMMediaFragment() {

    override fun getTags(): String = "QVMInnerMediaFemalePreviewFragment"

    /**
     * True from a successful startPreview until the next stopPreview, so repeated startPreview
     * calls from onResume and from the camera request do nothing.
     */
    private var previewStarted = false
    private var animJob: Job? = null
    private var focusAnimator: AnimatorSet? = null
    /**
     * stopAnim clears this before ending the animator, so the end listener does not schedule
     * another cycle.
     */
    private var animRunning = false //标识人脸识别动画是否正在执行
    /**
     * Set to true only when the last audio request returned NEVER_ASK, and onMicClick then passes
     * false for showSecondConfirm.
     */
    var micOn = false // 标记麦克风按钮状态 【是否需要到 设置手动去开启权限】
    var cameraOn = false // 标记摄像头按钮状态 【是否需要到 设置手动去开启权限】
    /**
     * Starts true and turns false the first time showAnim runs, so the face hint appears once per
     * fragment instance.
     */
    private var faceTipsPending = true


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_qvm_inner_media_female_preview_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ll_turn_on_camera.setOnClickListener {
            onCameraClick()
        }
        ll_turn_on_mic.setOnClickListener {
            onMicClick()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel?.matchingStateFlow()?.collect {
                Log2.info(getTags(), "isResume:${isResumed} state:${it}")
                when (it) {
                    VQMUserInfoRepo.MatchingState.Failed -> {}
                    VQMUserInfoRepo.MatchingState.IDLE -> {}
                    VQMUserInfoRepo.MatchingState.Matching -> {}
                    else -> {}
                }
            }
        }

        // The block runs once the fragment is resumed, asking for the camera first and then the
        // microphone, with no second confirmation and no redirect to settings.
        lifecycleScope.launchWhenResumed {
            Log2.info(logTag, "launchWhenResumed requestVideoPermission requestAudioPermission")
            requestVideoPermission(showSecondConfirm = false, false)
            requestAudioPermission(showSecondConfirm = false, false)
        }

    }

    override fun onPause() {
        super.onPause()
        BasicConfig.setForeground(false)
        // 切换到后台，停止预览
        stopPreview()
    }

    override fun onResume() {
        super.onResume()
        BasicConfig.setForeground(true)
        // 切回前台，刷新权限状态
        updatePermissionViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Example: after a NEVER_ASK result cameraOn is true, so the next tap passes showSecondConfirm
     * = false and toSettingWhenNoSecondConfirm = true; otherwise both are true. The button is
     * enabled again once the suspended request returns.
     */
    private fun onCameraClick() {
        // 请求权限期间禁用按钮，防止重复点击
        ll_turn_on_camera.isEnabled = false
        lifecycleScope.launch {
            requestVideoPermission(!cameraOn, true)
            ll_turn_on_camera.isEnabled = true
        }
    }

    /**
     * Works like onCameraClick, but for the microphone and keyed on micOn, and it starts no
     * preview.
     */
    private fun onMicClick() {
        // 请求权限期间禁用按钮，防止重复点击
        ll_turn_on_mic.isEnabled = false
        lifecycleScope.launch {
            requestAudioPermission(!micOn, true)
            ll_turn_on_mic.isEnabled = true
        }
    }

    /**
     * Requests RECORD_AUDIO. A GRANT result hides the mic button; any other result shows it and
     * stores in micOn whether the result was NEVER_ASK. The shade and the start-filming texts are
     * not updated here, because only updatePermissionViews changes them.
     */
    private suspend fun requestAudioPermission(
        showSecondConfirm: Boolean,
        toSettingWhenNoSecondConfirm: Boolean
    ): Permission {
        val result = PermissionDialogUtil.requestRecordAudioPermission(
            requireActivity(),
            showSecondConfirm,
            toSettingWhenNoSecondConfirm
        )
        if (result == Permission.GRANT) {
            ll_turn_on_mic.setGone()
        } else {
            // NEVER_ASK
            micOn = result == Permission.NEVER_ASK
            ll_turn_on_mic.setVisible()
        }
        return result
    }

    /**
     * Follows the same flow as requestAudioPermission, but for the camera and with cameraOn. A
     * GRANT result also calls startPreview, which does nothing if the preview is already running.
     */
    private suspend fun requestVideoPermission(
        showSecondConfirm: Boolean,
        toSettingWhenNoSecondConfirm: Boolean
    ): Permission {
        val result = PermissionDialogUtil.requestCameraPermission(
            requireActivity(),
            showSecondConfirm,
            toSettingWhenNoSecondConfirm
        )
        if (result == Permission.GRANT) {
            ll_turn_on_camera.setGone()
            startPreview()
        } else {
            // NEVER_ASK
            cameraOn = result == Permission.NEVER_ASK
            ll_turn_on_camera.setVisible()
        }
        return result
    }


    private fun startPreview() {
        if (previewStarted) {
            Log2.info(logTag, "hasStartPreview $previewStarted")
            return
        }
        Log2.info(logTag, "startPreview,preView")
        // The preview is drawn into fl_preview by the service looked up at call time.
        ServiceLocator.getService(IVideoChatService::class.java)?.startPreview(fl_preview)
        previewStarted = true
        showAnim()
    }

    private fun stopPreview() {
        if (previewStarted) {
            // The service's 1v1-minimized flag is read once, logged, and passed to stopPreview.
            val isMinimizedForDisPlay = ServiceLocator.getService(IVideoChatService::class.java)?.is1v1Minimized().isTrue()
            Log2.info(
                logTag,
                "stopPreview 最小化且是视频速配或贴纸的预览页调用的stopPreview is1v1Minimized${isMinimizedForDisPlay}"
            )
            ServiceLocator.getService(IVideoChatService::class.java)?.stopPreview(isMinimizedForDisPlay)
            Log2.info(logTag, "stopPreview")
            previewStarted = false
        }
        // Runs even if no preview was started, so onPause always hides the focus frame and cancels
        // any pending restart.
        stopAnim()
    }

    /**
     * Builds a new AnimatorSet on each call. scaleX and scaleY move together through 1.0, 0.85,
     * 1.0, 0.85, 1.0 over 1000 ms, which gives two shrink pulses per run.
     */
    private fun showAnim() {
        animRunning = true
        imv_camera_focus.setVisible()
        focusAnimator = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(imv_camera_focus, "scaleY", 1.0f, 0.85f, 1.0f, 0.85f, 1.0f)
        val animator2 = ObjectAnimator.ofFloat(imv_camera_focus, "scaleX", 1.0f, 0.85f, 1.0f, 0.85f, 1.0f)
        focusAnimator?.setDuration(1_000)
        focusAnimator?.interpolator = AccelerateDecelerateInterpolator()
        focusAnimator?.playTogether(animator2, animator)
        // On each end, if animRunning is still true, the listener waits 1000 ms and restarts the
        // same set, giving a one-second pulse followed by a one-second pause. Any earlier restart
        // job is cancelled first, so only one restart waits at a time.
        focusAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!animRunning) return
                animJob?.cancel()
                animJob = lifecycleScope.launch {
                    delay(1_000)
                    focusAnimator?.start()
                }
            }
        })
        focusAnimator?.start()

        // A coroutine in the fragment's lifecycleScope hides the hint again after 5000 ms.
        if (faceTipsPending) {
            cl_face_tips.setVisible()
            faceTipsPending = false
            lifecycleScope.launch {
                delay(5_000)
                cl_face_tips.setGone()
            }
        }
    }


    /**
     * animRunning is cleared before end() because end() fires onAnimationEnd, and with the flag
     * still true the listener would schedule another restart.
     */
    private fun stopAnim() {
        animRunning = false
        animJob?.cancel()
        imv_camera_focus.setGone()
        focusAnimator?.end()
        focusAnimator?.cancel()
    }


    /**
     * Checks the current grant state instead of requesting it, so a camera permission granted
     * while the fragment was paused starts the preview on resume.
     */
    private fun updatePermissionViews() {
        val cameraPermission =
            XXPermissions.isGranted(requireContext(), listOf(Manifest.permission.CAMERA))
        if (cameraPermission) {
            ll_turn_on_camera.setGone()
            startPreview()
        } else {
            ll_turn_on_camera.setVisible()
        }

        val audioPermission =
            XXPermissions.isGranted(requireContext(), listOf(Manifest.permission.RECORD_AUDIO))
        if (audioPermission) {
            ll_turn_on_mic.setGone()
        } else {
            ll_turn_on_mic.setVisible()
        }

        // The shade and both start-filming texts stay visible while either button is shown. For
        // example, camera granted and mic denied keeps them visible, and only both permissions
        // granted hides them.
        if (!ll_turn_on_camera.isVisible() && !ll_turn_on_mic.isVisible()) {
            tv_start_filming.setGone()
            tv_start_filming_tips.setGone()
            v_shade.setGone()
        } else {
            tv_start_filming.setVisible()
            tv_start_filming_tips.setVisible()
            v_shade.setVisible()
        }
    }


}
