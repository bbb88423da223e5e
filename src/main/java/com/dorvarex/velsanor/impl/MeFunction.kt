/*
 * Maps each entry on the personal "me" page to its tap action. Each constant carries a string key
 * in value and may override click. Most overrides look up the topmost non-destroyed
 * FragmentActivity through BasicConfig, open a page through a service fetched from ServiceLocator,
 * and send an event through IWellato. Every service is reached with a safe call, so a service that
 * cannot be found turns its step into a no-op while the other steps still run.
 */
package com.dorvarex.velsanor.impl

import android.content.Context
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.ad.AdManager
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.personal.activity.InformationVerifyActivity
import com.dorvarex.velsanor.personal.activity.SettingActivity
import com.dorvarex.velsanor.webview.api.IWebViewService
import app.config4.UrlConfig
import log.Logger
import service.ServiceLocator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Constants without a body keep the empty default click, so tapping them does nothing here.
 */
enum class MeFunction(val value: String) {
    INVITE_FRIENDS("mf_invite_friends") {
        override fun click(context: Context) {
            // The page opens on the top live activity, not on the passed context. When no such
            // activity exists the web view is skipped, but the event below is still sent.
            val act = BasicConfig.getNotDestroyedTopFragmentActivity()
            act?.let {
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(it, UrlConfig.inviteFriendsUrl)
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("30301", "0002", "")
        }
    },

    ME_GUARDIAN("mf_me_guardian") {
        override fun click(context: Context) {
            // The base click is empty, so this call adds no behavior. The event is sent before the
            // guard list page is opened.
            super.click(context)

            ServiceLocator.getService(IWellato::class.java)?.sendEvent("516013", "0022")
            ServiceLocator.getService(IIMChatService::class.java)?.gotoGuardListPage(context)
        }
    },

    CREATE_LIVE_ROOM("mf_create_live_room") {
        override fun click(context: Context) {
            Logger.info("PersonalFragment", "ll_create_live_room click")
            // A lookup that finds no service yields null here, and isTrue turns that into the
            // Boolean tested.
            if (ServiceLocator.getService(IVideoChatService::class.java)?.hasJoinRoom().isTrue()) {
                val is1v1 = ServiceLocator.getService(IVideoChatService::class.java)?.isIn1v1Function()
                // Already in a room: the toast text depends on whether the session is a 1v1 one,
                // and the return stops a second room from being opened.
                if (is1v1.isTrue()) {
                    ToastUtil.showShortToast(getStringById(R.string.room_to_1v1))
                } else {
                    ToastUtil.showToastRes(R.string.in_room_click_start_live)
                }
                return
            }

            // Reached only when no room is joined.
            ServiceLocator.getService(IMediaCenter::class.java)?.toLiveRoom(context, "-1")
        }
    },
    RANK("mf_rank") {
        override fun click(context: Context) {
            val act = BasicConfig.getNotDestroyedTopFragmentActivity()
            act?.let {
                // The rank URL is read from remote app config at each tap rather than from
                // UrlConfig.
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(it, AppConfigV2.getString(AppConfigKey.IM_RANK_URL))
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("30201", "0010")
        }
    },
    TASK_CENTER("mf_task_center") {
        override fun click(context: Context) {
            // This entry sends two events per tap, one before navigation and one after it.
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20205", "0003", "1")
            val act = BasicConfig.getNotDestroyedTopFragmentActivity()
            act?.let {
                // 跳PersonTabConfig的taskCenterItem对应链接
                val personTabBean = AppConfigV2.getObject(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
                // Either the config object or its task center item may be absent, leaving url
                // null. It is handed to the web view service as is.
                val url = personTabBean?.taskCenterItem?.jumpUrl
                ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(it,url)
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("56005", "0008", "1  ")
            //进入任务中心页面时，加载一次广告素材
            GlobalScope.launch {
                AdManager.loadAdSuspend()
            }
        }
    },
    MALL("mf_mall") {
        override fun click(context: Context) {
            val act = BasicConfig.getNotDestroyedTopFragmentActivity()
            act?.let {
                val personTabBean = AppConfigV2.getObject(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
                // The web view opens only when the config, the mall item and its jump URL are all
                // present. Otherwise only the event is sent.
                personTabBean?.mallItem?.jumpUrl?.let { url ->
                    ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(it, url)
                }
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20201", "0001", "14")
        }
    },
    INFO_VERIFY_ENTRY("mf_info_verify_entry") {
        override fun click(context: Context) {
            // Uses the passed context directly and sends no event.
            InformationVerifyActivity.start(context)
        }
    },

    GREET_SETTING("mf_greet_setting") {
        override fun click(context: Context) {
            ServiceLocator.getService(IIMChatService::class.java)?.startTopicActivity(context, 2)
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("30301", "0005", "")
        }
    },

    FEEDBACK("mf_feedback") {
        override fun click(context: Context) {
            val act = BasicConfig.getNotDestroyedTopFragmentActivity()
            act?.let {
                ServiceLocator.getService(IFeedbackLogService::class.java)?.toFeedback(it, 0)
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20201", "0001", "9")
        }
    },

    CUSTOMER_SERVICE("mf_customer_service") {
        override fun click(context: Context) {
            val act = BasicConfig.getNotDestroyedTopFragmentActivity()
            act?.let {
                ServiceLocator.getService(IFeedbackLogService::class.java)?.toKefu(it)
            }
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20201", "0001", "20")
        }
    },
    SETTING("mf_setting") {
        override fun click(context: Context) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20201", "0001", "10")
            // The event is sent first. The settings screen opens only when a live top activity
            // exists.
            BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
                SettingActivity.start(it)
            }
        }

    },

    /**
     * No body, so the default empty click applies.
     */
    MY_DASHBOARD("mf_my_dashboard"),

    GUILD("mf_guild"),

    INVITATION_CODE_FILL("mf_invitation_code_fill"),

    ROBOT_AUTHORIZATION("mf_robot_authorization") {
        override fun click(context: Context) {
            super.click(context)
            // Nothing is shown when the service or its robotService is null.
            ServiceLocator.getService(IVideoChatService::class.java)?.robotService()?.showAuthorizationDialog(true)
        }
    },
    ;

    /**
     * Default tap action: does nothing.
     */
    open fun click(context: Context) {}
}
