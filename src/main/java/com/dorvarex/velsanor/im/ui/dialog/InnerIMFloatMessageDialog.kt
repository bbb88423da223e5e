/*
 * Shows a short in-app notice of an incoming chat message in a window that does not take focus,
 * placed just under the status bar. Sender details come from the fragment arguments. A coroutine
 * countdown, with its length read from app config, closes the notice on its own. DragTouchListener
 * pauses that countdown when a touch begins. On release it closes the notice after an upward
 * swipe, opens the chat after a quick tap, or snaps back and resumes with the time left. Each way
 * of closing sends one analytics event, and the third value of that event tells timeout, tap and
 * swipe apart.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.MessageRemindConfig
import com.dorvarex.velsanor.im.data.entity.MsgType
import app.vip2.isCurrentUserMale
import service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.util.common.SizeUtils
import kotlin.math.abs

/**
 * @des 应用内消息顶部浮窗通知
 */
class InnerIMFloatMessageDialog : BaseDialog() {

    /**
     * Read from the "senderUid" argument and stays 0 when arguments are missing; a tap opens the
     * chat with this uid.
     */
    private var senderUid: Long = 0
    /**
     * Makes sure toChat runs at most once for this dialog, even if a second tap arrives before the
     * dismissal completes.
     */
    private var chatOpened = false
    /**
     * The pending auto-dismiss job; each startCountDown replaces it, and it is cancelled when a
     * touch begins.
     */
    private var countDownJob: Job? = null
    /**
     * Milliseconds still to run and the moment the current countdown began; ACTION_DOWN subtracts
     * the elapsed time so that a resumed countdown only gets what is left.
     */
    private var remainingTime: Long = 0
    private var startTime: Long = 0
    /**
     * Numeric message-type code sent with every dismissal event; it stays "-1" until onViewCreated
     * maps the argument.
     */
    private var msgTypeCode: String = "-1"

    companion object {
        /**
         * Shared by all instances: true from onViewCreated until onDestroyView, so other code can
         * check whether a notice is already up.
         */
        var isShowing = false
    }

    /**
     * Main-thread scope for the countdown; SupervisorJob keeps one failed child from cancelling
     * the scope, and onDestroyView cancels the scope so no dismiss fires after the view is gone.
     */
    private val mainScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.common_top_to_bottom)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShowing = false
        mainScope.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Window height is 100dp of content plus the status bar height, e.g. 300px + 75px = 375px
        // on a 3x screen with a 75px bar.
        val newHeight = SizeUtils.dp2px(100f) + DimenUtil.getStatusBarHeight(BasicConfig.getAppContext())
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, newHeight)
        dialog?.window?.apply {
            attributes?.apply {
                gravity = Gravity.TOP
                // Shifted down by the activity's status bar height, so the window starts just
                // below the bar.
                y = DimenUtil.getActivityStatusBarHeight(requireActivity())
                // Not focusable, so key input stays with the activity underneath while the notice
                // is shown.
                dialog?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
                dialog?.window?.statusBarColor = Color.TRANSPARENT
                // Writing the attributes back is what applies the gravity and y changes made
                // above.
                dialog?.window?.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowing = true
        // Sent once on show; the last value is "1" for a male current user and "2" otherwise, the
        // same as in the dismissal events.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("514001", "0001", if (isCurrentUserMale()) "1" else "2")
        senderUid = arguments?.getLong("senderUid") ?: 0
        val senderAvatarUrl = arguments?.getString("senderAvatar")
        val senderNickName = arguments?.getString("senderNickname")
        val senderContent = arguments?.getString("senderContent")
        val senderMsgType = arguments?.getString("senderMsgType")
        msgTypeCode = toMsgTypeCode(senderMsgType)
        view.findViewById<RoundCornerImageView>(R.id.cv_avatar).loadImageSimple(senderAvatarUrl)
        // Text messages get bold, dark content text; other types keep the styling from the layout.
        if (senderMsgType == MsgType.TEXT.value) {
            view.findViewById<TypeCompatTextView>(R.id.tv_invitationText)?.setTextColor(ResourceUtil.getColor(com.dorvarex.velsanor.commonresource.R.color.text_19_333333))
            view.findViewById<TypeCompatTextView>(R.id.tv_invitationText)?.typeface = Typeface.DEFAULT_BOLD
        }
        view.findViewById<TypeCompatTextView>(R.id.tv_nickname)?.text = senderNickName
        view.findViewById<TypeCompatTextView>(R.id.tv_invitationText)?.text = senderContent
        view?.setOnTouchListener(DragTouchListener())
        // showTime is in seconds; without a config entry it falls back to 4, which gives a 4000 ms
        // countdown.
        val showTime = AppConfigV2.getObject(AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE, MessageRemindConfig::class.java)?.showTime
            ?: 4
        startCountDown(showTime * 1000L)
    }


    /**
     * Handles the whole gesture on the root view: pause on down, follow an upward drag, then on
     * release choose between dismissing, opening the chat or snapping back.
     */
    inner class DragTouchListener : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var downTime = 0L

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            val x = event.rawX
            // rawY and downY are both screen coordinates, so rawY - downY is how far the finger
            // has moved.
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // downX is in view coordinates, matching event.x in ACTION_MOVE; downY is in
                    // screen coordinates, matching rawY.
                    downX = event.x
                    downY = event.rawY
                    downTime = System.currentTimeMillis()
                    // Pauses the countdown: a 4000 ms countdown started 1500 ms ago leaves 2500 ms
                    // to resume with.
                    remainingTime -= (downTime - startTime)
                    countDownJob?.cancel()
                }

                MotionEvent.ACTION_MOVE -> {
                    // 判断是否滑动，如果有，则跟随手指移动
                    val moveX = event.x
                    val moveY = event.rawY
                    // Movement under 10px on both axes counts as jitter and leaves the view in
                    // place.
                    if (abs(downX - moveX) > 10 || abs(downY - moveY) > 10) {
                        val newY = y - downY
                        // Only upward drags move the view; a downward drag clamps y to 0, so the
                        // notice never slides below its place.
                        if (newY > 0) {
                            view.y = 0f
                        } else {
                            view.y = newY
                        }
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Uses an integer quarter of the height: with a height of 300 the notice
                    // closes once it has been dragged more than 75px up.
                    if (abs(view.y) > view.height / 4) {
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                            "514001", "0002", "2", msgTypeCode,
                            if (isCurrentUserMale()) "1" else "2"
                        )
                        this@InnerIMFloatMessageDialog.dismissAllowingStateLoss()
                    } else {
                        // Not dragged far enough: a release within 120 ms of the down counts as a
                        // tap, and anything longer as an abandoned drag.
                        val isClick = System.currentTimeMillis() - downTime < 120
                        if (isClick) {
                            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                                "514001", "0002", "1", msgTypeCode,
                                if (isCurrentUserMale()) "1" else "2"
                            )
                            this@InnerIMFloatMessageDialog.dismissAllowingStateLoss()
                            // Dismissal is already requested, so when no live activity exists the
                            // tap only closes the notice and opens no chat.
                            val activity = BasicConfig.getNotDestroyedTopActivity() ?: return true
                            if (!chatOpened) {
                                chatOpened = true
                                val imService =
                                    ServiceLocator.getService(IIMChatService::class.java)
                                imService?.toChat(
                                    activity,
                                    senderUid,
                                    ChatFrom.INNER_NOTIFY_DIALOG
                                )
                            }
                        } else {
                            // Abandoned drag: snap back and resume with the time saved at
                            // ACTION_DOWN.
                            view.y = 0f
                            startCountDown(remainingTime)
                        }
                    }
                }
            }
            // Always consumes the event, so the later events of the gesture keep arriving here.
            return true
        }
    }

    /**
     * Restarts rather than stacks: the old job is cancelled and startTime and remainingTime are
     * reset, which ACTION_DOWN relies on to work out the elapsed time.
     */
    private fun startCountDown(timeInMillis: Long) {
        countDownJob?.cancel()
        startTime = System.currentTimeMillis()
        remainingTime = timeInMillis
        countDownJob = mainScope.launch {
            delay(timeInMillis)
            // Timeout path, reported with "3" before the dismiss.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent(
                "514001",
                "0002",
                "3",
                msgTypeCode,
                if (isCurrentUserMale()) "1" else "2"
            )
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_message_accept_inner, container, false)
    }

    override fun getDialogTag(): String {
        return "InnerIMFloatMessageDialog"
    }

    /**
     * Maps the message type to the code sent with dismissal events; null or any unlisted type
     * gives "-1".
     */
    private fun toMsgTypeCode(msgType: String?): String {
        return when (msgType) {
            MsgType.TEXT.value -> "1"
            MsgType.AUDIO.value -> "2"
            MsgType.VIDEO.value -> "3"
            MsgType.IMAGE.value -> "4"
            MsgType.GIFT.value -> "5"
            MsgType.FLIPPED_INVITE.value -> "6"
            MsgType.SWEET_KISS.value -> "7"
            MsgType.IM_GAME.value -> "8"
            else -> "-1"
        }
    }
}
