/*
 * Switches the local user's mic and camera by picking a target media type code and sending it
 * through LiveSdk's updateMediaType for ZeusSid.sid. The codes run 0 to 3 (MT_AV, MT_AUD,
 * MT_VIDEO, MT_NONE), so a toggle is a lookup from the current code to its partner. Every change
 * goes through changeMediaType, which dispatches the new code through ZeusHelper only after the
 * request succeeds.
 */
package com.duowan.voice.zeus.manager

import auth.AccountUtil
import com.duowan.voice.room.entity.DefaultVolume
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import log.DebugLogger
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

object ZeusMicManager {

    private val TAG = "ZeusMicManager"

    /**
     * Only targetLiveMode 1 is handled; any other value just logs. Nothing happens when the user
     * has no mic info of their own.
     */
    fun handleLiveModeChange(targetLiveMode: Int) {
        DebugLogger.debug(TAG, "handleLiveModeChange targetLiveMode:$targetLiveMode")
        when (targetLiveMode) {
            1 -> {
// 切换成语音
                val selfMicInfo = getSelfMicInfo()
                DebugLogger.debug(
                    TAG,
                    "selfMicInfo?.mediaType: ${selfMicInfo?.mediaType}"
                )
                // Example: a mediaType of 0 becomes 1, which keeps audio; 2 becomes 3 and resyncs
                // the mic volume; 1, 3 or any other code become 3.
                getSelfMicInfo()?.let {
                    when (it.mediaType) {
                        // MT_AV -> MT_AUD
                        0 -> {
                            changeMediaType(1)
                        }

                        // MT_VIDEO -> MT_NONE
                        2 -> {
                            changeMediaType(3)
                            synMicVolume()
                        }

                        else -> {
                            changeMediaType(3)
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped once the user has set the mic volume in the room. With no DEFAULT_VOLUME config, the engine volume is left
     * unchanged.
     */
    fun synMicVolume() {
        ZeusRoom.findMusicComponent()?.let {
            if (it.isVolumeConfigured()) {
                DebugLogger.debug(TAG, "synMicVolume hasSetMicVolume")
                return
            }
        }
        // The room mic volume is read from app config and applied only when a Thunder engine
        // exists.
        val defaultVolume =
            AppConfigV2.getObject(AppConfigKey.DEFAULT_VOLUME, DefaultVolume::class.java)
        if (defaultVolume != null) {
            DebugLogger.debug(
                TAG,
                "synMicVolume $defaultVolume",
            )
            ThunderManager.engine
                ?.setMicVolume(defaultVolume.micVolumeRoom)
        }
    }

    /**
     * Sends code i for the current sid and the logged-in user. On success it dispatches the change
     * before calling function with true; on error only function(false) runs, so no media type
     * change is dispatched.
     */
    fun changeMediaType(i: Int, function: ((Boolean) -> Unit)? = null) {
        DebugLogger.debug(TAG, "changeLiveMediaType: ${mediaTypeName(i)} $i")
        LiveSdk.sdkRepo.updateMediaType(
            ZeusSid.sid,
            i,
            AccountUtil.getLoggedInUserId(),
            object : ILiveCallback<Lpfm2ClientInterconnect.UpdateMediaTypeResp> {
                override fun onDataLoaded(data: Lpfm2ClientInterconnect.UpdateMediaTypeResp) {
                    ZeusHelper.dispatchMediaTypeChanged(i)
                    function?.invoke(true)
                }

                override fun onDataNotAvailable(errCode: Int, errMsg: String) {
                    function?.invoke(false)
                }
            })
    }

    /**
     * For each mic stream entry owned by the logged-in user, flips the audio half of the code and
     * keeps the video half. function runs once per matching entry, so with no matching entry it is
     * never called.
     */
    fun operateMic(function: ((Boolean) -> Unit)?) {
        ZeusRoom.micStreamInfos?.run {
            mapNotNull {
                val uid = AccountUtil.getLoggedInUserId()
                it.takeIf { uid == it.user?.uid }
            }.forEach {
                val mediaType = it.mediaType
                val targetMediaType = when (mediaType) {
                    0 -> 2 // MT_AV -> MT_VIDEO，关麦
                    1 -> 3 // MT_AUD -> MT_NONE，关麦
                    2 -> 0 // MT_VIDEO -> MT_AV，开麦
                    3 -> 1 // MT_NONE -> MT_AUD，开麦
                    else -> {
                        // Unknown codes are sent unchanged.
                        mediaType
                    }
                }

                DebugLogger.debug(
                    TAG,
                    "${it.user.uid} operateMic pre media type $mediaType, target media type $targetMediaType.",
                )

                // On failure the entry's mediaType is written back to the value read before the
                // request.
                changeMediaType(targetMediaType) { success ->
                    function?.invoke(success)
                    if (!success) {
                        it.mediaType = mediaType
                    }
                }
            }
        }
    }

    /**
     * For the user's own entries, 0 and 1 swap and 2 and 3 swap; any other code sends no request.
     * Unlike operateMic, no result callback is given.
     */
    fun operateCamera() {
        ZeusRoom.micStreamInfos?.run {
            mapNotNull {
                val uid = AccountUtil.getLoggedInUserId()
                it.takeIf { uid == it.user?.uid }
            }.forEach {
                DebugLogger.debug(TAG, "operateCamera mediaType${it.mediaType}")
                val mediaType = it.mediaType

                when (mediaType) {
                    0 -> {
                        // 关闭摄像头
                        changeMediaType(1)
                    }

                    1 -> {
                        // 打开摄像头
                        changeMediaType(0)
                    }

                    2 -> {
                        // 关闭摄像头
                        changeMediaType(3)
                    }

                    3 -> {
                        // 开启摄像头
                        changeMediaType(2)
                    }
                }
            }
        }
    }

    /**
     * Labels codes for logs; any value outside 0 to 3 reads MT_UNKNOWN.
     */
    fun mediaTypeName(mediaType: Int) = when (mediaType) {
        0 -> "MT_AV"
        1 -> "MT_AUD"
        2 -> "MT_VIDEO"
        3 -> "MT_NONE"
        else -> "MT_UNKNOWN"
    }

    fun getSelfMicInfo() = ZeusRoom.selfMicInfo
}
