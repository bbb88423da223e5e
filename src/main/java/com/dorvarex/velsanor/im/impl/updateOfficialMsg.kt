/*
 * Marks the payment status SUCCESS on each message in the official account's session whose order
 * id matches the given one, saving each matched message on its own.
 */
package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.info.PaymentStatus

/**
 * 更新充值消息的状态
 */
internal suspend fun updateOfficialMsg(orderId: String){
    // toLong throws if the configured official uid is not a number.
    val uid = AppConfigV2.getString3(AppConfigKey.OFFICIAL_UID).toLong()
    val msgList = IMDataRepository.getSessionMsgs(uid)
    msgList?.forEach { msg ->
        msg.orderPaymentInfo?.also {
            if (orderId == it.orderId) {
                it.paymentStatus = PaymentStatus.SUCCESS.status
                IMDataRepository.updateMsgList(arrayOf(msg))
            }
        }
    }

}
