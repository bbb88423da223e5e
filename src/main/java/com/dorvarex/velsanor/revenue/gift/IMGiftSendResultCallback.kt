/*
 * Turns the result of sending a gift into a call to the optional result callback and an IWellato
 * event. Both paths pass 1 as the count when forceOne is set and giftType otherwise. Success
 * passes result code 0 and also posts an IMGiftSvgaInfo through Sly, with the logged-in user as
 * sender and the target uid, or 0 when there is no target. Failure passes -1 and posts nothing.
 */
package com.dorvarex.velsanor.revenue.gift

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import service.ServiceLocator
import tv.athena.core.sly.Sly
import app.auth.AccountManager
import com.lorranex.turnover.gift.bean.SendGiftAnswer

internal class IMGiftSendResultCallback constructor(
    private val forceOne: Boolean,
    private val giftType: Int,
    private val callback: ((targetInfo: VelsanorUser.UserInfo?, giftInfo: GiftInfo?, giftNum: Int, isBatchSend: Boolean, resultCode: Int) -> Unit)?,
    private val userInfo: VelsanorUser.UserInfo?,
    private val giftInfo: GiftInfo?,
    private val isBatch: Boolean,
    private val source: String
) :
    IDataCallback<SendGiftAnswer> {
    override fun onDataNotAvailable(code: Int, desc: String) {
        val num = if (forceOne) 1 else giftType
        callback?.invoke(userInfo, giftInfo, num, isBatch, -1)//表示failed
        //Wellato 上报
        ServiceLocator.AxisService.getService(IWellato::class.java)
            ?.sendEvent(
                "10401",
                "0002",
                "0", "0", giftInfo?.propsId.toString(), giftType.toString(),
                source
            )
    }

    override fun onDataLoaded(data: SendGiftAnswer?) {
        val num = if (forceOne) 1 else giftType
        callback?.invoke(userInfo, giftInfo, num, isBatch, 0)//表示suc

        Sly.post(
            IMGiftSvgaInfo(
                num, giftInfo!!, null, null, null,
                AccountManager.getLoggedInUserId(),
                userInfo?.uid ?: 0L
            )
        )
        //Wellato 上报
        ServiceLocator.AxisService.getService(IWellato::class.java)
            ?.sendEvent(
                "10401",
                "0002",
                "1", "0", giftInfo?.propsId.toString(), giftType.toString(),
                source
            )


    }

}
