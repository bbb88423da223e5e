/*
 * Turns three protobuf gift broadcast messages into beans: a multi-target gift, a single-receiver
 * gift and a combo-finish event. Each parser copies the message fields and looks up the matching
 * gift through IGiftUIService by propsId and usedChannel. It then reads an optional "comboInfo"
 * object from the expend JSON into a GiftComboInfo. Only parseMultiGiftInfo catches every
 * exception. The other two catch only JSONException, so any other failure reaches the caller.
 */
package com.yy.mobile.framework.revenuesdk.gift.util

import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboFinishInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftComboInfo
import com.yy.mobile.framework.revenuesdk.gift.bean.MultiGiftInfo
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2
import giftproto.ComboFinishEvent
import giftproto.GiftBroadcastMsg
import giftproto.MultiGiftMsg
import app.log2.Log2
import service.ServiceLocator

/**
 * <p>礼物广播解析类</p>
 */
class BroadcastMsgParser {
    companion object {

        /**
         * Everything runs inside a catch-all. If a step throws, the bean comes back partly filled:
         * fields set before the failure keep their values, and later ones keep their defaults.
         */
        suspend fun parseMultiGiftInfo(resp: MultiGiftMsg): MultiGiftInfo {
            val multiGiftInfo = MultiGiftInfo()
            try {
                multiGiftInfo.usedChannel = resp.usedChannel
                // propsId and count are narrowed with toInt(). If the message carries wider
                // numbers, the high bits are dropped.
                multiGiftInfo.propsId = resp.propsId.toInt()
                multiGiftInfo.count = resp.count.toInt()
                multiGiftInfo.appId = resp.appId

                // sender
                resp.sender?.let {
                    multiGiftInfo.senderUid = it.uid
                    multiGiftInfo.sendernickname = it.nickname
                }

                // targets
                resp.targets?.forEach {
                    val targetUser = SendGiftParamV2.TargetUser(it.uid)
                    targetUser.yyNum = it.yyNum.toString()
                    targetUser.nickName = it.nickname
                    multiGiftInfo.targetUsers += targetUser
                }

                // Because of the expend getter, a null or empty expend is parsed below as "{}".
                // That yields a GiftComboInfo with every field at its default.
                multiGiftInfo.expend = resp.expend
                // If IGiftUIService is not found, the safe call leaves giftInfo null. No exception
                // is raised.
                multiGiftInfo.giftInfo = ServiceLocator.findService(IGiftUIService::class.java)?.findGift(
                    resp.propsId.toInt(),
                    resp.usedChannel
                )
                Log2.debug(TAG, "multiGiftInfo.giftInfo:${multiGiftInfo.giftInfo}")
                try {
                    val jsonObj = org.json.JSONObject(multiGiftInfo.expend)
                    val giftSequenceInfo = GiftComboInfo()
                    // A missing "comboInfo" still stores a default GiftComboInfo. For
                    // {"comboInfo":{"comboHits":5,"isFinishCombo":"true","intervalTime":3000}} the
                    // result is 5, true and 3000. Any isFinishCombo text other than "true"
                    // (ignoring case) gives false.
                    val comboInfoObj = jsonObj.optJSONObject("comboInfo")
                    if (comboInfoObj != null) {
                        giftSequenceInfo.comboHits = comboInfoObj.optLong("comboHits", 0)
                        giftSequenceInfo.isFinishCombo =
                            comboInfoObj.optString("isFinishCombo", "false").toBoolean()
                        giftSequenceInfo.intervalTime = comboInfoObj.optLong("intervalTime", 0)
                    }
                    multiGiftInfo.giftComboInfo = giftSequenceInfo
                } catch (e: org.json.JSONException) {
                    Log2.error(TAG, "parseMultiGiftInfo expend error. $e")
                }
            } catch (e: Exception) {
                Log2.error(TAG, "parserResponse error. $e")
            }
            return multiGiftInfo
        }

        /**
         * Same steps for a single-receiver broadcast, with real receiver and currency amount
         * fields added. There is no outer catch here.
         */
        suspend fun parseGiftBroInfo(giftBroadcastMsg: GiftBroadcastMsg): GiftBroInfo {
            val giftBroInfo = GiftBroInfo()
            giftBroInfo.propsId = giftBroadcastMsg.propsId.toInt()
            giftBroInfo.count = giftBroadcastMsg.count.toInt()
            giftBroInfo.usedChannel = giftBroadcastMsg.usedChannel
            giftBroInfo.senderuid = giftBroadcastMsg.senderuid
            giftBroInfo.sendernickname = giftBroadcastMsg.sendernickname
            giftBroInfo.recveruid = giftBroadcastMsg.recveruid
            giftBroInfo.recvernickname = giftBroadcastMsg.recvernickname
            giftBroInfo.realRecveruid = giftBroadcastMsg.realRecveruid
            giftBroInfo.realRecvernickname = giftBroadcastMsg.realRecvernickname
            giftBroInfo.business_type = giftBroadcastMsg.business_type
            giftBroInfo.expend = giftBroadcastMsg.expend
            giftBroInfo.props_currency_amount = giftBroadcastMsg.props_currency_amount
            giftBroInfo.giftInfo = ServiceLocator.findService(IGiftUIService::class.java)?.findGift(
                giftBroadcastMsg.propsId.toInt(),
                giftBroadcastMsg.usedChannel
            )
            Log2.debug(BroadcastMsgParser.TAG, "giftBroInfo.giftInfo:${giftBroInfo.giftInfo}")
            try {
                // This reads GiftBroInfo.expend, not MultiGiftInfo.expend, so the "{}" fallback
                // above does not apply. Whatever that getter returns is parsed as is.
                val jsonObj = org.json.JSONObject(giftBroInfo.expend)
                val giftSequenceInfo = GiftComboInfo()
                val comboInfoObj = jsonObj.optJSONObject("comboInfo")
                if (comboInfoObj != null) {
                    giftSequenceInfo.comboHits = comboInfoObj.optLong("comboHits", 0)
                    giftSequenceInfo.isFinishCombo = comboInfoObj.optString("isFinishCombo", "false").toBoolean()
                    giftSequenceInfo.intervalTime = comboInfoObj.optLong("intervalTime", 0)
                }
                giftBroInfo.giftComboInfo = giftSequenceInfo
            } catch (e: org.json.JSONException) {
                Log2.error(BroadcastMsgParser.TAG, "parseGiftBroInfo expend error. $e")
            }

            return giftBroInfo
        }

        /**
         * Same steps for a combo-finish event. The message has no real receiver or currency amount
         * fields to copy.
         */
        suspend fun parseGiftComboFinishInfo(comboFinishEvent: ComboFinishEvent): GiftComboFinishInfo {
            val giftComboFinishInfo = GiftComboFinishInfo()
            giftComboFinishInfo.propsId = comboFinishEvent.propsId.toInt()
            giftComboFinishInfo.count = comboFinishEvent.count.toInt()
            giftComboFinishInfo.usedChannel = comboFinishEvent.usedChannel
            giftComboFinishInfo.senderuid = comboFinishEvent.senderuid
            giftComboFinishInfo.sendernickname = comboFinishEvent.sendernickname
            giftComboFinishInfo.recveruid = comboFinishEvent.recveruid
            giftComboFinishInfo.recvernickname = comboFinishEvent.recvernickname
            giftComboFinishInfo.business_type = comboFinishEvent.business_type
            giftComboFinishInfo.expend = comboFinishEvent.expend
            giftComboFinishInfo.giftInfo = ServiceLocator.findService(IGiftUIService::class.java)?.findGift(
                comboFinishEvent.propsId.toInt(),
                comboFinishEvent.usedChannel
            )
            Log2.debug(BroadcastMsgParser.TAG, "comboFinishInfo.giftInfo:${giftComboFinishInfo.giftInfo} count${giftComboFinishInfo.count}")
            try {
                val jsonObj = org.json.JSONObject(giftComboFinishInfo.expend)
                val giftSequenceInfo = GiftComboInfo()
                val comboInfoObj = jsonObj.optJSONObject("comboInfo")
                if (comboInfoObj != null) {
                    giftSequenceInfo.comboHits = comboInfoObj.optLong("comboHits", 0)
                    giftSequenceInfo.isFinishCombo = comboInfoObj.optString("isFinishCombo", "false").toBoolean()
                    giftSequenceInfo.intervalTime = comboInfoObj.optLong("intervalTime", 0)
                }
                giftComboFinishInfo.giftComboInfo = giftSequenceInfo
            } catch (e: org.json.JSONException) {
                // As in the other parsers, a JSON error only leaves giftComboInfo unset. The rest
                // of the event is still returned.
                Log2.error(BroadcastMsgParser.TAG, "parseGiftComboFinishInfo expend error." + e)
            }
            return giftComboFinishInfo
        }

        /**
         * One log tag for all three parsers.
         */
        private const val TAG = "BroadcastMsgParser"
    }
}
