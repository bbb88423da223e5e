package com.dorvarex.velsanor.im.impl

import service.ServiceLocator
import android.content.Context
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import app.log2.Log2

internal suspend fun IMChatService.sendImGift(
  uid: Long,
  context: Context,
  userInfo: VelsanorUser.UserInfo,
  giftId: Int,
  num: Int,
  callback: ((success: Boolean) -> Unit)? = null
) {
  // Gift lookup uses the fixed 1902; a missing service or gift reports false and sends nothing.
  val giftInfo = ServiceLocator.AxisService.getService(
    IGiftUIService::class.java
  )?.findGift(giftId, 1902)
  if (giftInfo == null) {
    callback?.invoke(false)
    return
  }
  // If the service is missing at this second lookup, the callback is never invoked.
  ServiceLocator.AxisService.getService(
    IGiftUIService::class.java
  )?.let {
    // The gift service calls back only when the gift was paid and sent (its last argument is the
    // multi-gift flag, not a result code), so a call here means success. A failed send never calls
    // back.
    it.sendIMGift(
      context ,
      userInfo ,
      giftInfo ,
      num,
      false,
      true,
      null,
      { _ , _ , _ , _ , extra ->
        Log2.info(getTag() , "sendIMGift success extra" + extra)
        run {
          val giftMsg = Msg(uid).apply {
            this.giftInfo = IMGiftInfo().covertFromGiftInfo(giftInfo)
            this.giftInfo?.awardNum = num
            this.giftInfo?.autoBuy = true
          }
          IMDataRepository.sendMsg(
            giftMsg ,
            false,
            {
              // True is reported only once the message itself is sent, not just purchased.
              Log2.info(getTag() , "sendGiftMsg success it" + it)
              callback?.invoke(true)
            },
            { error , _ ->
              Log2.info(getTag() , "sendGiftMsg fail it" + error)
              callback?.invoke(false)
            }
          )
        }
      }
    )
  }
}
