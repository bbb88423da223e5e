/*
 * Routes an incoming app-scheme Uri to the screen or action it names. dealJump switches on the Uri
 * host, in some cases then on its path, reads query parameters with fallback defaults, and hands
 * the work to a service fetched from IMultiServiceMgr. When that service is not returned, the call
 * is skipped. The private helpers each cover one destination and share no state; TAG is only used
 * for logging. Routes chosen by dealJump run inside activity.runOnUiThread, wrapped by
 * TryCatchUtils, and hosts that match no branch open the home screen only when jumpHomeWhenNoExit
 * is set.
 */
package com.dorvarex.velsanor.schemalaunch

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ResultReceiver
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.findBusinessTypeOrFallback
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.kt.toIntOrDefault
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IGroupChatService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.uri.ImUri
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import auth.AccountUtil
import app.vip2.isCurrentUserMale
import app.log2.Log2
import pay.callback.ChargeCallback
import service.IMultiServiceMgr
import tv.athena.util.AppContext
import trycatch.TryCatchUtils
import calendar.DailyTaskCalendar
import java.net.URLDecoder

/**
 * Holds no mutable state; its two public entry points are dealJump and openWebBrowser.
 */
object DealJumpUtil {
    private val TAG = "DealJumpUtil"

    /**
     * Picks a route from uri.host alone, so a null uri or an unknown host falls to the else
     * branch. isFirstActivity is forwarded only to the WEB, VISTOR, VIP, VIDEO_MATCH_NEW and
     * FREE_VIDEO_MATCH routes, and jumpHomeWhenNoExit only decides what that else branch does.
     */
    fun dealJump(
        activity: Activity,
        uri: Uri?,
        isFirstActivity: Boolean,
        jumpHomeWhenNoExit: Boolean
    ) {
        // The first lambda does the routing and the second logs what it receives under "handler
        // error". runOnUiThread runs its block at once when already on the main thread, so a parse
        // failure such as toLong on a non-numeric uid reaches that logger. From another thread the
        // block is posted and runs after tryCatch has returned.
        TryCatchUtils.tryCatch(
            catchMetchod = {
                activity.runOnUiThread {
                    // when checks branches in order and takes the first whose host matches, and
                    // several branches then split again on uri.path.
                    when (uri?.host) {
                        // FLUTTER_WEB reads url through getQueryParameter in openH5, while WEB
                        // takes the raw text after url= in openH5Page, so the two decode the
                        // target differently.
                        VelsanorUriConstant.FLUTTER_WEB.host -> {
                            Log2.info(TAG, "url to flutter web")
                            openH5(activity, uri)
                        }
                        VelsanorUriConstant.WEB.host -> {
                            Log2.info(TAG, "uri handler WEB")
                            openH5Page(activity, uri, isFirstActivity)
                        }
                        VelsanorUriConstant.INDEX.host -> {
                            Log2.info(TAG, "uri handler INDEX")
                            handleIndex(activity, uri)
                        }
                        // IM and IM_CHAT hosts share handleImChat, which chooses between a direct
                        // chat and the IM tab by the uid query.
                        VelsanorUriConstant.IM.host, VelsanorUriConstant.IM_CHAT.host -> {
                            Log2.info(TAG, "uri handler IM")
                            handleImChat(activity, uri)
                        }
                        VelsanorUriConstant.FANS.host -> {
                            Log2.info(TAG, "uri handler fans")
                            openFans(activity)
                        }
                        VelsanorUriConstant.VISTOR.host -> {
                            Log2.info(TAG, "uri handler VISTOR")
                            openVisitors(activity, isFirstActivity)
                        }
                        VelsanorUriConstant.VIP.host -> {
                            Log2.info(TAG, "uri handler VIP")
                            openVip(activity, uri, isFirstActivity)
                        }
                        // VIP_DIALOG uses the top activity found inside handleVipDialog, not the
                        // activity passed in here.
                        VelsanorUriConstant.VIP_DIALOG.host -> {
                            Log2.info(TAG, "uri handler vip dialog")
                            handleVipDialog(uri)
                        }
                        VelsanorUriConstant.GUARD.host -> {
                            Log2.info(TAG, "uri handler GUARD")
                            openGuard(activity, uri)
                        }
                        // All these hosts go to handleMe, which picks the screen by path; a
                        // matching host with an unlisted path opens nothing.
                        VelsanorUriConstant.ME.host,
                        VelsanorUriConstant.SETTING.host,
                        VelsanorUriConstant.ABOUT_US.host,
                        VelsanorUriConstant.BLOCK_LIST.host,
                        VelsanorUriConstant.FOLLOWING_LIST.host,
                        VelsanorUriConstant.WALLET.host,
                        VelsanorUriConstant.FACE_IDENTIFY.host,
                        VelsanorUriConstant.BIND_PHONE.host,
                        VelsanorUriConstant.CERTIFY_PAGE.host,
                        VelsanorUriConstant.COMMON_SETTING.host,
                        VelsanorUriConstant.INFO_PERMISSION.host,
                        VelsanorUriConstant.FRIEND_LIST.host -> {
                            Log2.info(TAG, "uri handler ME")
                            handleMe(activity, uri)
                        }
                        // Real-name certification goes straight to the certification service and
                        // ignores the uri's path and query.
                        VelsanorUriConstant.CERTIFY_REAL_NAME.host -> {
                            Log2.info(TAG, "uri handler CERTIFY_REAL_NAME")
                            IMultiServiceMgr.getService(ICertificationService::class.java)?.toCertificationPage(activity)
                        }
                        VelsanorUriConstant.FEEDBACK.host,
                        VelsanorUriConstant.FEEDBACK_V2.host -> {
                            Log2.info(TAG, "uri handler FEEDBACK")
                            feedback(activity)
                        }
                        VelsanorUriConstant.ROOMS.host -> {
                            Log2.info(TAG, "uri handler ROOMS")
                            openRooms(activity)
                        }
                        // A room is entered only when the uri carries a non-zero sid; see
                        // enterRoom.
                        VelsanorUriConstant.ENTRANCEROOM.host -> {
                            Log2.info(TAG, "uri handler ENTRANCEROOM")
                            enterRoom(activity, uri)
                        }
                        VelsanorUriConstant.LOGIN.host -> {
                            Log2.info(TAG, "uri handler login")
                            openLogin(activity)
                        }
                        VelsanorUriConstant.PROFILE_EDITOR.host,
                        VelsanorUriConstant.PROFILE_TARGET.host -> {
                            Log2.info(TAG, "uri handler profile ${uri?.host}, path ${uri?.path}.")
                            // For the editor path a missing or empty scrollType is appended as
                            // scrollType=0 before dispatch, so a uri with query edit=name is
                            // passed on with query edit=name&scrollType=0. The target path passes
                            // through unchanged.
                            val targetUri = if (VelsanorUriConstant.PROFILE_EDITOR.path == uri?.path && TextUtils.isEmpty(uri?.getQueryParameter("scrollType"))) {
                                val buider = Uri.parse(uri.toString()).buildUpon()
                                buider.appendQueryParameter("scrollType", "0").build()
                            } else {
                                uri
                            }
                            handleProfile(activity, targetUri)
                        }
                        VelsanorUriConstant.MAIN_INDEX.host -> {
                            Log2.info(TAG, "uri handler main")
                            handleMainIndex(activity, uri)
                        }
                        VelsanorUriConstant.PREPARE_VIEW.host -> {
                            Log2.info(TAG, "uri handler prepareview")
                            openVideoMatch(activity)
                        }
                        // The SYSTEM_SETTING host is handled by openTaskCenter, which starts the
                        // daily task calendar.
                        VelsanorUriConstant.SYSTEM_SETTING.host -> {
                            Log2.info(TAG, "uri handler system setting")
                            openTaskCenter(activity)
                        }
                        VelsanorUriConstant.VIDEO_CHAT_INVITEE.host,
                        VelsanorUriConstant.VIDEO_CHAT_CALL.host -> {
                            Log2.info(TAG, "uri handler system VIDEO_CHAT")
                            // Both video chat hosts branch again on path; a matching host with any
                            // other path does nothing.
                            when (uri?.path) {
                                VelsanorUriConstant.VIDEO_CHAT_INVITEE.path -> {
                                    Log2.info(TAG, "uri handler VIDEO_CHAT_INVITEE")
                                    handleVideoChatPush(activity, uri)
                                }
                                VelsanorUriConstant.VIDEO_CHAT_CALL.path -> {
                                    // Defaults are from 1, mediaType 0 and businessType null.
                                    // These parses run before the try below, so a non-numeric
                                    // from, businessType or mediaType is not caught by it.
                                    val uid = uri?.getQueryParameter("uid")
                                    val from = uri?.getQueryParameter("from")?.toInt() ?: 1
                                    val businessTypeValue = uri?.getQueryParameter("businessType")?.toInt()
                                    val mediaTypeValue = uri?.getQueryParameter("mediaType")?.toInt() ?: 0
                                    // A from value that matches no VideoChatFrom entry's value
                                    // becomes INVITE_FROM_ROUTER.
                                    val enterFromType = VideoChatFrom.values().find { it.value == from } ?: VideoChatFrom.INVITE_FROM_ROUTER
                                    Log2.info(TAG, "start1v1WithUid businessType $businessTypeValue uid: $uid, from: $from, mediaType: $mediaTypeValue")
                                    try {
                                        // businessType takes precedence over mediaType. When
                                        // businessType is present it maps through
                                        // findBusinessTypeOrFallback, with AUDIO_1V1 as the
                                        // fallback. Otherwise mediaType=1 gives VIDEO_1V1, and any
                                        // other value, such as the default 0, gives AUDIO_1V1.
                                        val mediaType = when {
                                            businessTypeValue != null -> businessTypeValue.findBusinessTypeOrFallback { BusinessType.AUDIO_1V1 }
                                            mediaTypeValue == 1 -> BusinessType.VIDEO_1V1
                                            else -> BusinessType.AUDIO_1V1
                                        }

                                        // A missing uid is sent as 0; a non-numeric one throws in
                                        // toLong and is logged by the catch below.
                                        IMultiServiceMgr.getService(IVideoChatService::class.java)
                                            ?.start1v1WithUid(
                                                uid?.toLong() ?: 0,
                                                enterFromType,
                                                mediaType
                                            )
                                    } catch (e: Exception) {
                                        Log2.info(TAG, "VIDEO_CHAT_CALL() e: ${e.message}")
                                    }
                                }
                            }
                        }
                        // The three dynamic hosts go to handleDynamic, which chooses detail,
                        // publish or the tab by path.
                        VelsanorUriConstant.DYNAMIC_DETAIL.host,
                        VelsanorUriConstant.DYNAMIC_PUBLISH.host,
                        VelsanorUriConstant.DYNAMIC.host -> {
                            Log2.info(TAG, "uri handler about dynamic")
                            handleDynamic(activity, uri)
                        }
                        VelsanorUriConstant.WEB_BROWSER.host -> {
                            openWebBrowser(activity, uri)
                        }
                        VelsanorUriConstant.VIDEO_MATCH_NEW.host -> {
                            // Video match entry is gated by the ENABLE_VIDEO_MATCH config flag;
                            // when it is false the uri is consumed with no action.
                            val enableVideoMatch = AppConfigV2.getBoolean(AppConfigKey.ENABLE_VIDEO_MATCH)
                            if (enableVideoMatch) {
                                IMultiServiceMgr.getService(IHomeService::class.java)?.tryEnterVideoMatchNew(isFirstActivity)
                            }
                        }
                        VelsanorUriConstant.GUARD_LIST.host -> {
                            IMultiServiceMgr.getService(IIMChatService::class.java)?.gotoGuardListPage(activity)
                        }
                        VelsanorUriConstant.KEFU.host,
                        VelsanorUriConstant.KEFUFROMKEYWORD.host -> {
                            // Both customer-service hosts pass the from parameter, or an empty
                            // string when it is absent, to toKefu.
                            val from = uri?.getQueryParameter("from") ?: ""
                            val feedBackService = IMultiServiceMgr.getService(IFeedbackLogService::class.java)
                            feedBackService?.toKefu(activity, from)
                        }
                        VelsanorUriConstant.VOICE_CARD.host -> {
                            openVoiceCard(activity, uri)
                        }
                        VelsanorUriConstant.FREE_VIDEO_MATCH.host -> {
                            IMultiServiceMgr.getService(IIMChatService::class.java)?.toFreeVideoMatchChat(activity, isFirstActivity)
                        }
                        VelsanorUriConstant.NOTICE_PERMISSION.host -> {
                            IMultiServiceMgr.getService(IIMChatService::class.java)?.toNoticePermission(activity)
                        }
                        VelsanorUriConstant.CUSTOM_TOPIC.host -> {
                            // Uses the topmost non-destroyed activity rather than the activity
                            // argument, and skips the call when there is none.
                            val topActivity = BasicConfig.getNotDestroyedTopActivity()
                            if (topActivity != null) {
                                IMultiServiceMgr.getService(IIMChatService::class.java)?.startTopicActivity(topActivity, 3)
                            }
                        }
                        // Template creation and unreplied IM hosts share handleImTopic, which
                        // chooses by path.
                        VelsanorUriConstant.TEMPLATE_CREATE.host, VelsanorUriConstant.IM_UN_REPLY.host -> {
                            handleImTopic(activity, uri)
                        }
                        VelsanorUriConstant.AD.host -> {
                            // runCatching covers getQueryParameter, which on Android throws for
                            // opaque, non-hierarchical uris. Such a uri, like a missing source,
                            // yields "-1".
                            val source = kotlin.runCatching { uri?.getQueryParameter("source") }.getOrNull() ?: "-1"
                            IMultiServiceMgr.getService(IHomeService::class.java)?.showAd(activity, source)
                        }
                        VelsanorUriConstant.IM_CHAT_OR_RECOMMEND.host -> {
                            // 如果有消息，跳转到消息页，否测跳转到推荐页
                            val imNum = IMultiServiceMgr.getService(IIMChatService::class.java)?.getUnreadSessionCount()?.value ?: 0
                            // Any unread session routes to the IM chat tab. A count of 0, or a
                            // missing IM service or count value, routes to the home recommend tab.
                            if (imNum > 0) {
                                IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, FragmentTab.IM.value, FragmentTab.IM_CHAT.value)
                            } else {
                                IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, FragmentTab.HOME.value, FragmentTab.RECOMMEND.value)
                            }
                        }
                        VelsanorUriConstant.GOTO_GROUP_CHAT.host -> {
                            // 跳转交友圈群聊页面
                            val groupId = uri?.getQueryParameter("groupId") ?: ""
                            // nextJump falls back to 1 when absent or not an integer, while
                            // groupId and jumpUrl fall back to empty strings.
                            val nextJump = uri?.getQueryParameter("nextJump")?.toIntOrNull() ?: 1
                            val jumpUrl = uri?.getQueryParameter("jumpUrl") ?: ""
                            // The receiver comes from the launching intent's extras under the key
                            // resultReceiver and is passed on as null when not supplied.
                            val resultReceiver : ResultReceiver? = activity.intent?.getParcelableExtra("resultReceiver")
                            IMultiServiceMgr.getService(IGroupChatService::class.java)?.gotoGroupChatActivity(activity, groupId, nextJump, jumpUrl, resultReceiver)
                        }
                        VelsanorUriConstant.GOTO_GROUP_CHAT_SQUARE.host -> {
                            // 跳转交友圈
                            IMultiServiceMgr.getService(IGroupChatService::class.java)?.toSquareActivity(activity)
                            // The last event argument is "2" when isCurrentUserMale() is false and
                            // "1" otherwise.
                            IMultiServiceMgr.getService(IWellato::class.java)?.sendEvent("515003", "0001", "3", "${if (!isCurrentUserMale()) "2" else "1"}")
                        }
                        VelsanorUriConstant.GOTO_GROUP_CHAT_DETAIL.host -> {
                            // 跳转交友圈群聊详情页
                            val groupId = uri?.getQueryParameter("groupId") ?: ""
                            // inviteId stays -1 when the parameter is absent or unparsable. The
                            // absent case parses the "-1" default, and a failed toLong inside
                            // runCatching leaves the initial value.
                            val _inviteId = uri?.getQueryParameter("inviteId") ?: "-1"
                            var inviteId = -1L
                            kotlin.runCatching {
                                inviteId = _inviteId.toLong()
                            }
                            IMultiServiceMgr.getService(IGroupChatService::class.java)?.gotoGroupChatDetailActivity(activity, groupId, inviteId)
                        }
                        VelsanorUriConstant.GOTO_APPLY_JOIN_GROUP_LIST.host -> {
                            // 跳转申请入群列表
                            IMultiServiceMgr.getService(IGroupChatService::class.java)?.gotoGroupChatApplyList(activity)
                        }
                        VelsanorUriConstant.GOTO_GROUP_CHAT_SQUARE.host -> {
                            IMultiServiceMgr.getService(IGroupChatService::class.java)?.toSquareActivity(activity)
                            IMultiServiceMgr.getService(IWellato::class.java)
                                ?.sendEvent("515003", "0001", "3", "${if (!isCurrentUserMale()) "2" else "1"}")
                        }
                        VelsanorUriConstant.TASK_CENTER.host -> {
                            // The task center page URL comes from the PERSON_TAB_CONFIG object; if
                            // that config or its taskCenterItem is missing, nothing opens.
                            val personConfig = AppConfigV2.getObject(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
                            val taskCenterItem = personConfig?.taskCenterItem
                            if (taskCenterItem != null) {
                                IMultiServiceMgr.getService(IWebViewService::class.java)?.toJSSupportedWebView(activity, taskCenterItem.jumpUrl)
                            }
                        }
                        // The outcome of adding the daily task calendar is reported only by a
                        // toast, with success and failure each showing their own string resource.
                        VelsanorUriConstant.TASK_OPEN_CALENDAR.host -> {
                            // 打开日历组件
                            IMultiServiceMgr.getService(ItaskCenter::class.java)
                                ?.tryAddDailyTaskCalendar { isSuccessToSet ->
                                    if (isSuccessToSet) {
                                        ToastUtil.showToastRes(R.string.schemalelaunch_daily_task_success_tip)
                                    } else {
                                        ToastUtil.showToastRes(R.string.schemalelaunch_daily_task_fail_tip)
                                    }
                                }
                        }
                        VelsanorUriConstant.OVERLAY_PERMISSION.host -> {
                            // The overlay settings screen exists only on API 23 (M) and above, so
                            // older devices skip it but still send the event. If startActivity
                            // throws, runCatching swallows it and the event is not sent.
                            kotlin.runCatching {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    val intent = Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                                    // The package: scheme plus the app's package name points the
                                    // settings screen at this app's own entry.
                                    intent.data = Uri.parse("package:" + AppContext.packageName)
                                    activity.startActivity(intent)
                                }
                                IMultiServiceMgr.getService(IWellato::class.java)?.sendEvent("517009",  "0002")
                            }
                        }
                        VelsanorUriConstant.SHOW_OPEN_MATCH_DIALOG.host -> {
                            IMultiServiceMgr.getService(IHomeService::class.java)?.showOpenMatchMakerDialog()
                        }
                        VelsanorUriConstant.SUB_VIP.host -> {
                            // from falls back to an empty string.
                            val from = uri?.getQueryParameter("from") ?: ""
                            Log2.info(TAG, "uri handler sub vip dialog from:$from")
                            // The charge callback is whatever getSubscribeMemberResult(TAG)
                            // returns, or a new ChargeCallback when that is null or the pay
                            // service is missing.
                            IMultiServiceMgr.getService(IPayDiffService::class.java)
                                ?.subscribeMember(
                                    activity,
                                    ChargeSource.OTHER_CHARGE,
                                    from,
                                    (
                                            IMultiServiceMgr.getService(IPayDiffService::class.java)?.getSubscribeMemberResult(TAG)
                                                ?: ChargeCallback()
                                            )
                                )
                        }
                        else -> {
                            // Unknown hosts and a null uri land here. With jumpHomeWhenNoExit set,
                            // handleIndex opens home, and a null uri gives it empty mainTab and
                            // subTab values.
                            if (jumpHomeWhenNoExit) {
                                handleIndex(activity, uri)
                                Log2.info(TAG, "uri handler nothing,to Home")
                            } else {
                                Log2.info(TAG, "uri handler nothing")
                            }
                        }
                    }
                }
            },
            function = {
                Log2.error(TAG, "handler error,$it")
            }
        )
    }

    // 跳转至房间
    private fun enterRoom(activity: Activity, uri: Uri?) {
        // Defaults are roomType 0, sid 0 and the three flags false, and roomType is only logged.
        // The flags use String.toBoolean, so only "true" in any letter case turns one on:
        // requestSeat=TRUE is true, requestSeat=1 is false.
        val roomType = uri?.getQueryParameter("roomType")
            ?.toLong() ?: 0
        val from = uri?.getQueryParameter("from") ?: "5" // from为空则赋为5
        val sid = uri?.getQueryParameter("sid")?.toLong() ?: 0
        var requestMic = uri?.getQueryParameter("requestSeat")?.toBoolean() ?: false
        val showGift = uri?.getQueryParameter("showGift")?.toBoolean() ?: false
        val isChatRoom = uri?.getQueryParameter("isChatRoom")?.toBoolean() ?: false
        Log2.info(
            TAG,
            "handler2EntranceRoom roomType = $roomType，sid = $sid,requestMic = $requestMic from${from}, isChatRoom = $isChatRoom"
        )
        // An absent sid, or sid=0, stops here before the media center is asked to open a room.
        if (sid == 0L) {
            return
        }

        // The uri's requestSeat and isChatRoom values arrive as requestSeat and showChatRoom.
        IMultiServiceMgr.getService(IMediaCenter::class.java)?.toLiveRoom(activity, from, sid, requestSeat = requestMic, showGift = showGift, showChatRoom = isChatRoom)
    }

    fun openWebBrowser(activity: Activity, uri: Uri?) {
        // url is everything after the first url= in the full uri string, not one decoded query
        // parameter, so later parameters stay attached. A uri ending in url=a%2Fb&x=1 gives
        // a%2Fb&x=1, which Uri.decode turns into a/b&x=1.
        val url = uri?.toString()?.let { s -> s.indexOf("url=").let { if (it < 0) null else s.substring(it + 4) } }
        // Only the /h5 path starts an external ACTION_VIEW intent; other paths, or a missing or
        // empty url, do nothing.
        when (uri?.path) {
            "/h5" -> {
                if (!url.isNullOrEmpty()) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Uri.decode(url))))
                }
            }
        }
    }

    // 获取会员弹窗
    private fun handleVipDialog(uri: Uri?) {
        // Runs only when a non-destroyed top activity exists, and uses that activity for the
        // purchase flow instead of the caller's.
        BasicConfig.getNotDestroyedTopActivity()?.let {
            Log2.info(TAG, "handler2VipDialog act:$it")
            val type = uri?.getQueryParameter("type")?.toInt() ?: 0
            val from = uri?.getQueryParameter("from") ?: "5"
            // The from values 9, 11, 12 and 13 each send their own statistics event before the
            // purchase. Any other from, including the default "5", sends none.
            when (from) {
                "9" -> {
                    IMultiServiceMgr.getService(IWellato::class.java)?.sendEvent("58002", "0002")
                }
                "11" -> {
                    IMultiServiceMgr.getService(IWellato::class.java)?.sendEvent("58004", "0002")
                }
                "12" -> {
                    IMultiServiceMgr.getService(IWellato::class.java)?.sendEvent("58005", "0002")
                }
                "13" -> {
                    IMultiServiceMgr.getService(IWellato::class.java)?.sendEvent("58006", "0002")
                }
            }
            val showIndexName = uri?.getQueryParameter("showIndexName") ?: ""
            // showIndexName falls back to an empty string. On success a VIP-bought toast is shown,
            // failure is only logged, and the start and status callbacks do nothing.
            IMultiServiceMgr.getService(IPayDiffService::class.java)?.subscribeMember(
                it,
                ChargeSource.OTHER_CHARGE,
                from,
                callback = object : IPayCallback<String> {
                    override fun onSuccess(result: String?, payCallBackBean: PayCallBackBean?) {
                        Log2.error(TAG, "success: $result")
                        ToastUtil.showShortToast(AppContext.getContext().getString(R.string.revenue_buyvip_success))
                    }

                    override fun onFail(
                        errorCode: Int,
                        errorMsg: String?,
                        payCallBackBean: PayCallBackBean?
                    ) {
                        Log2.error(TAG, "fail: code=$errorCode, reason=$errorMsg")
                    }

                    override fun onPayStart() {
                    }

                    override fun onPayStatus(status: PurchaseStatus, ext: PayCallBackBean?) {
                    }

                },
                showIndexName = showIndexName
            )
        }
    }

    // 跳转到ＩＭ tab
    private fun handleImChat(activity: Activity, uri: Uri?) {
        // A non-empty uid opens a direct chat marked as ChatFrom.PUSH and must parse as a Long,
        // since toLong throws otherwise. Without a uid the home screen opens on the IM chat tab.
        val targetuid = uri?.getQueryParameter("uid") ?: ""
        val imTabSub = uri?.getQueryParameter("subTab")?.toIntOrDefault()
        Log2.info(TAG, "get targetuid = $targetuid")
        if (targetuid.isNotEmpty()) {
            IMultiServiceMgr.getService(IIMChatService::class.java)?.toChat(activity, targetuid.toLong(), ChatFrom.PUSH)
        } else {
            // 普通IM推送
            IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, FragmentTab.IM.value, FragmentTab.IM_CHAT.value)
        }
    }

    private fun openFans(activity: Activity) {
        IMultiServiceMgr.getService(IPersonalService::class.java)?.toFans(activity)
    }

    private fun openGuard(activity: Activity, uri: Uri?) {
        // Every parameter has a default when absent: uid, sid, target and realAnchorUid are 0, and
        // playType and roomType are 1. Non-numeric values throw in toLong or toInt.
        val uid = uri?.getQueryParameter("uid")?.toLong() ?: 0
        val sid = uri?.getQueryParameter("sid")?.toLong() ?: 0
        val playType = uri?.getQueryParameter("playType")?.toInt() ?: 1
        val target = uri?.getQueryParameter("target")?.toLong() ?: 0
        val roomType = uri?.getQueryParameter("roomType")?.toInt() ?: 1
        val realAnchorUid = uri?.getQueryParameter("realAnchorUid")?.toLong() ?: 0
        // The argument order puts realAnchorUid before roomType, which differs from the order the
        // values are read above.
        IMultiServiceMgr.getService(IGiftUIService::class.java)?.toGuardPage(activity, uid, sid, playType, target, realAnchorUid, roomType)
    }

    /**
     * Matching is by path only, so any host routed here from dealJump's ME branch opens the screen
     * of whichever constant's path it carries.
     */
    private fun handleMe(activity: Activity, uri: Uri?) {
        Log2.info(TAG, "path = ${uri?.path}")
        when (uri?.path) {
            VelsanorUriConstant.FRIEND_LIST.path -> {
                openFriend(activity)
            }
            VelsanorUriConstant.ME.path -> {
                openMe(activity)
            }
            VelsanorUriConstant.SETTING.path -> {
                openSetting(activity)
            }
            VelsanorUriConstant.ABOUT_US.path -> {
                openAboutUs(activity)
            }
            VelsanorUriConstant.FOLLOWING_LIST.path -> {
                openFollowing(activity)
            }
            VelsanorUriConstant.BLOCK_LIST.path -> {
                openBlockList(activity)
            }
            VelsanorUriConstant.WALLET.path -> {
                openWallet(activity, uri)
            }
            VelsanorUriConstant.FACE_IDENTIFY.path -> {
                openCaldeTor(activity, uri)
            }
            VelsanorUriConstant.CERTIFY_PAGE.path -> {
                openCertify(activity)
            }
            VelsanorUriConstant.BIND_PHONE.path -> {
                openBindPhone(activity)
            }
            VelsanorUriConstant.COMMON_SETTING.path -> {
                openCommonSetting(activity, uri)
            }
            VelsanorUriConstant.INFO_PERMISSION.path -> {
                openInfoPermission(activity)
            }
        }
    }

    private fun openFriend(activity: Activity) {
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoFriend(activity)
    }

    /**
     * Me is a home tab, so it opens through toHome with only a parent tab.
     */
    private fun openMe(activity: Activity) {
        IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, FragmentTab.ME.value)
    }

    private fun openSetting(activity: Activity) {
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoSetting(activity)
    }

    private fun openFollowing(activity: Activity) {
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoFollowing(activity)
    }

    private fun openWallet(activity: Activity, uri: Uri?) {
        // The index query parameter, default 0, is passed as the wallet's from argument, with
        // SYSTEM_OR_SCHEME as the pay source.
        val from = uri?.getQueryParameter("index")?.toInt() ?: 0
        IMultiServiceMgr.getService(IPayUIService::class.java)?.toWallActivity(activity, from, IPaySource.SYSTEM_OR_SCHEME)
    }

    private fun openCaldeTor(activity: Activity, uri: Uri?) {
        val caldeTorFrom = uri?.getQueryParameter("from") ?: "1"
        // from maps "1" to ME, "2" to TAKEMIC_AWARD and "3" to DAILY_TASK; an absent or any other
        // value also gives ME.
        val from = when(caldeTorFrom) {
            "1" -> ICaldeTorService.From.ME
            "2" -> ICaldeTorService.From.TAKEMIC_AWARD
            "3" -> ICaldeTorService.From.DAILY_TASK
            else -> ICaldeTorService.From.ME
        }
        IMultiServiceMgr.getService(ICaldeTorService::class.java)?.toCaldeTorPage(activity, from)
    }

    private fun feedback(activity: Activity) {
        // Service调用
        IMultiServiceMgr.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 0)
    }

    private fun openAboutUs(activity: Activity) {
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoAboutUs(activity)
    }

    private fun openBlockList(activity: Activity) {
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoBlockList(activity)
    }

    private fun openCertify(activity: Activity) {
        IMultiServiceMgr.getService(ICertificationService::class.java)?.toCertificationPage(activity)
    }

    private fun openBindPhone(activity: Activity) {
        IMultiServiceMgr.getService(IAccountService::class.java)?.toBindPhonePage(activity)
    }

    /**
     * Rooms is a home tab reached through toHome with the ROOM parent tab.
     */
    private fun openRooms(activity: Activity) {
        IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, FragmentTab.ROOM.value)
    }

    private fun openCommonSetting(activity: Activity, uri: Uri?) {
        // A missing from falls back to CommonSettingFrom.SETTING's value; a non-numeric one throws
        // in toInt.
        val from = uri?.getQueryParameter("from")?.toInt() ?: IPersonalService.CommonSettingFrom.SETTING.value
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoPersonalCommonSetting(activity, from)
    }

    private fun openInfoPermission(activity: Activity) {
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoInfoPermission(activity)
    }

    private fun openProfileTarget(activity: Activity, uri: Uri?) {
        // Without a uid this opens the logged-in user's own profile, and extraMessage and from
        // default to empty strings.
        val toUid = uri?.getQueryParameter("uid")?.toLong() ?: AccountUtil.getLoggedInUserId()
        val extraMessage = uri?.getQueryParameter("extraMessage") ?: ""
        val fromStr = uri?.getQueryParameter("from") ?: ""
        IMultiServiceMgr.getService(IUserService::class.java)?.toProfile(toUid, from = fromStr, fromCtx = activity, extraMessage = extraMessage)
    }

    /**
     * Only the editor and target paths are handled; any other path under the profile hosts does
     * nothing.
     */
    private fun handleProfile(activity: Activity, uri: Uri?) {
        when (uri?.path) {
            VelsanorUriConstant.PROFILE_EDITOR.path -> {
                openProfileEditor(activity, uri)
            }
            VelsanorUriConstant.PROFILE_TARGET.path -> {
                openProfileTarget(activity, uri)
            }
        }
    }

    private fun openVoiceCard(activity: Activity, uri: Uri?) {
        // The voice card opens only when the path equals VOICE_CARD.path; the host alone is not
        // enough.
        when (uri?.path) {
            VelsanorUriConstant.VOICE_CARD.path -> {
                IMultiServiceMgr.getService(IUserService::class.java)?.gotoVoiceCard(activity)
            }
        }
    }

    private fun handleImTopic(activity: Activity, uri: Uri?) {
        // Both topic hosts share this dispatcher. TEMPLATE_CREATE's path opens the topic audio
        // edit dialog, and IM_UN_REPLY's path opens the unreplied list.
        when (uri?.path) {
            VelsanorUriConstant.TEMPLATE_CREATE.path -> {
                IMultiServiceMgr.getService(IIMChatService::class.java)?.showTopicAudioEditDialog(activity)
            }
            VelsanorUriConstant.IM_UN_REPLY.path -> {
                IMultiServiceMgr.getService(IIMChatService::class.java)?.toUnReceiverReply(activity)
            }
        }
    }

    private fun openProfileEditor(activity: Activity, uri: Uri?) {
        val profileTabSub = uri?.getQueryParameter("edit") ?: "" //编辑的选项
        // Defaults are wellatoStaticType "1000", from "2" and scrollType "0". scrollType goes
        // through toInt, so a non-numeric value throws.
        val type = uri?.getQueryParameter("wellatoStaticType") ?: "1000"
        val from = uri?.getQueryParameter("from") ?: "2"
        val scrollType = uri?.getQueryParameter("scrollType") ?: "0"
        IMultiServiceMgr.getService(IPersonalService::class.java)?.gotoProfileEditor(
            activity,
            from,
            profileTabSub,
            type,
            scrollType = scrollType.toInt()
        )
    }

    /**
     * Serves both the INDEX host and the fallback for unknown hosts, and passes a missing mainTab
     * or subTab as an empty string.
     */
    private fun handleIndex(activity: Activity, uri: Uri?) {
        val defaultParentTab = uri?.getQueryParameter("mainTab") ?: ""
        val defaultChildTab = uri?.getQueryParameter("subTab") ?: ""
        Log2.info(TAG, "mainTab : $defaultParentTab,subTab : $defaultChildTab")
        IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, defaultParentTab, defaultChildTab)
    }

    private fun handleDynamic(activity: Activity, uri: Uri?) {
        Log2.info(TAG, "handler2DynamicModel = ${uri?.path}")
        // Dynamic paths other than detail, publish and the dynamic tab do nothing.
        when (uri?.path) {
            VelsanorUriConstant.DYNAMIC_DETAIL.path -> {
                openDynamicDetail(activity, uri)
            }
            VelsanorUriConstant.DYNAMIC_PUBLISH.path -> {
                openDynamicPublish(activity)
            }
            VelsanorUriConstant.DYNAMIC.path -> {
                openDynamicTab(activity)
            }
        }
    }

    private fun handleVideoChatPush(activity: Activity, uri: Uri?) {
        // The raw params query value, possibly null, is handed over unparsed as pushData.
        val target = uri?.getQueryParameter("params")

        Log2.info(TAG, "handlerVideoChat() params: $target")
        IMultiServiceMgr.getService(IVideoChatService::class.java)?.handlerVideoChatPush(pushData = target, context = activity)
    }

    private fun openH5Page(activity: Activity, uri: Uri?, isRecommendTabSelected: Boolean) {
        val path = uri?.path
        // Takes the raw text after the first url= in the uri string and decodes it with
        // URLDecoder, which also turns + into a space: url=a%3Fb%3D1+c yields a?b=1 c.
        // isRecommendTabSelected carries dealJump's isFirstActivity.
        val easyShareUrl = uri.toString().indexOf("url=").let {
            if (it < 0) "" else uri.toString().substring(it + 4)
        }
        when (path) {
            "/h5" -> {
                if (!easyShareUrl.isNullOrEmpty()) {
                    IMultiServiceMgr.getService(IWebViewService::class.java)
                        ?.toJSSupportedWebView(
                            activity,
                            URLDecoder.decode(easyShareUrl, "UTF-8"),
                            isFirstActivity = isRecommendTabSelected
                        )
                }
            }
        }
    }

    private fun openVip(activity: Activity, uri: Uri?, isRecommendTabSelected: Boolean) {
        // Opens the VIP page with FromType.TYPE_PERSONAL, passing dealJump's isFirstActivity as
        // flag.
        IMultiServiceMgr.getService(IVipUIService::class.java)?.toVip(activity, IVipUIService.FromType.TYPE_PERSONAL, flag = isRecommendTabSelected)
    }

    private fun openH5(activity: Activity, uri: Uri?) {
        // Unlike openH5Page, this reads url with getQueryParameter, which decodes the value and
        // stops at the next &. A query of url=a%2Fb&x=1 yields a/b and leaves x=1 out.
        val easyShareUrl = uri?.getQueryParameter("url")
        val path = uri?.path
        when (path) {
            "/h5" -> {
                if (!easyShareUrl.isNullOrEmpty()) {
                    IMultiServiceMgr.getService(IWebViewService::class.java)
                        ?.toJSSupportedWebView(
                            activity,
                            easyShareUrl
                        )
                }
            }
        }
    }

    private fun handleMainIndex(activity: Activity, uri: Uri?) {
        // selectedTab names the home tab to open and defaults to HOME; unlike handleIndex, no
        // child tab is passed.
        val tab = uri?.getQueryParameter("selectedTab")?: FragmentTab.HOME.value
        IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, tab)
    }

    private fun openDynamicDetail(activity: Activity, uri: Uri?) {
        // A missing dynamicId becomes 0; a non-numeric one throws in toLong.
        val dynamicUid = uri?.getQueryParameter("dynamicId")?.toLong() ?: 0L
        Log2.info(TAG, "handler2DynamicDetail() dynamicId: $dynamicUid")
        IMultiServiceMgr.getService(IDynamicService::class.java)?.toDynamicDetailActivity(activity, dynamicUid)
    }

    private fun openDynamicTab(activity: Activity) {
        // 跳转到动态，相当于到Home的dynamic tab
        IMultiServiceMgr.getService(IHomeService::class.java)?.toHome(activity, null, FragmentTab.DYNAMIC.value, FragmentTab.DYNAMIC_SQUARE.value)
    }

    private fun openDynamicPublish(activity: Activity) {
        IMultiServiceMgr.getService(IDynamicService::class.java)?.toDynamicPublishActivity(activity)
    }

    private fun openLogin(activity: Activity) {
        IMultiServiceMgr.getService(ILoginService::class.java)?.toLoginActivity(activity)
    }

    /**
     * Reached from the PREPARE_VIEW host; it opens the live room with from "5" and no room id.
     */
    private fun openVideoMatch(activity: Activity) {
        IMultiServiceMgr.getService(IMediaCenter::class.java)?.toLiveRoom(activity, "5")
    }

    private fun openTaskCenter(activity: Activity) {
        // Starts the daily task calendar only when the activity is a FragmentActivity, and does
        // nothing otherwise.
        if (activity is FragmentActivity) {
            DailyTaskCalendar.get(activity).start()
        }
    }

    private fun openVisitors(activity: Activity, showAd: Boolean) {
        Log2.info(TAG, "handler2Vistors 4.2把最近访客挪到了IM外面")
        // dealJump's isFirstActivity arrives here as showAd and is passed to toRecentVisitors;
        // nothing happens when no ImUri service is returned.
        IMultiServiceMgr.getService(ImUri::class.java)?.let {
            it.toRecentVisitors(activity, showAd)
        }
    }
}
