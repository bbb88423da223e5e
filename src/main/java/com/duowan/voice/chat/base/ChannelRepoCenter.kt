/*
 * Receives unicast events through Sly message binding once register has run, and routes two kinds
 * of event. Live interconnect applications go to EventApplyLiveInterConnect. Mic invites for the
 * current room either join at once or are posted to ZeusRoom's live data for observers. Any
 * exception during routing is caught and only logged.
 */
package com.duowan.voice.chat.base

import androidx.annotation.MainThread
import app.log2.Log2
import com.duowan.voice.room.operate.EventApplyLiveInterConnect
import com.duowan.voice.room.operate.OpJoinRoom
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusRoomRepository
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import trycatch.TryCatchUtils
import unicast.UnicastEvent

object ChannelRepoCenter {

    private val TAG = "ChannelRepoCenter"




    @MessageBinding
    fun onInviteInterconnectUnicast(event: UnicastEvent?) {
        Log2.info(TAG, "onUnicastEvent ${event?.serverName} ${event?.funcName}")
        event ?: return
        // A malformed invite payload or a failing handler ends here and produces only the failure
        // log below.
        TryCatchUtils.tryCatch({
            if (event.serverName == "livePlay" && event.funcName == "applyLiveInterConnectUnicast") {
                EventApplyLiveInterConnect().onApplyLiveInterConnect(event)
            }

            // This check ignores serverName, and it is a separate if rather than an else-if, so an
            // invite is parsed whatever server sent it.
            if (event.funcName == "inviteInterconnectUnicast") {//邀请上麦  起自己上麦
                val info = Lpfm2ClientInterconnect.LinkInviteUnicast.parseFrom(event.data)
                // Only an invite from the current room (its sid equals ZeusSid.sid) is handled; invites from other rooms
                // are ignored.
                if (info.inviteUserInfo?.sid == ZeusSid.sid) {

                    // OpJoinRoom is reset before either branch runs.
                    OpJoinRoom.reset()


                    // Joins directly only when mic permission is known to be true, since a null
                    // value counts as false, and a mini-room float view exists.
                    if (ZeusRoom.micEnabledLiveData.value == true && ZeusRoom.miniRoomFloatView != null){
                        //权限允许 且在小窗房间
                        ZeusRoomRepository.checkPermissionAndJoin(info)
                    } else {
                        //开始自动检测权限的逻辑
                        ZeusRoom.interconnectLiveData.value = info
                    }
                }

            }//邀请上麦 在这里分发逻辑
        }) {
            Log2.info(TAG, "onUnicastEvent fail:  ${event.funcName}")
        }
    }
    @MainThread
    fun register() {
        Sly.register(this)

    }

    @MainThread
    fun unregister() {
        Sly.unregister(this)
    }
}
