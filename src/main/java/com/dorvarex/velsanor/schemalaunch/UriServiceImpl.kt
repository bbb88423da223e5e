/*
 * Turns app link strings into in-app actions: a network check, a scheme and entity rewrite, a
 * possible sweet-kiss shortcut, then an asynchronous dialog pass and a screen jump. The public
 * handler methods all funnel into dispatchUri, which differ only in whether a caller activity is
 * given and whether connectivity is checked. handleDialogInCurActivity runs on the main dispatcher
 * in its own coroutine, so dialogs and events for a link are raised while the jump step carries on
 * without waiting. Links with no caller activity are handed to SchemeActivity through intent
 * extras, except web-browser links that can open over the current top activity.
 */
package com.dorvarex.velsanor.schemalaunch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import event.ShowIntimateChatEvent
import event.ShowLevelDialogEvent
import log.Logger
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.login.IAppUpgradeService
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.SweetKissConfig
import com.dorvarex.velsanor.im.event.FlippedChatEvent
import com.dorvarex.velsanor.im.event.IMSendUserCallbackMsgEvent
import com.dorvarex.velsanor.im.event.MissYouClickEvent
import com.dorvarex.velsanor.im.event.ShowGiftBarEvent
import com.dorvarex.velsanor.im.event.SpanVideoChatEvent
import com.dorvarex.velsanor.im.event.SweetKissMsgClickEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.core.sly.SlyBridge
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import java.net.URLDecoder

/**
 * The annotation names IUriService as the interface this class is registered under; the class
 * keeps no state beyond the TAG constant.
 */
@ServiceRegister(serviceInterface = IUriService::class)
class UriServiceImpl : IUriService {

    companion object {
        val TAG = "UriServiceImpl"
    }

    /**
     * Each of these getters reads a field of a VelsanorUriConstant constant on every call, so
     * callers can compare hosts, paths or full values without depending on the constant type
     * itself.
     */
    override val profileEditorHost: String get() {
        return VelsanorUriConstant.PROFILE_EDITOR.host;
    }

    override val profileEditorValue: String get() {
        return VelsanorUriConstant.PROFILE_EDITOR.value;
    }

    override val sweetKissDialogHost: String get() {
        return VelsanorUriConstant.SWEET_KISS_DIALOG.host
    }

    override val sweetKissPath: String get() {
        return VelsanorUriConstant.SWEET_KISS_DIALOG.value
    }

    override val systemMsgDialogTipsHost: String get() {
        return VelsanorUriConstant.SYSTEM_MSG_DIALOG_TIPS.host
    }

    override val systemMsgDialogTipsPath: String get() {
        return VelsanorUriConstant.SYSTEM_MSG_DIALOG_TIPS.path
    }

    override val imChatHost: String get() {
        return VelsanorUriConstant.IM_CHAT.host
    }

    override val IMValue: String get() {
        return VelsanorUriConstant.IM.value
    }

    override val vistorHost: String get() {
        return VelsanorUriConstant.VISTOR.host
    }

    override val imFlippedChatHost: String get() {
        return VelsanorUriConstant.IM_FLIPPED_CHAT.host
    }

    override val imInviteFlippedChatHost: String get() {
        return VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT.host
    }

    override val imInviteFlippedChatUpHost: String get() {
        return VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT_TIP.host
    }

    override val imCallVideoHost: String get() {
        return VelsanorUriConstant.IM_CALL_VIDEO.host
    }

    override val imSweetKissMsgClickHost: String get() {
        return VelsanorUriConstant.IM_SWEET_KISS_MSG_CLICK.host
    }

    override val imSweetKissUpGradeMsgClickHost: String get() {
        return VelsanorUriConstant.IM_SWEET_KISS_UP_GRADE_MSG_CLICK.host
    }

    override val openGiftBarHost: String get() {
        return VelsanorUriConstant.OPEN_GIFT_BAR.host
    }

    override val sendUserCallbackMsgHost: String get() {
        return VelsanorUriConstant.SEND_USER_CALLBACK_MSG.host
    }

    override val commonSettingHost: String get() {
        return VelsanorUriConstant.COMMON_SETTING.host
    }

    override val commonSettingPath: String get() {
        return VelsanorUriConstant.COMMON_SETTING.path
    }

    override val appVersionUpgradeHost: String get() {
        return VelsanorUriConstant.UPGRADE_APP_VERSION.value
    }

    override val IMChatValue: String get() {
        return VelsanorUriConstant.IM_CHAT.value
    }

    override val showChargeDialogHost: String get() {
        return VelsanorUriConstant.SHOW_CHARGE_DIALOG.host
    }

    override val videoMatchNewValue: String get() {
        return VelsanorUriConstant.VIDEO_MATCH_NEW.value
    }

    override val videoChatCallHost: String get() {
        return VelsanorUriConstant.VIDEO_CHAT_CALL.host
    }

    override val dynamicPublishHost: String get() {
        return VelsanorUriConstant.DYNAMIC_PUBLISH.host
    }

    override val homeHost: String get() {
        return VelsanorUriConstant.INDEX.host
    }

    override val webHost: String get() {
        return VelsanorUriConstant.WEB.host
    }

    override val webValue: String get() {
        return VelsanorUriConstant.WEB.value
    }

    /**
     * Only the host is compared; a matching link always yields a TabInfo, even when mainTab or
     * subTab is absent and so null, while any other host yields null.
     */
    override fun decodeIndexExist(uri: String): TabInfo? {
        val url = Uri.parse(uri)
        var host = url.host
        var mainTab: String? = null
        var subTab: String? = null
        if (host == VelsanorUriConstant.INDEX.host) {
            val queryParameter = url.getQueryParameter("mainTab")
            mainTab = queryParameter
            subTab = url.getQueryParameter("subTab")
            return TabInfo(mainTab, subTab)
        }
        return null
    }

    /**
     * Chain: handlerUri passes false for jumpHomeWhenNoExit and isFirstActivity, this method adds
     * considerNet = true, and handlerUriWithFlag calls dispatchUri with no activity, so these
     * links go through SchemeActivity or the browser path.
     */
    override fun handlerUriWithParam(uri: String?, jumpHomeWhenNoExit: Boolean, param: UriParam?, isFirstActivity: Boolean) {
        handlerUriWithFlag(uri, jumpHomeWhenNoExit, param, isFirstActivity, true)
    }

    override fun handlerUriWithFlag(uri: String?, jumpHomeWhenNoExit: Boolean, param: UriParam?, isFirstActivity: Boolean, considerNet: Boolean) {
        dispatchUri(null, uri, jumpHomeWhenNoExit, param, isFirstActivity, considerNet)
    }

    /**
     * Unlike the other entry points, this one skips the network check and jumps straight through
     * DealJumpUtil on the given activity.
     */
    override fun handlerUriDirect(activity: Activity, uri: String?, isFirstActivity: Boolean) {
        dispatchUri(activity, uri, false, null, isFirstActivity, false)
    }

    override fun handlerUri(uri: String?, param: UriParam?) {
        handlerUriWithParam(uri, false, param, false)
    }

    override val walletHost: String get() {
        return VelsanorUriConstant.WALLET.host
    }

    override val entranceRoomValue: String get() {
        return VelsanorUriConstant.ENTRANCEROOM.value
    }

    override val caldeTorValue: String get() {
        return VelsanorUriConstant.FACE_IDENTIFY.value
    }

    override val bindPhoneValue: String get() {
        return VelsanorUriConstant.BIND_PHONE.value
    }

    override val keFuValue: String get() {
        return VelsanorUriConstant.KEFU.value
    }

    // 通过uri打开app
    private fun dispatchUri(activity: Activity?, uri: String?, jumpHomeWhenNoExit: Boolean, param: UriParam?, isFirstActivity: Boolean, considerNet: Boolean) {
        // Steps run in a fixed order: network check, rewrite, empty check, sweet-kiss shortcut,
        // match-maker shortcut, dialog pass, then the jump; each early return stops every later
        // step.
        Logger.info(TAG, "handlerUri considerNet：$considerNet uri = $uri")
        // When the network is down, the link is dropped after the toast and is not queued for
        // later.
        if (considerNet && !NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.schemal_network_error)
            return
        }
        val realUri = uri?.replace("&amp;", "&")?.replace("velsanor://", "funmet://")
        Logger.info(TAG, "handlerUri revised uri = $realUri")
        // A literal "null" string is treated the same as a missing link.
        if (realUri.isNullOrEmpty() || realUri == "null") {
            return
        }
        // Given the unrewritten uri; a true result means the dialog was shown and the link is
        // fully handled here.
        if (tryShowSweetKissDialog(uri)) {
            return
        }

        // An exact whole-string match against the constant's value, so any extra query text makes
        // this branch not apply.
        if (uri == VelsanorUriConstant.OPEN_MATCH_MAKER.value) {
            ServiceLocator.findService(IUserService::class.java)?.openAutoSayHiSendHello()
            return
        }

        // Starts the dialog and event handling in a coroutine and returns at once, so the jump
        // below still runs for the same link.
        handleDialogInCurActivity(realUri, param)

        // call back schema
        if (param?.result != null && activity != null) {
            // The result receiver rides on the caller activity's own intent so it is in place
            // before that activity performs the jump.
            activity?.intent?.putExtra("resultReceiver", param?.result)
        }

        if (activity != null) {
            DealJumpUtil.dealJump(activity, Uri.parse(realUri), isFirstActivity, jumpHomeWhenNoExit)
        } else {
            // runCatching is inline, so the return inside exits dispatchUri itself; a parse
            // failure or a missing live activity instead falls through to SchemeActivity.
            runCatching {
                val uriParser = Uri.parse(realUri)
                if (uriParser.host == VelsanorUriConstant.WEB_BROWSER.host) {
                    val compatAc = BasicConfig.getNotDestroyedTopActivity()
                    if (compatAc != null) {
                        DealJumpUtil.openWebBrowser(compatAc, uriParser)
                        return
                    }
                    // fall through executing logic below...
                }
            }

            // An application context is not an Activity, which is why FLAG_ACTIVITY_NEW_TASK is
            // added before starting SchemeActivity; if no context is held, nothing is started.
            AppContextHolder.getAppContext()?.apply {
                    var intent = Intent(this, SchemeActivity::class.java)
                    intent.putExtra("extra_uri", realUri)
                    intent.putExtra("extra_jump_home_when_no_exit", jumpHomeWhenNoExit)
                    intent.putExtra("is_first_activity", isFirstActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    if (param?.result != null) {
                        intent.putExtra("resultReceiver", param?.result)
                    }
                    startActivity(intent)
            }
        }
    }

    /**
     * Exactly one branch of the when runs, chosen by host; a host that matches none does nothing
     * here and is left to the jump step.
     */
    private fun handleDialogInCurActivity(uri: String?, param: UriParam?) {
        Logger.info(TAG, "handlerUri handlerDialogInCurActivity uri = $uri param$param")
        val uriParser = Uri.parse(uri)
        GlobalScope.launch ( context = Dispatchers.Main ) {
            when {
                uriParser.host == VelsanorUriConstant.WEB_DIALOG.host -> {
                    handleH5Uri(uriParser)
                }
                uriParser.host == VelsanorUriConstant.STRIKE_UP_DIALOG.host -> {
                    showStrikeUpDialog(uriParser)
                }
                uriParser.host == VelsanorUriConstant.SYSTEM_MSG_DIALOG_TIPS.host -> {
                    showSystemMsgTips(param)
                }
                uriParser.host == VelsanorUriConstant.UPGRADE_APP_VERSION.host -> {
                    // Waits up to five seconds for a live screen, unlike the other dialog
                    // branches, which give up at once when none is available.
                    val topActivity = liveTopActivity() ?: return@launch
                    ServiceLocator.findService(IAppUpgradeService::class.java)?.showUpgradeProgressDialog(topActivity, false)
                }
                uriParser.host == VelsanorUriConstant.SWEET_KISS_DIALOG.host -> {
                    val topActivity = BasicConfig.getNotDestroyedTopActivity() ?: return@launch
                    try {
                        val from = uriParser?.getQueryParameter("from") ?: "im"

                        var targetUid: Long? = null
                        // "1v1" takes the target from the video chat service, any other or missing
                        // value (defaulting to "im") takes the current IM chat partner.
                        if (from == "1v1") {
                            targetUid =
                                ServiceLocator.findService(IVideoChatService::class.java)?.targetUid
                        } else {
                            targetUid =
                                ServiceLocator.findService(IIMChatService::class.java)?.getCurrentChatUid()
                        }
                        // Only an explicit 0 stops the dialog; a service that is not found leaves
                        // targetUid null, which reaches showSweetKissDialog as 0.
                        if (targetUid != null && targetUid == 0L) {
                            Logger.error(TAG, "showSweetKissDialog targetUid is 0")
                            return@launch
                        }
                        ServiceLocator.findService(IIMChatService::class.java)?.showSweetKissDialog(
                            topActivity,
                            targetUid ?: 0L
                        )
                    } catch (e: Exception) {
                        Logger.info(TAG, "SWEET_KISS_DIALOG e: ${e.message}")
                    }
                }
                uriParser.host == VelsanorUriConstant.SHOW_CHARGE_DIALOG.host -> {
                    Logger.info(TAG, "show charge dialog")
                    val topActivity = BasicConfig.getNotDestroyedTopActivity() ?: return@launch
                    ServiceLocator.findService(IPayUIService::class.java)?.showChargeDialog(topActivity, source = IPaySource.SYSTEM_OR_SCHEME)
                }
                uriParser.host == VelsanorUriConstant.SEND_GIFT.host -> {
                    try {
                        // A missing uid or giftId becomes 0, while a non-numeric one throws
                        // NumberFormatException, which the catch below logs, so no gift is sent.
                        val uid = uriParser?.getQueryParameter("uid")?.toLong() ?: 0L
                        val giftId = uriParser?.getQueryParameter("giftId")?.toInt() ?: 0
                        val giftIcon = uriParser?.getQueryParameter("giftIcon")
                        Logger.info(TAG, "send gift to user $uid $giftId $giftIcon")
                        // Sending needs the user record; with no user info for uid the branch ends
                        // without sending.
                        val user = ServiceLocator.findService(IUserService::class.java)?.getUserInfo(uid) ?: return@launch
                        val topActivity = BasicConfig.getTopActivity() ?: return@launch
                        ServiceLocator.findService(IIMChatService::class.java)
                            ?.sendImGift(topActivity, uid, giftId, 1, user, null)
                    } catch (e: Exception) {
                        Logger.error(TAG, "SEND_GIFT e: ${e.message}")
                    }
                }
                uriParser.host == VelsanorUriConstant.SEND_BAGGAGE_GIFT.host -> {
                    TryCatchUtils.tryCatch({
                        // Both ids are read as Long here, unlike SEND_GIFT, which reads giftId as
                        // Int.
                        val uid = uriParser?.getQueryParameter("uid")?.toLong() ?: 0L
                        val giftId = uriParser?.getQueryParameter("giftId")?.toLong() ?: 0L
                        //行李箱礼物包kpi打点
                        ServiceLocator.findService(IWellato::class.java)?.sendEvent("510001", "0002", giftId.toString() )
                        Logger.info(TAG, "send_baggage_gift to user $uid $giftId")
                        // The statistics event above has already been sent by the time a zero uid
                        // or giftId ends the block, so it is sent even for links that send
                        // nothing.
                        if (uid == 0L || giftId == 0L) {
                            return@tryCatch
                        }
                        // The caller's msgUuid and richTextString are reused as the pack id and
                        // pack source, each becoming "" when param is null.
                        val giftPackId = param?.msgUuid ?: ""
                        val giftPackFrom = param?.richTextString ?: ""
                        ServiceLocator.findService(IGiftUIService::class.java)?.sendBaggageGift(uid, giftId, giftPackId, giftPackFrom)
                    })
                }
                // These three hosts share one handler that tells them apart by path; a matching
                // host whose path fits none of the three paths does nothing.
                uriParser.host == VelsanorUriConstant.IM_SHOW_LEVEL_DIALOG.host
                    || uriParser.host == VelsanorUriConstant.IM_MISS_YOU.host
                    || uriParser.host == VelsanorUriConstant.IM_SHOW_INTIMATE_CHAT.host -> {
                    handleImDialog(uriParser, param)
                }
                // These flipped-chat links differ only in the arguments of the dispatched event
                // and read no query parameters.
                uriParser.host == VelsanorUriConstant.IM_FLIPPED_CHAT.host -> {
                    SlyBridge.dispatch(FlippedChatEvent(false))
                }
                uriParser.host == VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT.host -> {
                    SlyBridge.dispatch(FlippedChatEvent(true, "3"))
                }
                uriParser.host == VelsanorUriConstant.IM_INVITE_FLIPPED_CHAT_TIP.host -> {
                    SlyBridge.dispatch(FlippedChatEvent(true, "1"))
                }
                uriParser.host == VelsanorUriConstant.IM_CALL_VIDEO.host -> {
                    SlyBridge.dispatch(SpanVideoChatEvent(true))
                }
                uriParser.host == VelsanorUriConstant.IM_SWEET_KISS_MSG_CLICK.host
                    || uriParser.host == VelsanorUriConstant.IM_SWEET_KISS_UP_GRADE_MSG_CLICK.host -> {
                    SlyBridge.dispatch(SweetKissMsgClickEvent())
                }
                uriParser.host == VelsanorUriConstant.IM_SHOW_GIFT_BAR.host -> {
                    SlyBridge.dispatch(ShowGiftBarEvent("1"))
                }
                uriParser.host == VelsanorUriConstant.SEND_USER_CALLBACK_MSG.host -> {
                    // A non-numeric uid makes toLong throw inside runCatching, so no event is
                    // posted; a missing uid posts 0 and a missing from posts "1".
                    runCatching {
                        val uid = uriParser?.getQueryParameter("uid")?.toLong() ?: 0L
                        val from = uriParser?.getQueryParameter("from") ?: "1"
                        Sly.post(IMSendUserCallbackMsgEvent(uid, from))
                    }
                }
            }
        }
    }

    /**
     * Reads its text from the caller's param, not from the link; TextUtils.isEmpty is true for
     * null and "", so a missing bean or content shows nothing while a null title is still passed
     * on.
     */
    private fun showSystemMsgTips(param: UriParam?) {
        val tipsTitle = param?.systemMsgTipsBean?.tipsTitle
        val tipsContent = param?.systemMsgTipsBean?.tipsContent

        Logger.info(TAG, "tipsTitle $tipsTitle tipsContent $tipsContent")
        if (!TextUtils.isEmpty(tipsContent)) {
            ServiceLocator.findService(IIMChatService::class.java)?.showSystemMsgTipsDialog(tipsTitle, tipsContent)
        }
    }

    /**
     * Returning false at any point leaves dispatchUri to continue with its usual steps, so a
     * missing config, a link without the configured URL or no live screen all fall back to normal
     * handling.
     */
    private fun tryShowSweetKissDialog(uri: String?): Boolean {
        var sweetKissConfig = AppConfigV2.getObject(
            AppConfigKey.SWEET_KISS_CONFIG,
            SweetKissConfig::class.java
        ) ?: return false

        var sweetKissUrl = sweetKissConfig.sweetKissUrl
        if (sweetKissUrl == null || !uri?.contains(sweetKissUrl).isTrue()) {
            return false
        }

        val topActivity = BasicConfig.getNotDestroyedTopActivity() ?: return false
        var targetUid: Long? = null

        // The target comes from otherUid in the nested link when it is non-zero, otherwise from
        // the same from-based choice of video or IM partner as the dialog branch in
        // handleDialogInCurActivity.
        val uriParser = Uri.parse(uri)
        var otherUidStr: String = ""
        // otherUid is read from the nested url= parameter
        val otherUid = try {
            val redirectUri = Uri.parse(uriParser?.toString()?.let {
                val urlStart = it.indexOf("url=") + 4
                it.substring(urlStart)
            })
            otherUidStr = redirectUri?.getQueryParameter("otherUid") ?: otherUidStr
            // An empty value gives 0, and a non-numeric one throws, which the catch turns into 0
            // so the fallback target is used.
            if (!TextUtils.isEmpty(otherUidStr)) otherUidStr.toLong() else 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        if (otherUid != 0L) {
            targetUid = otherUid
        } else {
            val from = uriParser?.getQueryParameter("from") ?: "im"

            if (from == "1v1") {
                targetUid =
                    ServiceLocator.findService(IVideoChatService::class.java)?.targetUid
            } else {
                targetUid =
                    ServiceLocator.findService(IIMChatService::class.java)?.getCurrentChatUid()
            }
        }

        // As in the dialog branch, only an explicit 0 is rejected; a null target is passed on as
        // 0.
        if (targetUid != null && targetUid == 0L) {
            Logger.error(TAG, "showSweetKissDialog targetUid is 0")
            return false
        }

        ServiceLocator.findService(IIMChatService::class.java)?.showSweetKissDialog(
            topActivity,
            targetUid ?: 0L
        )
        return true
    }

    /**
     * A link the start hands on comes while the splash finishes and before home has started: a
     * dialog waits (up to 5 s) for a live screen to go on.
     */
    private suspend fun liveTopActivity(): Activity? {
        // Checks once before waiting and again after each 100 ms delay, so 50 rounds give at most
        // 51 checks over about five seconds before returning null.
        var topActivity = BasicConfig.getNotDestroyedTopActivity()
        for (i in 0 until 50) {
            if (topActivity != null) break
            delay(100)
            topActivity = BasicConfig.getNotDestroyedTopActivity()
        }
        return topActivity
    }

    /**
     * Suspends while liveTopActivity waits, and drops the dialog if no live screen appears; a
     * missing from value defaults to "1".
     */
    private suspend fun showStrikeUpDialog(uri: Uri?) {
        val topActivity = liveTopActivity() ?: return
        val from = uri?.getQueryParameter("from") ?: "1"
        ServiceLocator.findService(IHomeService::class.java)
                ?.showStrikeUpDialog(topActivity, from)
    }

    /**
     * Matches on path only, since the caller has already narrowed the host to one of the three IM
     * hosts.
     */
    private fun handleImDialog(uri: Uri?, param: UriParam?) {
        when {
            uri?.path == VelsanorUriConstant.IM_SHOW_LEVEL_DIALOG.path -> {
                Sly.post(ShowLevelDialogEvent())
            }
            uri?.path == VelsanorUriConstant.IM_SHOW_INTIMATE_CHAT.path -> {
                Sly.post(ShowIntimateChatEvent());
            }
            uri?.path == VelsanorUriConstant.IM_MISS_YOU.path -> {
                ServiceLocator.findService(IWellato::class.java)?.sendEvent("511015", "0001")
                // toLongOrNull turns a missing or malformed targetUid into 0 without an exception,
                // so the click event is still posted.
                val targetUid = uri?.getQueryParameter("targetUid")?.toLongOrNull() ?: 0L
                val msgUuid = param?.msgUuid ?: ""
                Sly.post(MissYouClickEvent(targetUid, msgUuid))
            }
        }
    }

    private fun handleH5Uri(uri: Uri?) {
        val pathStr = uri?.path
        val subStr = uri?.toString()?.let {
            val urlStart = it.indexOf("url=") + 4
            it.substring(urlStart)
        }

        if (pathStr == "/h5" && !subStr.isNullOrEmpty()) {
            // Uses getTopActivity rather than the not-destroyed lookup the other dialogs use, and
            // does nothing if no top activity or web view service is found.
            BasicConfig.getTopActivity()?.let { activity ->
                ServiceLocator.findService(IWebViewService::class.java)?.let {
                    it.showWebViewDialog(activity, URLDecoder.decode(subStr, "UTF-8"))
                }
            }
        }
    }
}
