/*
 * Answers role and mic questions about the signed-in user and other uids by reading the shared
 * ZeusRoom state: managers, mic stream infos, role ids and room info. It also drives the Thunder
 * engine's local audio and video streams to match a mic media type. Media types are the ints 0 to
 * 3 (AV, audio, video, none), and dispatchMediaTypeChanged routes a change to the KTV path or the
 * normal-room path. A cached mediaType field is kept up to date by resolveMediaType. The room's
 * quick-join flag is parsed from nested JSON, and network-quality reports for the signed-in user
 * are folded into the session tracker LiveData.
 */
package com.duowan.voice.zeus

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.auth.AccountManager
import com.duowan.voice.room.roomlink.seat.SeatListView
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.login.IAccountService
import com.thunder.livesdk.ThunderEngine
import app.log2.Log2
import org.json.JSONException
import org.json.JSONObject
import signal.quality.WeakSignalDetector
import service.ServiceLocator
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import trycatch.TryCatchUtils

object ZeusHelper {

    /**
     * An admin is a manager entry with this uid whose roleId contains 255; a null managers list
     * gives false.
     */
    fun isUidAdmin(uid: Long): Boolean =
        ZeusRoom.managersLiveData.value?.find {
            it.user.uid == uid && it.roleId.contains(255)
        } != null

    /**
     * A co-host is someone whose first mic stream for this uid has media type 0 (AV) or 2 (video);
     * no stream, or a null list, gives false.
     */
    fun isUidCoHost(uid: Long): Boolean =
        ZeusRoom.micStreamInfos
            ?.firstOrNull { it.user?.uid == uid }
            ?.let { it.mediaType == 0 || it.mediaType == 2 }
            ?: false

    /**
     * A speaker is someone whose stream carries audio, meaning media type 0 or 1; only the first
     * matching stream counts.
     */
    fun isUidSpeaker(uid: Long): Boolean =
        ZeusRoom.micStreamInfos?.firstOrNull {
            it.user?.uid == uid
        }?.let { it.mediaType == 0 || it.mediaType == 1 }
            ?: false

    /**
     * Returns a string code: "1" for the owner, "2" for on mic, "3" for anyone else. The owner is
     * checked first, so an owner who is on mic still gets "1".
     */
    fun getUserRoleTypeInRoom(): String {
        Log2.info("ZeusHelper", "getUserRoleTypeInRoom")
        return when {
            ZeusRoom.roomInfo?.owner?.uid == AccountManager.getLoggedInUserId() -> "1"
            ZeusRoom.isUidOnMic(AccountManager.getLoggedInUserId()) -> "2"
            else -> "3"
        }
    }

    /**
     * Any one of the three checks is enough; a null LiveData value or a null room info just fails
     * that check.
     */
    fun isUserOnMicOrHost(): Boolean =
        ZeusRoom.roleIds.contains(255) ||
                ZeusRoom.liveModeInfoLiveData.value?.uid == AccountManager.getLoggedInUserId() ||
                ZeusRoom.roomInfo?.liveInfo?.uid == AccountManager.getLoggedInUserId()

    /**
     * Uses the same 255 role check as isUserOnMicOrHost.
     */
    fun isRoomMicFull() = ZeusRoom.roleIds.contains(255)

    /** The current user is one of the room's admins (see [isUidAdmin]). */
    fun isAdministrator(): Boolean = isUidAdmin(AccountManager.getLoggedInUserId())

    /** The current user owns the room (its anchor). */
    val isSelfAnchor: Boolean
        get() = ZeusRoom.roomInfo?.owner?.uid == AccountManager.getLoggedInUserId()

    /** [uid] is an admin of the room or its owner. */
    fun isAdminOrAnchor(uid: Long): Boolean = isUidAdmin(uid) || ZeusRoom.roomInfo?.owner?.uid == uid

    /**
     * Needs a non-empty roleIds list that does not contain 100, so an empty list gives false.
     */
    fun isRoomMicAvailable() = !ZeusRoom.roleIds.contains(100) && ZeusRoom.roleIds.isNotEmpty()

    /**
     * Banned when any mic stream for the signed-in uid has banStatus 1; a null stream list yields
     * null before isTrueBoolean converts it.
     */
    fun isMicBanned(): Boolean {
        val isBanned = ZeusRoom.micStreamInfos?.filter {
            it.user?.uid == AccountManager.getLoggedInUserId() && it.banStatus == 1
        }?.isNotEmpty().isTrueBoolean()
        Log2.info("ZeusHelper", "handleMicClick isBanned $isBanned")
        return isBanned
    }

    /**
     * Only the managers list is searched, so a user who is not a manager gives false, as does a
     * null list.
     */
    fun isUidInChannel(targetUid: Long): Boolean =
        ZeusRoom.managersLiveData.value?.any { it.user.uid == targetUid } ?: false

    /**
     * Returns true once the bind flow is requested on a FragmentActivity top activity with request
     * code 3, even if the service lookup returns null; otherwise it returns false.
     */
    fun promptLoginIfNeeded(): Boolean {
        val activity = BasicConfig.topActivity
        if (activity != null && activity is FragmentActivity) {
            ServiceLocator.getService(IAccountService::class.java)?.oneKeyBind(
                activity = activity,
                requestCode = 3
            )
            return true
        }
        return false
    }

    fun isQuickJoinOpen(): Boolean {
        // A missing liveInfo or extend becomes an empty string, which returns false below.
        val extend = ZeusRoom.roomInfo?.liveInfo?.extend ?: ""
        Log2.info("ZeusHelper", "isQuickJoinOpen extend $extend.")
        return if (TextUtils.isEmpty(extend)) {
            false
        } else try {
            // "bzClientExtend" is itself a JSON string, e.g.
            // {"bzClientExtend":"{\"isAutoAcceptLinkMic\":true}"} gives true. Malformed JSON
            // gives false.
            val extendJson: JSONObject = JSONObject(extend)
            // optString gives an empty string when the key is absent, which takes the false
            // branch.
            val bzClientExtend: String = extendJson.optString("bzClientExtend")
            if (TextUtils.isEmpty(bzClientExtend)) {
                Log2.info("ZeusHelper", "isQuickJoinOpen bzClientExtend is null, ignored.")
                false
            } else {
                // A nested string that is not valid JSON also throws JSONException and falls
                // through to the catch.
                val jsonObject: JSONObject = JSONObject(bzClientExtend)
                jsonObject.optBoolean("isAutoAcceptLinkMic", false)
            }
        } catch (e: JSONException) {
            Log2.info("ZeusHelper", "isQuickJoinOpen extend is not valid JSON, ignored.")
            false
        }
    }

    /**
     * Cached speaking mode, starting at 1 (audio); within this object only resolveMediaType writes
     * it.
     */
    var mediaType: Int = 1

    /**
     * 根据业务类型更新发言模式：配置开启视频且非 KTV 房间时为视频模式，否则为音频模式
     */
    fun resolveMediaType(liveBzType: Int? = null): Int {
        // Only the two KTV business types count as KTV; a null liveBzType matches neither.
        var isKtvRoom = liveBzType == BusinessType.LIVE_ROOM_KTV_1_3.value ||
                liveBzType == BusinessType.LIVE_ROOM_KTV_1_7.value
        // A null, zero or negative type leaves the cached value unchanged, so resolveMediaType()
        // returns the last value (1 at first). Otherwise, video config on and a non-KTV room gives
        // 2, and anything else gives 1.
        if ((liveBzType ?: 0) > 0) {
            mediaType = if (AppConfigV2.getBoolean(AppConfigKey.LIVE_MODE_VIDEO_OPEN) && !isKtvRoom) 2 else 1
        }
        return mediaType
    }

    /**
     * The old type in the log comes from the user's own mic info. A null engine means nothing is
     * applied.
     */
    fun dispatchMediaTypeChanged(newMediaType: Int) {
        val engine = ThunderManager.engine
        Log2.info(
            "ZeusHelper",
            "dispatchMediaTypeChanged  old=${mediaTypeName(getMyMediaType())}  new=${mediaTypeName(newMediaType)}"
        )
        engine?.let {
            // The KTV path only handles types 1 and 3; any other value does nothing there.
            if (ZeusRoom.businessType.isKtvRoom()) {
                applyKtvMediaType(it, newMediaType)
            } else {
                applyNormalRoomMediaType(it, newMediaType)
            }
        }
    }

    fun applyKtvMediaType(engine: ThunderEngine, newMediaType: Int) {
        when (newMediaType) {
            // MT_AUD
            1 -> {
                // KTV audio mode sets audio source type 2, keeps audio publishing and stops video;
                // judging by the method names, true stops a stream and false resumes it.
                engine.setAudioSourceTypeEx(2)
                engine.stopLocalAudioStream(false)
                engine.stopLocalVideoStream(true)
            }

            // MT_NONE
            3 -> {
                // "None" in KTV sets source type 1 and does not stop audio; video is left
                // untouched.
                engine.setAudioSourceTypeEx(1)
                engine.stopLocalAudioStream(false)
            }

        }
    }


    /**
     * Each type maps to one pair of stop flags for audio and video; for example, 2 (video) stops
     * audio and publishes video.
     */
    fun applyNormalRoomMediaType(engine: ThunderEngine, newMediaType: Int) {
        when (newMediaType) {
            // MT_AV
            0 -> {
                engine.stopLocalAudioStream(false)
                engine.stopLocalVideoStream(false)
            }

            // MT_AUD
            1 -> {
                engine.stopLocalAudioStream(false)
                engine.stopLocalVideoStream(true)
            }

            // MT_VIDEO
            2 -> {
                engine.stopLocalAudioStream(true)
                engine.stopLocalVideoStream(false)
            }

            // MT_NONE
            3 -> {
                engine.stopLocalAudioStream(true)
                engine.stopLocalVideoStream(true)
            }

            else -> {
                // Unknown values are only logged, and the engine state is left as it was.
                Log2.info(
                    "ZeusHelper",
                    "handleNormalRoomMediaTypeChange with invalid newMediaType $newMediaType."
                )
            }
        }
    }

    /**
     * Unknown values fall back to the number itself, so 7 gives "7".
     */
    fun mediaTypeName(mediaType: Int): String =
        when (mediaType) {
            0 -> "MT_AV"
            1 -> "MT_AUD"
            2 -> "MT_VIDEO"
            3 -> "MT_NONE"
            else -> mediaType.toString()
        }

    /**
     * 获取自己身上的麦位模式
     */
    fun getMyMediaType() = ZeusRoom.selfMicInfo?.mediaType ?: 3

    fun isAnchorInRoom(): Boolean {
        // The anchor counts as present when mic position 1 holds a user; a missing position or an
        // empty seat gives false.
        val result = ZeusRoom.findMicInfoByPosition(1)?.user != null
        Log2.info("ZeusHelper", "isAnchorInRoom $result")
        return result
    }

    fun sendRoomMessageToSelf(
        type: Int,
        message: String,
        map: HashMap<String, String>? = null,
        data: Any? = null,
        callback: ChatRoomCallback? = null
    ) {
        // Nothing is sent if no ChatRoomApi is registered; the signed-in uid is passed along with
        // the caller's arguments.
        ServiceLocator.getService(ChatRoomApi::class.java)?.apply {
            sendMessageToSelf(type, AccountManager.getLoggedInUserId(), message, map, data, callback)
        }
    }

    /**
     * 根据房间类型获取动态麦位间隔
     */
    fun getSeatListSpacing(): Float {
        // The value is SeatListView's seat-list height for the current business type.
        return SeatListView.getSeatListHeight(ZeusRoom.businessType)
    }

    // Network quality
    fun onNetworkQuality(uid: String?, txQuality: Int, rxQuality: Int) {
        // Exceptions, such as toLong failing on a non-numeric uid, are caught and logged with the
        // uid.
        TryCatchUtils.tryCatch({
            // uid 为 "0" 时视为自己
            val target =
                if (uid.equals("0")) AccountManager.getLoggedInUserId() else uid?.toLong()
            val me = AccountManager.getLoggedInUserId()
            if (target != null && me == target) {
                // Reuses the existing tracker pair if there is one, otherwise creates and logs a
                // new one; rx and tx each record their quality only when present.
                val ctrl = ZeusRoom.sessionInfoLiveData.value ?: WeakSignalDetector.TrackerPair().apply {
                    Log2.info("ZeusHelper", "new LinkNetworkQuality")
                }
                ctrl.rx?.recordQuality(rxQuality)
                ctrl.tx?.recordQuality(txQuality)
                Log2.debug(
                    "ZeusHelper",
                    "onNetworkQuality $target $ctrl "
                )
                // Assigning the value back stores the tracker, including one that was just
                // created.
                ZeusRoom.sessionInfoLiveData.value = ctrl
            }
        }, {
            Log2.info("ZeusHelper", "onNetworkQuality [uid: $uid]$it")
        })
    }

}
