/*
 * Turns three kinds of gift protobuf messages into a ComboHitEvent. Each companion function hands
 * its message to BroadcastMsgParser and copies the parsed identity and count fields into a new
 * event. It then fills the combo and gift-display fields only when the parsed info carries them.
 * The functions share no state, and the convertGiftInfo overload that runs is picked by the type
 * of message passed.
 */
package com.dorvarex.velsanor.revenue.api.gift

import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import giftproto.ComboFinishEvent
import giftproto.GiftBroadcastMsg
import giftproto.MultiGiftMsg

class ChatEventConvertToInfo {

    companion object {
        @JvmField
        var TAG = "ChatEventConvertToInfo"

        /**
         * Handles a single gift broadcast; it is the only converter that also copies the real
         * receiver uid and nickname, alongside the sender and receiver.
         */
        suspend fun convertGiftInfo(pbMessage: GiftBroadcastMsg) : ComboHitEvent {
            var mMessage = pbMessage
            val info = BroadcastMsgParser.parseGiftBroInfo(mMessage)
            var mComboHit = ComboHitEvent().apply{
                expend = info.expend
                propsId = info.propsId
                count = info.count
                usedChannel = info.usedChannel
                senderuid = info.senderuid
                sendernickname = info.sendernickname
                recveruid = info.recveruid
                recvernickname = info.recvernickname
                realRecveruid = info.realRecveruid
                realRecvernickname = info.realRecvernickname

            }
            // When the parsed info has no combo info, comboHits keeps whatever value ComboHitEvent
            // starts with; the same holds below for every gift-display field when giftInfo is
            // null.
            var mGiftComboInfo = info.giftComboInfo
            if(mGiftComboInfo != null){
                mComboHit.comboHits = mGiftComboInfo.comboHits
            }
            var mGiftInfo = info.giftInfo
            if(mGiftInfo != null){
                // The icon address is plain string concatenation with no separator added, so a
                // prefix of "img/" and a staticIcon of "rose.png" give "img/rose.png".
                mComboHit.propsUrl = mGiftInfo.urlPrefix + mGiftInfo.staticIcon
                mComboHit.propsName = mGiftInfo.name
                mComboHit.desc = mGiftInfo.desc
                mComboHit.type = mGiftInfo.type
                mComboHit.price = mGiftInfo.currencyAmount
                mComboHit.coin = mGiftInfo.revenueAmount
                mComboHit.description = mGiftInfo.description
                // A null desc and a desc without the leftCornerMark key both give an empty string,
                // so inside this branch the mark is never null.
                mComboHit.leftCornerMark = mGiftInfo.desc?.optString("leftCornerMark", "") ?: ""
            }
            return mComboHit
        }

        /**
         * Converts the end-of-combo message with the same steps as the single-gift broadcast,
         * except that the real receiver uid and nickname are not copied and stay at their
         * defaults.
         */
        suspend fun convertGiftFinishInfo(comboFinishPbMessage: ComboFinishEvent) : ComboHitEvent {
            val info = BroadcastMsgParser.parseGiftComboFinishInfo(comboFinishPbMessage)
            var mComboHit = ComboHitEvent().apply{
                expend = info.expend
                propsId = info.propsId
                count = info.count
                usedChannel = info.usedChannel
                senderuid = info.senderuid
                sendernickname = info.sendernickname
                recveruid = info.recveruid
                recvernickname = info.recvernickname
            }
            var mGiftComboInfo = info.giftComboInfo
            if(mGiftComboInfo != null){
                mComboHit.comboHits = mGiftComboInfo.comboHits
            }
            var mGiftInfo = info.giftInfo
            if(mGiftInfo != null){
                mComboHit.propsUrl = mGiftInfo.urlPrefix + mGiftInfo.staticIcon
                mComboHit.propsName = mGiftInfo.name
                mComboHit.desc = mGiftInfo.desc
                mComboHit.type = mGiftInfo.type
                mComboHit.price = mGiftInfo.currencyAmount
                mComboHit.coin = mGiftInfo.revenueAmount
                mComboHit.description = mGiftInfo.description
                mComboHit.leftCornerMark = mGiftInfo.desc?.optString("leftCornerMark", "") ?: ""

            }
            return mComboHit
        }

        /**
         * Overload for multi-target gifts: of the identity fields only the sender nickname is
         * copied, with no sender or receiver uids, and the recipients are carried in targetUsers
         * instead.
         */
        suspend fun convertGiftInfo(usedMultiplePbMessage: MultiGiftMsg) : ComboHitEvent {
            val info = BroadcastMsgParser.parseMultiGiftInfo(usedMultiplePbMessage)
            var mComboHit = ComboHitEvent().apply{
                expend = info.expend
                propsId = info.propsId
                count = info.count
                usedChannel = info.usedChannel
                sendernickname = info.sendernickname
            }
            var mGiftComboInfo = info.giftComboInfo
            if(mGiftComboInfo != null){
                mComboHit.comboHits = mGiftComboInfo.comboHits
            }
            var mGiftInfo = info.giftInfo
            if(mGiftInfo != null){
                mComboHit.propsUrl = mGiftInfo.urlPrefix + mGiftInfo.staticIcon
                mComboHit.propsName = mGiftInfo.name
                mComboHit.desc = mGiftInfo.desc
                mComboHit.type = mGiftInfo.type
                mComboHit.price = mGiftInfo.currencyAmount
                mComboHit.coin = mGiftInfo.revenueAmount
                mComboHit.description = mGiftInfo.description
                mComboHit.leftCornerMark = mGiftInfo.desc?.optString("leftCornerMark", "") ?: ""
            }
            // This runs after both null checks, so targetUsers is copied even when the combo or
            // gift info is missing.
            mComboHit.targetUsers = info.targetUsers
            return mComboHit
        }

    }
}
