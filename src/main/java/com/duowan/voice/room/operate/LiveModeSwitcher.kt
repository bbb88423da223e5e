/*
 * Switches the room's live mode optimistically. ZeusHelper.mediaType is set to the target before
 * the SDK call, and it is restored to the old value on a transport failure or a non-zero response
 * code.
 */
package com.duowan.voice.room.operate

import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusSid
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import log.Logger3
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

/**
 * 切换直播模式（mediaType 变更，失败时恢复原 mediaType）
 *
 */
class LiveModeSwitcher {
    fun switchLiveMode2(targetMode: Int, callback: ((success: Boolean) -> Unit)?) {
        Logger3.info("Zeus", "switchLiveMode targetMode$targetMode" + " oldMode" + ZeusHelper.mediaType)
        // Requesting the current mode returns at once and never invokes the callback.
        if (targetMode == ZeusHelper.mediaType) {
            return
        }
        val oldMediaMode = ZeusHelper.mediaType
        ZeusHelper.mediaType = targetMode
        LiveSdk.sdkRepo.switchLiveMode(channelSid = ZeusSid.sid, liveMode = targetMode, callback = object :
            ILiveCallback<Lpfm2ClientLivepublish.SwitchLiveModeResp> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger3.info("Zeus", "switch live mode failed. errorCode = $errorCode, desc = $desc")
                // In both failure branches the callback runs before the rollback, so it still sees
                // targetMode in ZeusHelper.mediaType.
                callback?.invoke(false)
                ZeusHelper.mediaType = oldMediaMode
            }

            override fun onDataLoaded(data: Lpfm2ClientLivepublish.SwitchLiveModeResp) {
                Logger3.info("Zeus", "switch live mode result code = ${data.baseResp.code}, message = ${data.baseResp.message}")
                if (data.baseResp.code == 0) {
                    callback?.invoke(true)
                } else {
                    callback?.invoke(false)
                    ZeusHelper.mediaType = oldMediaMode
                }
            }
        })
    }
}
