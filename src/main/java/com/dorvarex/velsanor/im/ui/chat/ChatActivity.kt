/*
 * Hosts a ChatFragment inside fl_msg_container and shares ChatBusinessViewModel with it through
 * the activity's ViewModelProvider. launch packs the session extras into an Intent. onCreate
 * checks login, picks a theme, registers with Sly so a CloseChatEvent can close the screen, and
 * attaches the fragment. The back button, a tap on the root and CloseChatEvent all go through
 * finish, which may hold the screen open for one VIP dialog and then records guide info. The
 * switch methods clear the ViewModel store, rewrite the intent extras and attach a fresh fragment.
 */
package com.dorvarex.velsanor.im.ui.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.activedialog.AbsActiveActivity
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.VipGuideRepository
import com.dorvarex.velsanor.im.util.AppInnerIMFloatMessage
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.syroren.im.HMR
import com.norvino.queue.scene.IScene
import app.auth.AccountManager
import event.CloseChatEvent
import kotlinx.android.synthetic.main.im_fragment_chat_conversation.*
import app.log2.Log2
import app.scene.ImScene
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils
import tv.athena.util.AppContext
import app.vip2.isCurrentUserMale

@SuppressLint("CheckResult")
class ChatActivity : AbsActiveActivity() {
    companion object {
        val TAG = "ChatActivity"
        const val SESSION_UID = "sessionUid"
        const val FROM = "from"
        const val IS_FROM_INTIMATE_LIST = "isFromIntimateList"
        const val ORDER_BY_INTIMATE = "orderByIntimate"
        const val QUERY_IM_INTERCEPT_STATUS = "queryImInterceptStatus"
        const val KEY_AUTO_SEND_GIFT_ID = "key_auto_send_gift_id"
        /**
         * A null context does nothing, and a null sessionUid is stored as 0L. A non-Activity
         * context has no task to join, so FLAG_ACTIVITY_NEW_TASK is set; this assignment replaces
         * any other flags.
         */
        fun launch(context: Context?, sessionUid: Long?, from: ChatFrom, isFromIntimateList: Boolean? = false,
                   orderByIntimate: Boolean? = false,
                   queryImInterceptStatus: Boolean? = false,
                   autoSendGiftId: Int? = 0) {
            Log2.info(TAG, "IM status = ${HMR.getState()} sessionUid:$sessionUid from:$from")
            if (context != null) {
                val intent = Intent()
                intent.setClass(context, ChatActivity::class.java)
                intent.putExtra(sessionUidKey, sessionUid ?: 0L)
                intent.putExtra(fromKey, from.value)
                intent.putExtra(isFromIntimateListKey, isFromIntimateList)
                intent.putExtra(orderByIntimateKey, orderByIntimate)
                intent.putExtra(queryImInterceptStatusKey, queryImInterceptStatus)
                intent.putExtra(autoSendGiftIdKey, autoSendGiftId)
                if (context is Activity) {
                    context.startActivity(intent)
                } else {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }

        /**
         * Each getter returns the matching constant above, so either spelling reads the same
         * extra.
         */
        val autoSendGiftIdKey: String
            get() = KEY_AUTO_SEND_GIFT_ID
        val sessionUidKey: String
            get() = SESSION_UID
        val queryImInterceptStatusKey: String
            get() = QUERY_IM_INTERCEPT_STATUS
        val orderByIntimateKey: String
            get() = ORDER_BY_INTIMATE
        val isFromIntimateListKey: String
            get() = IS_FROM_INTIMATE_LIST
        val fromKey: String
            get() = FROM
        val tag: String
            get() = TAG
    }

    /**
     * Lets only the first finish call show the promotion; the field is not written to saved state,
     * so it resets when the activity is recreated.
     */
    var hasShownVipPromotion: Boolean = false

    /**
     * Reached through the binder only between Sly.register in onCreate and Sly.unregister in
     * onDestroy; it calls finish so the close gets the same promotion check and cleanup.
     */
    @MessageBinding
    fun closeChatEvent(event: CloseChatEvent) {
        Log2.info(TAG, "closeChatEvent")
        finish()
    }

    override fun finish() {
        Log2.info(TAG, "ChatActivity finish() called")

        // Vip promotion for male user in IM chat (only show once per activity lifecycle)
        val viewModel = ViewModelProvider(this).get(ChatBusinessViewModel::class.java)
        // A missing intimacy value counts as 0.
        val intimacy = viewModel.intimacyLive.value?.intimacy?.toInt() ?: 0
        if (isCurrentUserMale()
            && viewModel.userLive.value?.gender == 0
            && viewModel.userLive.value?.userType != 2
            && !hasShownVipPromotion
        ) {
            val vipService = ServiceLocator.getService(IVipUIService::class.java)
            val shown = vipService?.checkShowVipPromotionDialog(
                2, intimacy, true)
            // A null result, such as a missing service, counts as not shown. When the dialog is
            // shown, super.finish is skipped and the activity stays open. For example, the first
            // back press shows the dialog and the second press passes the flag check and closes.
            if (shown.isTrue()) {
                hasShownVipPromotion = true
                return
            }
        }

        // Only set guide info if history exists and the session is not pinned to top
        val hasHistory = viewModel.chatHistoryState?.value ?: false
        if (hasHistory) {
            // A missing session counts as not pinned, so the guide info is still recorded.
            val isTop = viewModel.sessionLive?.value?.session?.isTop == 1
            if (!isTop) {
                VipGuideRepository.setLastChatInfo(
                    VipGuideRepository.VipSessionTopGuideInfo(
                        targetUid = viewModel.targetUid,
                        intimacyValue = viewModel.intimacyLive?.value?.intimacy ?: 0L,
                        targetAvatarUrl = viewModel.userLive?.value?.avatarUrl ?: ""
                    )
                )
            }
        }

        // Runs on every path that reaches super.finish, and only then.
        ServiceLocator.getService(IIMChatService::class.java)?.clearCurrentChatUid()
        super.finish()
    }

    /**
     * Replaces the default back handling so the promotion check in finish runs.
     */
    override fun onBackPressed() {
        Log2.info(TAG, "ChatActivity onBackPressed")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no saved state the user goes to login, and a restored instance goes home. Either
        // way onCreate returns before any content view, fragment or Sly registration is set up.
        if (!AccountManager.isLoggedIn()) {
            Log2.info(TAG, "onCreate not login, redirect ${savedInstanceState != null}")
            if (savedInstanceState == null) {
                ServiceLocator.getService(ILoginService::class.java)?.toLoginActivity(this)
            } else {
                ServiceLocator.getService(IHomeService::class.java)?.toHome(this)
            }
            return
        }
        // A missing FROM extra defaults to 1 before the comparison.
        val isFromRoomDialog = intent.getIntExtra(FROM, 1) == ChatFrom.ROOM_DIALOG.value
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(if (isFromRoomDialog) com.dorvarex.velsanor.framework.R.style.ChatTranslucent else com.dorvarex.velsanor.framework.R.style.ChatNotTranslucent)
        Sly.register(this)
        setContentView(R.layout.im_fragment_chat_conversation)
        StatusBarUtil.setStatusBarColor(this, Color.WHITE)
        StatusBarUtil.setLightStatusBar(this)
        if (isFromRoomDialog) {
            // Example: a 72px status bar at density 3 gives 72 + 150 = 222px of container height.
            RecyclerUtils.setViewHeight(fl_msg_container, ScreenUtils.getStatusBarHeight(AppContext.getContext()).toFloat() + SizeUtils.dp2px(50f))
            fl_msg_container?.setBackgroundColor(resources.getColor(com.dorvarex.velsanor.commonresource.R.color.transparent))
        }
        val chatFragment = ChatFragment()
        // commitAllowingStateLoss does not throw if state is already saved, but the transaction
        // may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.fl_msg_container, chatFragment).commitAllowingStateLoss()
        rl_root.setOnClickListener {
            finish()
        }
        // Consume clicks on the message container so they don't reach the root
        fl_msg_container.setOnClickListener {
        }
        ServiceLocator.getService(IUserService::class.java)?.showNewUserGiftDialog(this)

        // Cleared on entry; finish may set it again when this chat closes.
        VipGuideRepository.clearLastChatInfo()
        AppInnerIMFloatMessage.disable()
    }

    override fun getActiveDialogKey(): String = "im_tag"

    override fun alias(): PerfMonitorScene {
        return PerfMonitorScene.SCENE_IM
    }

    override fun currentScene(): Class<out IScene> {
        return ImScene::class.java
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
    }

    /**
     * Opens the first uid in the pending list. An empty or null list gives -1 and nothing happens.
     * If that uid is the logged-in user, the method returns and leaves the list unchanged,
     * although the current chat uid is already cleared.
     */
    fun switchToNextUnread() {
        Log2.info(TAG, "switchFragment")
        ServiceLocator.getService(IIMChatService::class.java)?.clearCurrentChatUid()
        val currentViewModel = ViewModelProvider(this).get(ChatBusinessViewModel::class.java)
        val list = currentViewModel.chatUidListLiveData.value
        val nextUid = if (list?.isNotEmpty().isTrue()) {
            list?.first()
        } else {
            -1L
        }
        Log2.info(TAG, "switchFragment nextUid:$nextUid currentViewModel:${currentViewModel} size:${list?.size}")
        if (nextUid == -1L) {
            return
        }
        if (nextUid == AccountManager.getLoggedInUserId()) {
            return
        }
        // Read the list before this line. Clearing calls onCleared on every stored ViewModel, and
        // the next get builds a fresh ChatBusinessViewModel. Example: [5, 8, 9] opens 5 and leaves
        // [8, 9] in the new model.
        viewModelStore.clear()
        val viewModel = ViewModelProvider(this).get(ChatBusinessViewModel::class.java)
        if ((list?.size ?: 0) >= 1) {
            viewModel.chatUidListLiveData.value = list?.drop(1)
        } else {
            viewModel.chatUidListLiveData.value = emptyList()
        }
        // The activity's own intent extras are overwritten, so later reads of this intent see the
        // new uid and source.
        intent.putExtra(SESSION_UID, nextUid)
        intent.putExtra(FROM, ChatFrom.NEXT_UNREAD_TEXT_CLICK.value)
        val chatFragment2 = ChatFragment()
        // 每次切换的时候都重新初始化Fragment
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.chat_fragment_switch_in, R.anim.chat_fragment_switch_out)
                .replace(R.id.fl_msg_container, chatFragment2).commitAllowingStateLoss()
    }

    /**
     * Unlike switchToNextUnread, this accepts any uid except -1, including the logged-in user.
     */
    fun switchToUid(uid: Long) {
        Log2.info(TAG, "switchFragment")
        ServiceLocator.getService(IIMChatService::class.java)?.clearCurrentChatUid()
        val currentViewModel = ViewModelProvider(this).get(ChatBusinessViewModel::class.java)
        val list = currentViewModel.chatUidListLiveData.value
        val nextUid = uid

        Log2.info(TAG, "switchFragment nextUid:$nextUid currentViewModel:${currentViewModel} size:${list?.size}")
        if (nextUid == -1L) {
            return
        }
        viewModelStore.clear()
        val viewModel = ViewModelProvider(this).get(ChatBusinessViewModel::class.java)
        if (list?.isNotEmpty().isTrue()) {
            // Every occurrence of uid is removed. Example: [5, 8, 9] with uid 8 leaves [5, 9], and
            // a uid that is not in the list leaves the list as it was.
            viewModel.chatUidListLiveData.value = list?.filter { it != nextUid }
        } else {
            viewModel.chatUidListLiveData.value = emptyList()
        }
        intent.putExtra(SESSION_UID, nextUid)
        // The source is recorded as NEXT_UNREAD_GIFT_CLICK, while switchToNextUnread records
        // NEXT_UNREAD_TEXT_CLICK.
        intent.putExtra(FROM, ChatFrom.NEXT_UNREAD_GIFT_CLICK.value)
        val chatFragment2 = ChatFragment()
        // 每次切换的时候都重新初始化Fragment
        supportFragmentManager.beginTransaction().setCustomAnimations(R.anim.chat_fragment_switch_in, R.anim.chat_fragment_switch_out)
                .replace(R.id.fl_msg_container, chatFragment2).commitAllowingStateLoss()
    }

}
