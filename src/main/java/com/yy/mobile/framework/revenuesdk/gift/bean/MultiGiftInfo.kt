/*
 * Holds a gift broadcast that one sender sent to several target users, filled in by
 * BroadcastMsgParser from a MultiGiftMsg. Some string getters turn missing values into defaults,
 * so readers get a non-null string for seq, message, expend and confirmUrl. sendernickname has no
 * such getter and can still be null.
 */
package com.yy.mobile.framework.revenuesdk.gift.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.requestparam.SendGiftParamV2

/**
 * Gift broadcast info for a gift sent to several target users.
 */
@DontProguardClass
class MultiGiftInfo {

    /**
     * The getter returns "" when the stored value is null or empty, so callers never see null
     * here.
     */
    var seq: String? = ""
        get() = if (field.isNullOrEmpty()) "" else field
    var uid: Long = 0
    var usedChannel = 0
    var result: Int = 0
    var message: String? = ""
        get() = if (field.isNullOrEmpty()) "" else field
    var propsId: Int = 0
    var count = 0
    var appId = 0
    var senderUid: Long = 0
    var sendernickname: String? = ""
    /**
     * An empty or null value reads back as "{}", so the parser always hands JSONObject a valid
     * empty object instead of failing.
     */
    var expend: String? = ""
        get() = if (field.isNullOrEmpty()) "{}" else field
    var giftInfo: GiftInfo? = null
    var giftComboInfo: GiftComboInfo? = null
    /**
     * Only null is replaced with ""; an empty string passes through unchanged.
     */
    var confirmUrl: String? = ""
        get() = field ?: ""
    /**
     * This is a read-only List, so each `+=` in the parser builds a new list and reassigns it
     * rather than appending in place.
     */
    var targetUsers: List<SendGiftParamV2.TargetUser> = ArrayList()

    /**
     * Values are printed through their getters, so null seq, message and expend appear as "", ""
     * and "{}".
     */
    override fun toString(): String {
        return "MultiGiftInfo{" +
                "seq='" + seq + '\''.toString() +
                ", uid=" + uid +
                ", usedChannel=" + usedChannel +
                ", result=" + result +
                ", message='" + message + '\''.toString() +
                ", propsId=" + propsId +
                ", count=" + count +
                ", appId=" + appId +
                ", senderUid=" + senderUid +
                ", sendernickname='" + sendernickname + '\''.toString() +
                ", expend='" + expend + '\''.toString() +
                ", giftInfo='" + giftInfo + '\''.toString() +
                ", giftComboInfo='" + giftComboInfo + '\''.toString() +
                ", confirmUrl='" + confirmUrl + '\''.toString() +
                ", targetUsers=" + targetUsers +
                '}'.toString()
    }

}
