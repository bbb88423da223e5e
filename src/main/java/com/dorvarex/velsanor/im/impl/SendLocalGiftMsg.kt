/*
 * Looks up a gift by id, puts it with the requested count into a message to the given user, and
 * sends it through the repository. It reports success or failure to the optional callback.
 */
package com.dorvarex.velsanor.im.impl

import service.ServiceLocator
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import app.log2.Log2

internal suspend fun IMChatService.sendLocalGiftMsg(
  uid: Long,
  giftId: Int,
  num: Int,
  callback: ((success: Boolean) -> Unit)? = null
) {
  val gift = ServiceLocator.AxisService.getService(IGiftUIService::class.java)
    ?.findGift(giftId, 1902)
  // A missing gift service and an unknown id both give null here, so the callback gets false and
  // no message is sent.
  if (gift == null) {
    callback?.invoke(false)
    return
  }
  val giftMsg = Msg(uid).apply {
    giftInfo = IMGiftInfo().covertFromGiftInfo(gift)
    giftInfo?.awardNum = num
    giftInfo?.autoBuy = true
  }
  IMDataRepository.sendMsg(
    giftMsg ,
    false,
    {
      Log2.info(getTag() ,"sendGiftMsg success it$it")
      callback?.invoke(true)
    },
    { error ,_ ->
      Log2.info(getTag() ,"sendGiftMsg fail it$error")
      callback?.invoke(false)
    }
  )
}
