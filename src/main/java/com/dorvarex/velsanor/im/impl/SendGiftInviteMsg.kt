/*
 * Sends a gift-invite message to a user only when the intimacy value with that user reaches a
 * configured threshold. The intimacy value comes from the stored session when it holds zero or
 * more, and otherwise from a network query. The threshold comes from the app config and defaults
 * to 90 when no config object is found. Below the threshold nothing is sent; instead, a delay
 * block runs on the main dispatcher with the threshold passed as an int.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.config.IntimateConfig
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.info.GiftInviteInfo
import com.yy.spf.proto.nano.SpfImcustom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log2.Log2

internal suspend fun IMChatService.sendGiftInviteMsg(uid: Long, giftInfo: SpfImcustom.GiftInfo) {
    val imSession = IMDataRepository.getSessionByUid(uid)
    //先去本地取亲密度，取不到再去查
    val intimateValue = if (imSession != null && imSession.intimateValue > -1) {
        Log2.info(this.getTag(), "sendGiftInviteMsg 数据库有数据且从服务器获取过的")
        imSession.intimateValue.toLong()
    } else {
        Log2.info(this.getTag(), "sendGiftInviteMsg 数据库无数据查网络")
        this.getUserIntimacy(uid, 0)
    }
    Log2.info(this.getTag(), "sendGiftInviteMsg intimateValue:$intimateValue")
    //获取要赠送的门槛值
    var intimacyGiftInviteValue: Long = 90L
    AppConfigV2.getObject(AppConfigKey.INTIMACY, IntimateConfig::class.java)?.let { config ->
        intimacyGiftInviteValue = config.intimacyGiftInviteValue
    }
    //判断是否达到亲密度
    val isLessThanNorInviteValue = intimateValue < intimacyGiftInviteValue
    if (!isLessThanNorInviteValue) {
        val greetMsg = Msg(uid).apply {
            giftInviteInfo = GiftInviteInfo(
                IMGiftInfo().convertFromPb(giftInfo)
            )
        }
        IMDataRepository.sendMsg(greetMsg, true)
    } else {
        Log2.info(this.getTag(), "sendGiftInviteMsg 没达到亲密度，不让发" + intimacyGiftInviteValue)
        withContext(Dispatchers.Main) {
            giftInviteDelayBlock({ intimacyGiftInviteValue.toInt() })
        }
    }
}
