/*
 * Defines the room revenue data source. It exposes live data for whether applying needs payment
 * and whether that setting may be changed. It also offers calls to save that switch, open the
 * in-room gift panel, refresh and observe per-user received scores, and send gifts.
 */
package com.duowan.voice.room.roomrevenue

import android.app.Activity
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.SendGiftAnswer

interface IRoomRevenueDS {
    val applyNeedPayData: SafeLiveData<Boolean>

    val allowSetApplyPayData: SafeLiveData<Boolean>

    /**
     * The callback defaults to null, so callers may leave out the result of the save.
     */
    fun saveApplyNeedPaySwitch(needPaySwitch: Boolean, callback: ((Boolean) -> Unit)? = null)

    /**
     * 厅内礼物入口
     */
    fun showGift(activity: Activity, uid: VelsanorUser.UserInfo? = null)

    fun updateUserRoomReceiveScoreByUids(uidList: LongArray)

    fun getUserScoreInfoLiveData(): SafeLiveData<List<FindYouMission.UserReceiveScoreInfo>>

    /**
     * 发送礼物
     */
    fun sendGift(
        userInfo: VelsanorUser.UserInfo?,
        giftInfo: GiftInfo,
        voiceId: Int = 1,
        isPayGift: Boolean,
        callback: IDataCallback<SendGiftAnswer>?,
        extra: HashMap<String, Long>? = HashMap()
    )
}
