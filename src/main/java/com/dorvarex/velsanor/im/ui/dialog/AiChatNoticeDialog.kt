/*
 * Shows an incoming-message banner just below the status bar and closes it after a configured
 * number of seconds, 4 if unset. On view creation it reads senderUid from the arguments, starts
 * the countdown and logs an exposure event. DragTouchListener pauses the countdown on press and
 * lets the banner slide only upward. On release it closes the banner if dragged past a quarter of
 * its height, opens the chat for a tap under 120 ms, or otherwise snaps back and resumes the
 * countdown with the time left. The reply button also closes the banner and opens the chat, and
 * the countdown job is cancelled in onDestroyView.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import service.AxisService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.MessageRemindConfig
import kotlinx.android.synthetic.main.im_dialog_ai_chat_notice.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AiChatNoticeDialog : BaseDialog() {

    companion object {
        private const val DEFAULT_DURATION_TIME = 4 //默认显示时长（秒）

    }

    override fun getDialogTag() = "InnerIMFloatMessageDialog"

    //倒计时
    private var countDownJob: Job? = null
    /**
     * This stays 0 when the arguments lack the "senderUid" key, and that 0 is what gets logged and
     * passed to toChat.
     */
    private var senderUid: Long = 0L

    //相关时间
    private var lastShownTime: Long = 0
    /**
     * lastShownTime marks when the current countdown started, and delayMillis is its length. Their
     * difference at touch-down gives the time still left.
     */
    private var delayMillis: Long = 0

    /**
     * This guards against opening the chat twice from repeated quick taps. Only the tap path sets
     * it, not the reply button.
     */
    private var jumped: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.common_top_to_bottom)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDownJob?.cancel()
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val window = dialog?.window
        window?.let {
            // Returning here exits onStart, skipping the gravity, offset and flag setup.
            val params = window.attributes ?: return
            params.gravity = Gravity.TOP
            // With Gravity.TOP, this offset places the banner directly under the status bar
            // instead of behind it.
            params.y = ScreenUtils.getActivityStatusBarHeight(requireActivity())

            // A non-focusable window leaves input focus with the activity, and touches outside the
            // banner reach the window behind it.
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            dialog?.window?.statusBarColor = Color.TRANSPARENT
            // Assigning the attributes back is what applies the gravity and y changes made above.
            getDialog()?.window?.attributes = params
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_ai_chat_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        senderUid = arguments?.getLong("senderUid") ?: 0L
        tv_reply?.setOnClickListener {
            onReplyClick(it)
        }
        // The listener sits on the root view, so the whole banner is draggable and tappable.
        this.view?.setOnTouchListener(DragTouchListener())

        var showTime = AppConfigV2.getObject(
            AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE, MessageRemindConfig::class.java
        )?.showTime ?: DEFAULT_DURATION_TIME
        // Seconds are converted to milliseconds, so the default of 4 becomes 4000.
        startCountDown(showTime * 1000L)
        AxisService.getService(IWellato::class.java)?.sendEvent("210007", "0001", senderUid.toString())
    }

    private fun onReplyClick(view: View) {
        // The banner closes first. The chat then opens from the top live activity, and if there is
        // none, both the event and the navigation are skipped.
        dismissAllowingStateLoss()
        val activity = BasicConfig.notDestroyedTopActivity
            ?: return
        val service = AxisService.getService(IWellato::class.java)
        service?.sendEvent("210007", "0002", senderUid.toString(), "1")
        AxisService.getService(IIMChatService::class.java)
            ?.toChat(activity, senderUid, ChatFrom.INNER_NOTIFY_DIALOG)
    }

    private fun startCountDown(delayTime: Long) {
        // Cancelling first keeps a single timer alive, since a resume after a drag calls this
        // again.
        countDownJob?.cancel()
        lastShownTime = System.currentTimeMillis()
        delayMillis = delayTime
        countDownJob = lifecycleScope.launch {
            delay(delayTime)
            dismissAllowingStateLoss()
        }
    }

    private inner class DragTouchListener : View.OnTouchListener {
        var downX = 0f
        var downY = 0f
        var downTime = 0L
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val x = event.rawX
            // Raw screen Y is used for the drag because view-relative Y shifts as the view itself
            // moves.
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.rawY
                    downTime = System.currentTimeMillis()

                    // 更新倒计时
                    delayMillis -= (downTime - lastShownTime)
                    // For a 4000 ms countdown touched 1500 ms after it started, 2500 ms remain.
                    // After a resume, lastShownTime is reset, so only time since the resume is
                    // subtracted. A negative remainder makes delay return at once.
                    countDownJob?.cancel()
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.x
                    val moveY = event.rawY
                    // A 10 px slop on either axis separates a drag from a tap. Moving the finger
                    // up 50 px sets v.y to -50, while downward motion clamps to 0.
                    if (Math.abs(downX - moveX) > 10 || Math.abs(downY - moveY) > 10) {

                        // 我们需要限制弹框只能往上滑动
                        v.y = if (y - downY > 0) 0f else y - downY
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> {
                    // For a 200 px tall banner, dragging more than 50 px upward closes it instead
                    // of snapping back.
                    if (Math.abs(v.y) > v.height / 4) {
                        dismissAllowingStateLoss()
                    } else if (System.currentTimeMillis() - downTime < 120) {
                        // A release within 120 ms of the press counts as a tap on the banner.
                        dismissAllowingStateLoss()
                        val activity = BasicConfig.notDestroyedTopActivity
                            ?: return true
                        if (!jumped) {
                            jumped = true
                            AxisService.getService(IIMChatService::class.java)
                                ?.toChat(activity, senderUid, ChatFrom.INNER_NOTIFY_DIALOG)
                        }
                    } else {
                        v.y = 0f
                        // The countdown resumes with the remainder computed at touch-down, not the
                        // full configured time.
                        startCountDown(delayMillis)
                    }
                }
            }
            return true
        }
    }
}
