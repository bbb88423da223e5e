/*
 * Wraps a GiftBroInfo with a display position, level, delay, play count and effect URL, and
 * derives display values from it. Most getters fall back to empty text or zero when info or its
 * fields are null. Subclasses supply sendGiftText. The value check multiplies the gift's unit
 * currency amount by the gift count.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import org.json.JSONException
import org.json.JSONObject

abstract class StreamLightEntry(
        val pos: Int,
        val level: Int,
        val delayTime: Long,
        private val animationTimes: Int, //流水动画播放的次数
        private val info: GiftBroInfo?, //流水数据，包含收送礼物的人，收到的礼物，礼物个数
        val effectUrl: String
) {
    abstract val sendGiftText: String

    //是否是高价值流水
    fun isHightValueStreamLight(): Boolean {
        // For example, currencyAmount 50 × count 7 = 350 gives true, while 349 gives false; a null
        // info yields 0 and false.
        return calculationGiftValue() >= 350
    }

    //获取流水的礼物价值
    private fun calculationGiftValue(): Long {
        return (info?.giftInfo?.currencyAmount ?: 0) * (info?.count ?: 0)
    }

    //获取赠送流水
    fun getBcInfo(): GiftBroInfo? {
        return info
    }

    //头像地址
    @Throws(JSONException::class)
    fun getHeadUrl(): String {
        // The avatar is read from the JSON in expend; a null expend becomes "" and skips parsing.
        return getHeadUrl(info?.expend ?: "")
    }

    fun getComboNunber(): Int {
        return animationTimes
    }

    val senderNick: String //送礼物人的名称
        get() = info?.sendernickname ?: ""
    val receiverName: String //收礼物人的名称
        get() = info?.recvernickname ?: ""
    val giftNick: String //礼物名称
        get() = info?.giftInfo?.name ?: ""
    val giftUrl: String //礼物图片地址
        get() = String.format("%s%s", info?.giftInfo?.urlPrefix, info?.giftInfo?.staticIcon)
    val giftNumber: Int //礼物个数
        get() = info!!.count

    //获取流水头像
    @Throws(JSONException::class)
    private fun getHeadUrl(expandJson: String?): String {
        var sendHead = ""
        if (!expandJson.isNullOrEmpty()) {
            // Non-empty but malformed JSON throws JSONException, as declared by @Throws on the
            // callers.
            val jsonObject = JSONObject(expandJson)
            if (jsonObject.optString("senderAvatar") != null) {
                sendHead = jsonObject.optString("senderAvatar")
            }
        }
        return sendHead
    }

    override fun toString(): String {
        return "StreamLightEntry(pos=$pos, level=$level, delayTime=$delayTime, info=$info, " +
                "animationTimes=$animationTimes, effectUrl='$effectUrl')"
    }


}
