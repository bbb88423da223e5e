/*
 * Schedules a one-shot delayed check on the main thread. When the check fires in a KTV room, it
 * offers the current user a seat invitation dialog, provided they are not already on or applying
 * for the mic, the anchor seat has a user and a seat is free. startTimeout posts the shared
 * Runnable after the configured delay, and cancelTimeout removes it. The dialog's accept callback
 * hands the built invite to RoomConsole.
 */
package com.duowan.voice.room.roomlink

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.util.Logger2
import com.duowan.voice.room.LiveRoomActivity
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomlink.seat.apply.LinkRecieveInviteDialog
import com.duowan.voice.videochat.link.InviteExtend
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.KtvAutoInviteData
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect

/**
 * 配置项 KTV_AUTO_INVITE_TIMEOUT 控制 Ktv 的自动邀请上麦（开关与超时）
 */
class AutoInviteService {

    private val tag = "AutoInviteService"

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Config is read on every call, so the log and postDelayed in startTimeout each fetch it. A
     * null object or a thrown exception yields 8000 ms.
     */
    private fun getInviteTimeout(): Long = try {
        AppConfigV2.getObject(
            AppConfigKey.KTV_AUTO_INVITE_TIMEOUT,
            KtvAutoInviteData::class.java
        )?.timeout ?: 8000
    } catch (e: Exception) {
        8000
    }

    /**
     * Holds the pending Runnable so cancelTimeout can remove exactly what startTimeout posted.
     */
    private var inviteTask: Runnable? = null

    private fun getRunnable() = Runnable { autoInvite() }

    fun cancelTimeout() {
        inviteTask?.let {
            Logger2.info(tag, "model is ktv,stop auto invite timeout")
            mainHandler.removeCallbacks(it)
        }
        inviteTask = null
    }

    fun startTimeout() {
        if (!isAutoInviteEnabled()) return
        if (inviteTask == null) inviteTask = getRunnable()
        inviteTask?.let {
            Logger2.info(tag, "model is ktv,start auto invite timeout ${getInviteTimeout()}")
            // Removing before posting restarts the countdown instead of stacking it: two calls 3 s
            // apart give one run, due 8000 ms after the second call.
            mainHandler.removeCallbacks(it)
            mainHandler.postDelayed(it, getInviteTimeout())
        } ?: Logger2.info(tag, "autoInviteService is null")
    }

    /**
     * A missing config or a failed read returns true, so only an explicit false flag turns the
     * feature off.
     */
    private fun isAutoInviteEnabled(): Boolean = try {
        AppConfigV2.getObject(
            AppConfigKey.KTV_AUTO_INVITE_TIMEOUT,
            KtvAutoInviteData::class.java
        )?.able ?: true
    } catch (e: Exception) {
        true
    }

    private fun autoInvite() {
        val room = ZeusRoom
        if (room.isUidOnMic(AccountManager.getLoggedInUserId())) {
            Logger2.info(tag, "autoInviteService already link mic.")
            return
        }
        // A true value is taken as an application already pending; null or false lets the check
        // continue.
        if (room.micEnabledLiveData.value == true) {
            Logger2.info(tag, "autoInviteService already apply.")
            return
        }
        // mic position 1 is the anchor seat
        val anchor = room.findMicInfoByPosition(1)
        if (anchor?.user == null) {
            Logger2.info(tag, "autoInviteService anchor not live.")
            return
        }
        if (!room.hasEmptySeat()) {
            Logger2.info(tag, "autoInviteService no empty mic seat.")
            return
        }
        val topActivity = BasicConfig.getTopActivity()
        // If another activity is on top, no dialog is shown and nothing is rescheduled.
        if (topActivity is LiveRoomActivity) {
            val invite = Lpfm2ClientInterconnect.LinkInviteUnicast()
            val actor = Lpfm2ClientInterconnect.InviteUserInfo()
            // Falls back to roomId 0 when room info is absent.
            actor.roomId = room.roomInfo?.roomId ?: 0
            invite.inviteUserInfo = actor
            invite.countdown = 60
            invite.extend = "{\"bzClientExtend\":${
                InviteExtend(
                    0,
                )
            }}"
            Logger2.info(tag, "LinkRecieveInviteDialog show form auto invite")
            LinkRecieveInviteDialog()
                .bind(
                    invite,
                    room.microInfoLiveData.value,
                    ZeusHelper.mediaType,
                    {
                        Logger2.info(
                            tag,
                            "LinkRecieveInviteDialog（auto invite） acceptInvite callback"
                        )
                        RoomConsole.handleLinkInviteAccept(invite, true, it)
                    },
                    {}
                )
                .show(topActivity as FragmentActivity)
        }

        // Reached only after every check above passes; the early returns keep the old Runnable,
        // which startTimeout then reuses.
        inviteTask = null
    }

}
