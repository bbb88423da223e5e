/*
 * Serializable message entry whose three fields all have defaults, so convertFromPb can start from
 * an empty instance and copy a protobuf bean into it.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

data class AISelectorInfo(
    /**
     * 推荐的消息文本
     */
    var aiMsgContent: String = "",

    /**
     * 唯一id
     */
    var aiMsgId: String = "",

    /**
     * 发送状态
     */
    var sendStatus: Int = 0,
) : Serializable {
    /**
     * Reads nothing from this instance and returns a new object, e.g.
     * AISelectorInfo().convertFromPb(bean).
     */
    fun convertFromPb(giftInfo: SpfImcustom.AiSendGiftImGuideBean): AISelectorInfo{
        val res = AISelectorInfo()
        res.aiMsgId = giftInfo.aiMsgId
        res.aiMsgContent = giftInfo.aiMsgContent
        res.sendStatus = giftInfo.sendStatus
        return res
    }

    override fun toString(): String {
        return "AISelectorInfo(aiMsgContent='$aiMsgContent', sendStatus=$sendStatus, aiMsgId=$aiMsgId)"
    }
}
