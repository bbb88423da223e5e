/*
 * Switches a voice room between seat layouts and reports the change to the live SDK.
 * switchSeatType turns the requested int into a BusinessType and refuses a 7-to-5 switch while
 * position 6 or 7 holds a user. It then updates ZeusRoom's business and live types and, unless
 * needRequest is false, calls changeLiveRoomType. On failure it restores the old type in
 * DataSourceManager's chat params and in ZeusRoom's live type.
 */
package com.duowan.voice.zeus.manager

import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk
import log.DebugLogger

class ZeusSeatManager {
    /**
     * 切换房间状态
     */
    fun switchSeatType(changeSeatType: Int, needRequest: Boolean? = true) {
        // Unknown values fall back to LIVE_ROOM_5. For example, 99 becomes LIVE_ROOM_5 here, yet
        // 99 itself still goes to updateLiveBzType.
        val newBusinessType = BusinessType.values().find { changeSeatType == it.value } ?: BusinessType.LIVE_ROOM_5
        // Read before the update below so the failure callback can restore the previous type.
        val lastBusinessType = ZeusRoom.businessType
        // 0 for a switch between 5 and 7 seats, 1 otherwise
        var stretchType: Int = 1
        DebugLogger.info(TAG, "switchSeatType lastSeatType ${ZeusRoom.businessType.value} changeSeatType:$changeSeatType needRequest${needRequest}")
        // 判断房间是否放得下 7-> 5麦
        if (changeSeatType == BusinessType.LIVE_ROOM_5.value && lastBusinessType == BusinessType.LIVE_ROOM_7) {
            // If either position 6 or 7 holds a user, the method shows a toast and returns before
            // any state changes.
            var  custom = ZeusRoom.findMicInfoByPosition(6)
            if (custom?.user != null) {
                ToastUtil.showToastRes(R.string.room_switch_live_mode_fail)
                return
            }
            custom = ZeusRoom.findMicInfoByPosition(7)
            if (custom?.user != null) {
                ToastUtil.showToastRes(R.string.room_switch_live_mode_fail)
                return
            }
            stretchType = 0
        } else if ((changeSeatType == BusinessType.LIVE_ROOM_7.value) && lastBusinessType == BusinessType.LIVE_ROOM_5) {
            stretchType = 0
        }

        // Local state changes before the request, so needRequest false changes only local state.
        ZeusRoom.updateBusinessType(newBusinessType)
        ZeusRoom.updateLiveBzType(changeSeatType)

        if (needRequest != true) {
            DebugLogger.info(TAG, "switchSeatType needRequest false")
            return
        }
        DebugLogger.info(TAG, "switchSeatType targetSeatType${changeSeatType} oldSeatType$lastBusinessType stretchType$stretchType")
        // Sends ZeusRoom.businessType.value, which after the fallback can differ from
        // changeSeatType.
        LiveSdk.sdkRepo.changeLiveRoomType(ZeusSid.sid, ZeusRoom.businessType.value, stretchType, 0, 0, "",
            object : ILiveCallback<Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp> {
                override fun onDataNotAvailable(error_code: Int, desc: String) {
                    DebugLogger.info(TAG, "switchSeatType: ${error_code} desc:$desc, switch to $changeSeatType")
                    // Only error code 13 shows a toast; other failures are just logged and
                    // reverted.
                    if (error_code == 13) {
                        ToastUtil.showToastRes(R.string.room_switch_room_type_fail)
                    }

                    //切换失败时还原麦位类型
                    val chatParams = DataSourceManager.chatParams
                    // If chatParams is null, the safe call passes null on.
                    DataSourceManager.updateChatParams(
                        chatParams?.copy(
                            businessType = lastBusinessType)
                    )

                    ZeusRoom.updateLiveBzType(lastBusinessType.value)
                }

                override fun onDataLoaded(data: Lpfm2ClientLivepublish.ChangeLiveRoomTypeResp) {
                    DebugLogger.info(TAG, "switchSeatType onDataLoaded = $data, switch to $changeSeatType")
                }
            })
    }

    companion object{
        const val TAG = "ZeusSeatManager"

        /**
         * Maps a type to a seat code. For example, LIVE_ROOM_KTV_1_3 gives 4, and any unlisted
         * type gives 2.
         */
        fun toSeatType(businessType: BusinessType): Int{
            return when(businessType){
                BusinessType.LIVE_ROOM_5 -> 5
                BusinessType.LIVE_ROOM_7 -> 7
                BusinessType.LIVE_ROOM_KTV_1_3 -> 4
                BusinessType.LIVE_ROOM_KTV_1_7 -> 8
                else -> 2
            }
        }
    }
}
