/*
 * Turns a 1v1 invite push into UI. handleVideoChatPush drops empty, teenager-mode, incomplete or
 * expired pushes and reports an event. It forwards to processStartVCActivityTask only when the
 * user is not already in the 1v1 function. That method either shows an invite dialog over a live
 * room, keeps an ongoing call and clears the invite, or opens VideoChatActivity with ChatParams
 * built from the notice. getPlayType reads the play type from JSON nested in the notice's extend
 * field.
 */
package com.duowan.voice.videochat.push

import android.content.Context
import android.text.TextUtils
import app.log2.Log2
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.api.VideoChatFrom
import com.duowan.voice.videochat.api.findBusinessTypeOrFallback
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.link.dialog.VCInviteDialog
import com.duowan.voice.videochat.link.getMatchId
import com.duowan.voice.videochat.utils.InterconnectParamsParser
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import org.json.JSONObject
import service.AxisService

class PushAction {
    @JvmField
    val tag = "PushAction"

    /**
     * The checks run in order: an invite dialog when a room is joined, then handling of an already
     * open VideoChatActivity, then a fresh VideoChatActivity.
     */
    fun processStartVCActivityTask(
        video: IVideoChatService,
        context: Context,
        unicast: Lpfm2ClientInterconnect.InviteNotice,
        map: HashMap<String, String>?
    ) {
        Log2.info(
            tag,
            "processStartVCActivityTask context $context",
        )
        // While a live room page is alive, the invite is offered as a dialog instead of leaving
        // the room.
        if (video.hasJoinRoom()) { // 直播间页面存活，尝试弹窗
            Log2.info(
                tag,
                "1v1trace processStartVCActivityTask 直播间页面存活，尝试弹窗?:$unicast",
            )
            // An invite with no user cannot be shown, so it is dropped without any further
            // handling.
            if (unicast.inviteUserInfo?.user == null) {
                Log2.info(
                    tag,
                    "1v1trace processStartVCActivityTask with invalid invaite info, ignored.",
                )
                return
            }
            // An unknown business type falls back to AUDIO_1V1, both for the dialog and for
            // ChatParams below.
            VCInviteDialog.newInstance(
                Lpfm2ClientInterconnect.InviteInfo().apply {
                    inviteUser = unicast.inviteUserInfo
                    businessType = unicast.businessType
                },
                unicast.businessType.findBusinessTypeOrFallback { BusinessType.AUDIO_1V1 }
            ).show(context)
            return
        }

        if (context is VideoChatActivity) {
            Log2.info(
                tag,
                "1v1trace processStartVCActivityTask live status: ${DataSourceManager.getDataSource(
                    ILinkDS::class.java
                )?.getLinkStatusLiveData()?.value}",
            )
            // A missing data source or a null status does not equal LIVING, so the activity is
            // finished and replaced.
            if (LinkStatus.LIVING ==
                DataSourceManager.getDataSource(
                    ILinkDS::class.java
                )?.getLinkStatusLiveData()?.value
            ) {
                Log2.info(
                    tag,
                    "processStartVCActivityTask is in 1v1 living return",
                )
                // During a live call the invite is discarded and the current page stays.
                video.clearInviteInfo()
                return
            }
            Log2.info(
                tag,
                "1v1trace processStartVCActivityTask 在结束页 finish当前页面",
            )
            // The old activity is finished and control falls through to open a new
            // VideoChatActivity.
            context.finish()
        }

        Log2.info(
            tag,
            "1v1trace processStartVCActivityTask 启动VideoChatActivity",
        )
        // A null map gets a fresh one; the "extends" key is always overwritten with the notice's
        // extend.
        val params = map ?: HashMap()
        params["extends"] = unicast.extend
        // A matchId that is missing or not numeric becomes 0 through toLongOrNull.
        video.toVideoChatActivity(
            ChatParams(
                false,
                unicast.inviteUserInfo.user.uid,
                unicast.inviteUserInfo.roomId,
                from = VideoChatFrom.INVITE_FROM_IM,
                businessType = unicast.businessType.findBusinessTypeOrFallback { BusinessType.AUDIO_1V1 },
                playType = getPlayType(unicast),
                extendInfo = params,
                matchId = getMatchId(unicast.extend ?: "").toLongOrNull() ?: 0L
            )
        )
    }


    fun handleVideoChatPush(video: IVideoChatService, pushContent: String?, context: Context) {
        // A null or empty push is ignored before any service lookup.
        if (pushContent.isNullOrEmpty()) {
            return
        }
        val teenagerService = AxisService.serviceLookup.getService(
            ITeenagerService::class.java
        )
        // A missing teenager service counts as not in teenager mode.
        if (teenagerService?.isTeenagerMode() == true) {
            Log2.info(
                tag,
                "handlerVideoChatPush teenager mode, return",
            )
            return
        }
        // This is read before parsing and decides at the end whether anything opens.
        val isIn1V1Function = video.isIn1v1Function()
        val unicast =
            InterconnectParamsParser.parseInterconnectParams(pushContent)
        Log2.info(
            tag,
            "1v1trace push info: $unicast context: $context isIn1V1Function: $isIn1V1Function",
        )
        // The push is dropped if either the uid or the roomId is absent or 0, for example uid 123
        // with roomId 0.
        if ((unicast.inviteUserInfo?.user?.uid ?: 0L) == 0L || (unicast.inviteUserInfo?.roomId ?: 0L) == 0L) {
            return
        }
        // Expiry is checked only when both values are positive, and the timeout is compared in
        // milliseconds. A push sent at 1000 with timeout 5000, seen at 7000, is 6000 old and
        // dropped.
        if (unicast.timeout > 0 && unicast.sendTime > 0L) {
            if ((System.currentTimeMillis() - unicast.sendTime) > unicast.timeout) {
                Log2.info(
                    tag,
                    "push timeout ",
                )
                return
            }
        }
        // The event is reported for every push that passes the filters, even when no screen opens
        // afterwards.
        AxisService.serviceLookup.getService(
            IWellato::class.java
        )?.sendEvent(
            "20604",
            "0004",
            ""
        )
        // Inside the 1v1 function the push stops here after being logged and reported.
        if (!isIn1V1Function) {
            Log2.info(
                tag,
                "1v1trace handlerVideoChatPush processStartVCActivityTask $context",
            )
            val map = HashMap<String, String>()
            // This flag goes into ChatParams.extendInfo together with the extends entry.
            map["needWaitForLatestInviteInfo"] = "true"
            processStartVCActivityTask(video, context, unicast, map)
        }
    }

    // 从 extend 的 bzClientExtend 中解析 playType
    private fun getPlayType(unicast: Lpfm2ClientInterconnect.InviteNotice): Int {
        // bzClientExtend is itself a JSON string, so it is parsed a second time. An extend of
        // {"bzClientExtend":"{\"playType\":2}"} yields 2. An empty extend, an empty
        // bzClientExtend, a missing playType or any parse error yields 0.
        Log2.info(tag, "getPlayTypeFrom extend = ${unicast.extend}.")
        if (TextUtils.isEmpty(unicast.extend)) {
            Log2.info(tag, "unicast extend is null, ignored.")
            return 0
        }

        try {
            val jsonObject = JSONObject(unicast.extend)
            val bzClientExtend = jsonObject.optString("bzClientExtend", "")
            if (TextUtils.isEmpty(bzClientExtend)) {
                Log2.info(tag, "unicast bzClientExtend is null, ignored.")
                return 0
            }
            return JSONObject(bzClientExtend).optInt("playType", 0)
        } catch (e: Exception) {
            Log2.error(tag, e.stackTraceToString())
            return 0
        }
    }
}
