/*
 * Shows a top-anchored floating dialog announcing that an old friend is online, and lets the user
 * greet them before it closes itself. The dialog reads the friend's data from its arguments, then
 * picks a layout by the current user's gender: a one-tap hello button, or a message box with a
 * send button. A coroutine countdown dismisses the dialog when the user does nothing. A layout
 * listener on the decor view detects the soft keyboard and routes to onSoftPop and onSoftClose,
 * which stop and restart that countdown. Each destroy asks OldFriendDialogQueue to show the next
 * queued notification.
 */
package com.dorvarex.velsanor.home.oldfriend

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.SoftKeyboardSizeWatchLayout
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.oldfriend.bean.OldOnlineNotificationConfig
import com.dorvarex.velsanor.home.oldfriend.widgets.DownIMEICallbackEditText
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IUriService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import service.AxisService

import log.MLog

class OldFriendFloatDialog : BaseDialog(), SoftKeyboardSizeWatchLayout.OnResizeListener {

    companion object {
        const val TAG = "OldFriendFloatDialog"
    }

    /**
     * Keyboard tracking state: currentWindowHeight and lastWindowHeight hold how far the visible
     * frame's bottom sits above fullWindowBottom, so a value above zero means the keyboard covers
     * part of the window.
     */
    private var currentWindowHeight: Int = 0
    private var lastWindowHeight: Int = 0 //记录上一次的window可视区域高度
    private var fullWindowBottom: Int = 0 //首次布局时记录的窗口可视区域bottom值
    private var isSoftKeyboardShown = false // 是否正在显示软键盘
    /**
     * Only one countdown runs at a time; each restart cancels the previous job first, and
     * onSoftPop and message focus cancel it outright.
     */
    private var countDownJob: Job? = null
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private var viewModel: OldFriendViewModel? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * These fields are filled by readArguments, so they keep their defaults until onViewCreated
     * runs.
     */
    private var userId: Long = 0L
    var intimacyValue: Long = 0L
    private var nickName: String = ""
    private var avatarUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.common_top_to_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.home_old_friend_float_dialog, container, false)
    }

    /**
     * Runs on every dismissal path, whether from the countdown, the close button or a send. It
     * notifies the owner, stops any pending auto-dismiss, and then lets the queue show the next
     * notification, so queued dialogs appear one after another.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissCallback?.invoke()
        countDownJob?.cancel()
        OldFriendDialogQueue.showNextOldFriendOnline()
    }

    override fun onSoftClose() {
        MLog.info(TAG, "onSoftClose")
        clearMessageFocus()
    }

    /**
     * With the keyboard up the user is probably typing, so the dialog must not close on its own;
     * onSoftClose restarts the countdown through clearMessageFocus.
     */
    override fun onSoftPop(keyboardHeight: Int) {
        MLog.info(TAG, "onSoftPop")
        countDownJob?.cancel()
    }

    /**
     * Sizes the window to full width and 300dp high at the top of the screen. Inside the chat
     * screen FLAG_NOT_FOCUSABLE keeps input focus with the chat; elsewhere FLAG_NOT_TOUCH_MODAL
     * lets touches outside the dialog reach the screen behind it.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(300));
        dialog?.window?.attributes?.apply {
            gravity = Gravity.TOP
            activity?.run {
                val chatService = AxisService.getService(IIMChatService::class.java)
                this@apply.flags =
                    if (chatService?.isChatActivity(this) == true) WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                else WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            } ?: kotlin.run {
                this@apply.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            }
            // Reassigning the attributes is what applies the changed gravity and flags to the
            // window.
            dialog?.window?.attributes = this
        }
    }

    /**
     * readArguments must run before initLayout, because the layout uses the nickname, avatar, user
     * id and intimacy value that it loads.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this)[OldFriendViewModel::class.java]
        readArguments()
        initLayout()
        disposeCountDownTime()
        reportExposure()
    }

    override fun show(fragmentActivity: FragmentActivity) {
        // The isAdded guard stops the same instance being added twice; exceptions from showing,
        // for example after the activity saved its state, are printed and swallowed.
        if (isAdded()) return
        try {
            show(fragmentActivity.supportFragmentManager, getDialogTag())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends a random greeting to this one friend. The callback shows a success toast only when the
     * result is 1, and reports the result code either way. The dialog is dismissed right away
     * rather than after the callback.
     */
    private fun sendRandomHelloMessage() {
        viewModel?.sendRandomHello(
            listOf(OldFriendViewModel.RandomSendHelloUser(userId)),
            OldFriendViewModel.successCode,
            {
                if (it == 1)
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.make_hello_succeed)
                AxisService.getService(IWellato::class.java)?.sendEvent(
                    "20112",
                    "0018",
                    it.toString()
                )
            })
        reportClickEvent(2)
        dismissAllowingStateLoss()
    }

    private fun hideSoftKeyboard() {
        val imm = activity?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager?
        val view = activity?.window?.peekDecorView()
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(
                view.windowToken,
                0
            )
        }
    }


    /**
     * Reads the idle timeout in seconds from remote config and falls back to 6. With the default,
     * the first delay is 6 × 1000 = 6000 ms, after which dismissAllowingStateLoss runs. The
     * dismissal then cancels this job from onDestroyView.
     */
    private fun disposeCountDownTime() {
        val config: OldOnlineNotificationConfig? =
            AppConfigV2.getObject(AppConfigKey.OLD_ONLINE_NOTIFICATION_CONFIG, OldOnlineNotificationConfig::class.java)
        val showCountDownTime = config?.oldFriendNoActionDismiss ?: 6
        countDownJob?.cancel()
        countDownJob = mainScope.launch {
            repeat(showCountDownTime) {
                delay(showCountDownTime * 1000L)
                dismissAllowingStateLoss()
            }
        }

    }

    /**
     * Sizes a spacer view to the status bar height so the content sits below it. A missing user or
     * gender defaults to 2, so only gender 0 gets the message-box style.
     */
    private fun initLayout() {
        val statusBarParams = view?.findViewById<View>(R.id.view_statusBarHeight)?.layoutParams
        statusBarParams?.height = ScreenUtils.getStatusBarHeight(BasicConfig.getAppContext())
        view?.findViewById<View>(R.id.view_statusBarHeight)?.layoutParams = statusBarParams

        val myGender = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2
        initBaseView()
        if (myGender == 0) initFemaleStyle()
        else initMaleStyle()
    }

    /**
     * Click report with action 0 for focusing the message box, 1 for the close button and 2 for
     * any send, together with the friend's id and the user's gender.
     */
    private fun reportClickEvent(action: Int) {
        val myGender = AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 2
        AxisService.getService(IWellato::class.java)?.sendEvent(
            "30201",
            "0018",
            action.toString(),
            userId.toString(),
            myGender.toString()
        )
    }

    private fun sendMessage(message: String?) {
        // Null or empty text only shows a toast; it sends nothing and leaves the dialog open.
        if (message.isNullOrEmpty()) {
            ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.send_empty_msg))
            return
        }
        AxisService.getService(IIMChatService::class.java)?.sendTextMsg(userId,
            message,
            callback = object : IDataCallback<Boolean> {
                override fun onDataNotAvailable(code: Int, desc: String) {
                    AxisService.getService(IWellato::class.java)?.sendEvent(
                        "20112",
                        "0018",
                        code.toString()
                    )
                }

                override fun onDataLoaded(data: Boolean) {
                    AxisService.getService(IWellato::class.java)?.sendEvent(
                        "20112",
                        "0018",
                        "1"
                    )
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.old_friend_send_hello_suc)
                }

            })
        // Like the hello path, the click is reported and the dialog closed without waiting for the
        // send callback.
        reportClickEvent(2)
        dismissAllowingStateLoss()
    }

    private fun initMaleStyle() {
        requireView().findViewById<ConstraintLayout>(R.id.female_input_area_wrapper).setGone()
        requireView().findViewById<TypeCompatTextView>(R.id.old_friend_initimacy_value).setGone()
        requireView().findViewById<TypeCompatTextView>(R.id.old_friend_float_dialog_hello_btn)
            .setVisible()
        // The hello only goes out after identity verification reports success; a failed
        // verification leaves the dialog as it is.
        requireView().findViewById<TypeCompatTextView>(R.id.old_friend_float_dialog_hello_btn)
            .setOnClickWithNetworkCheck {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val realIdentifySwitchService =
                        AxisService.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
                    realIdentifySwitchService?.setVerifyCompleteCallback {
                        if (it) sendRandomHelloMessage()
                    }
                    realIdentifySwitchService?.registerRealIdentifySwitchVerify(11)
                }
            }

    }

    private fun initFemaleStyle() {
        requireView().findViewById<ConstraintLayout>(R.id.female_input_area_wrapper).setVisible()
        requireView().findViewById<TypeCompatTextView>(R.id.old_friend_float_dialog_hello_btn)
            .setGone()
        // Inside the chat screen the message box is swapped for the same button relabelled to open
        // a chat. Its click hides the keyboard, dismisses, and opens the chat URI built from
        // IMChatValue and userId; runCatching swallows any failure on that path.
        activity?.let {
            val chatService = AxisService.getService(IIMChatService::class.java)
            if (chatService?.isChatActivity(it) == true) {
                requireView().findViewById<ConstraintLayout>(R.id.female_input_area_wrapper)
                    .setGone()
                requireView().findViewById<TypeCompatTextView>(R.id.old_friend_float_dialog_hello_btn)
                    .setVisible()
                requireView().findViewById<TypeCompatTextView>(R.id.old_friend_float_dialog_hello_btn)
                    .run {
                        text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.make_chat)
                    }
                requireView().findViewById<TypeCompatTextView>(R.id.old_friend_float_dialog_hello_btn)
                    .setOnClick {
                        kotlin.runCatching {
                            hideSoftKeyboard()
                            dismissAllowingStateLoss()
                            val uriService = AxisService.getService(IUriService::class.java)
                            uriService?.run {
                                val value = String.format(IMChatValue, userId)
                                uriService.handlerUriWithParam(value)
                            }
                        }
                    }
            }
        }

        // Reads the edit text only at click time, so whatever is typed then is what sendMessage
        // checks and sends.
        requireView().findViewById<TypeCompatTextView>(R.id.old_friend_float_dialog_send_btn)
            .setOnClickWithNetworkCheck {
                val textValue =
                    requireView().findViewById<DownIMEICallbackEditText>(R.id.old_friend_float_dialog_message_et)
                        .text
                sendMessage(textValue.toString())
            }
        requireView().findViewById<TypeCompatTextView>(R.id.old_friend_initimacy_value).setVisible()
        // The intimacy text is filled from intimacyValue, which readArguments loaded.
        requireView().findViewById<TextView>(R.id.old_friend_initimacy_value).text = String.format(
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.old_friend_float_dialog_intimacy),
            intimacyValue
        )
        requireView().findViewById<DownIMEICallbackEditText>(R.id.old_friend_float_dialog_message_et).run {
            // Gaining focus stops the auto-dismiss and reports action 0. Losing focus goes through
            // clearMessageFocus, which restarts the countdown from its full length.
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (v == this) {
                    MLog.info(TAG, "hasFocus = $hasFocus.")
                    if (hasFocus) {
                        countDownJob?.cancel()
                        reportClickEvent(0)
                    } else if (!hasFocus) {
                        clearMessageFocus()
                    }
                }
            }
        }
    }

    /**
     * Shared by keyboard close and focus loss: it drops focus from the message box and starts a
     * fresh countdown.
     */
    private fun clearMessageFocus() {
        view?.findViewById<DownIMEICallbackEditText>(R.id.old_friend_float_dialog_message_et)
            ?.clearFocus()
        disposeCountDownTime()
    }

    private fun reportExposure() {
        AxisService.getService(IWellato::class.java)?.sendEvent(
            "30201",
            "0017"
        )
    }

    private fun initBaseView() {
        view?.findViewById<TypeCompatTextView>(R.id.old_friend_online_tips)
            ?.setText(formatOnlineTips(nickName))
        view?.findViewById<AvatarView>(R.id.old_friend_float_avatar)?.updateAvatarUrl(
            avatarUrl
        )
        requireView().findViewById<ImageView>(R.id.old_friend_close_dialog).setOnClick {
            reportClickEvent(1)
            dismissAllowingStateLoss()
        }

        // 软键盘弹起、收起监听
        dialog?.window?.decorView?.run {
            // On the first layout, fullWindowBottom stores the unobstructed bottom. Example: full
            // bottom 2000; the keyboard lifts it to 1200, so the height is 800, which differs from
            // the last value of 0, and onSoftPop runs. Back at 2000 the height is 0 again, so
            // onSoftClose runs. Callbacks fire only when the height changes, so the first layout
            // triggers neither.
            viewTreeObserver?.addOnGlobalLayoutListener {// 读取当前窗口可视区域
                val r = Rect()
                getWindowVisibleDisplayFrame(r)
                if (fullWindowBottom == 0) {
                    //第一次设置
                    fullWindowBottom = r.bottom
                }
                currentWindowHeight = fullWindowBottom - r.bottom
                if (lastWindowHeight != -1 && currentWindowHeight != lastWindowHeight) {
                    if (currentWindowHeight > 0) {//存在键盘弹起
                        isSoftKeyboardShown = true
                        onSoftPop(currentWindowHeight)
                    } else {
                        onSoftClose()
                    }
                }
                MLog.info(
                    TAG,
                    "initBaseView mOldh $lastWindowHeight mNowh $currentWindowHeight"
                )
                lastWindowHeight = currentWindowHeight //更新当前高度为上一次
            }
        }
    }

    /**
     * Missing keys fall back to 0 or empty. The intimacy cache is updated with -1 when the key is
     * absent, while the displayed intimacyValue falls back to 0.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            userId = bundle.getLong("uid", 0L)
            nickName = bundle.getString("nickName", "")
            avatarUrl = bundle.getString("avatarUrl", "")
            intimacyValue = bundle.getLong("intimacyValue", 0L)
            AxisService.getService(IIMChatService::class.java)?.updateUserIntimacyCache(
                userId,
                bundle.getLong("intimacyValue", -1)
            )
        }
    }

    private fun formatOnlineTips(nickName: String): String {
        // Names of five or more characters become their first four plus an ellipsis, so "abcdef"
        // shows as "abcd..."; a four-character name is left unchanged.
        val prettyNickName = if (nickName.length >= 5) {
            nickName.substring(0, 4) + "..."
        } else nickName
        return String.format(
            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.closed_friend_online_tips),
            prettyNickName
        )
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
