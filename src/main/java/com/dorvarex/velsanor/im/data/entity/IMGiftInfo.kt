/*
 * Holds one IM gift record, with several fields stored under renamed Room columns, and copies
 * values between it and several protobuf messages and the turnover GiftInfo bean. Most
 * convertFromPb overloads and covertFromGiftInfo overwrite only their own subset of fields on this
 * instance and return it, so fields an overload does not set keep their previous values. The
 * GiftGuideMsg overload instead returns a new object. The convertTo methods go the other way, each
 * building a new message from just the fields it needs.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.spf.proto.nano.SpfImcustom
import com.yy.spf.proto.nano.SpfImdock
import com.yy.spf.proto.nano.SpfMission
import service.Axis
import java.io.Serializable

/**
 * Defaults describe an empty gift whose giftStatus is 4, the same value convertFromPb assigns to
 * auto-awarded gifts.
 */
data class IMGiftInfo(
    var propsId: Int = 0, // 道具id
    var srcGiftId: Int = 0,   // 真实道具id
    @ColumnInfo(name = "giftIcon")
    var icon: String = "", // 静态图
    @ColumnInfo(name = "giftName")
    var name: String = "",
    var recordTimestamp: Long = 0, // 充值的时候的服务器时间
    @ColumnInfo(name = "giftRecordId")
    var recordId: Long = 0,   // 道具充值的唯一id
    @ColumnInfo(name = "giftExpireTime")
    var expireTime: Long = 0, // 过期时间
    var awardNum: Int = 0,
    var price: Long = 0,
    @ColumnInfo(name = "giftType")
    var type: Int = 0,
    var autoAward: Boolean = false, // 是否是自动送出的礼物
    @ColumnInfo(name = "giftAutoBuy")
    var autoBuy: Boolean = false, // 是否是钻石不够的时候，自动购买的礼物，如果是false的话，认为是赠送的礼物
    var giftStatus: Int = 4, // 礼物的状态
    @ColumnInfo(name = "giftPriceIcon")
    var priceIcon: String? = null,
    @ColumnInfo(name = "giftSendSource")
    var sendSource: Int = 0,
    @ColumnInfo(name = "giftClickStatus")
    var clickDisable: Boolean = false    //连击按钮是否可点击
) : Serializable {

    /**
     * Fills the receipt fields and derives giftStatus. Auto-awarded gifts always get 4. Otherwise
     * the caller's giftStaus is kept, except that 0 becomes 2 when expireTime is already below the
     * user service's getNowTime(). Example: giftStaus 0, expireTime 1000, now 2000 gives 2, while
     * giftStaus 1 in the same case stays 1.
     */
    fun convertFromPb(mGiftMsg: SpfImcustom.ImGiftMsg, giftStaus: Int = 0): IMGiftInfo {
        this.icon = mGiftMsg.icon
        this.recordTimestamp = mGiftMsg.recordTimestamp
        this.recordId = mGiftMsg.recordId
        this.expireTime = mGiftMsg.expireTime
        val tmpExpireTime = this.expireTime
        // propsId comes from the message's currencyType field.
        this.propsId = mGiftMsg.currencyType
        this.awardNum = mGiftMsg.awardNum
        this.autoAward = mGiftMsg.autoAward
        val tmpAutoAward = this.autoAward
        this.srcGiftId = mGiftMsg.srcGiftId.toInt()
        this.giftStatus = giftStaus
        if (tmpAutoAward) { // 如果是给用户的礼物，则是自动送出的
            this.giftStatus = 4
        } else { // 不是送给用户的是充值的时候这里修改礼物的状态
            // 正常状态下已过期的礼物标记为过期(2)
            if (giftStaus == 0 && tmpExpireTime < Axis.getService(IUserService::class.java)!!.getNowTime()){
                this.giftStatus = 2
            }
        }
        this.sendSource = mGiftMsg.sendSource
        return this
    }

    /**
     * Copies catalog fields only, so record, expiry and status fields keep their current values;
     * giftId is narrowed from Long to Int.
     */
    fun convertFromPb(giftInfo: SpfImcustom.GiftInfo): IMGiftInfo {
        this.propsId = giftInfo.giftId.toInt()
        this.price = giftInfo.price.toLong()
        this.icon = giftInfo.iconUrl
        this.awardNum = giftInfo.giftNum
        this.name = giftInfo.name
        return this
    }

    fun convertFromPb(giftInfo: SpfMission.GiftSendGiftInfo): IMGiftInfo {
        this.propsId = giftInfo.giftId.toInt()
        this.price = giftInfo.price
        this.icon = giftInfo.giftIcon
        // This message carries no count, so each conversion stands for a single gift.
        this.awardNum = 1
        this.name = giftInfo.name
        return this
    }

    /**
     * Unlike the other overloads, this fills and returns a new IMGiftInfo and leaves the receiver
     * untouched, so its return value must be used.
     */
    fun convertFromPb(giftInfo: SpfImcustom.GiftGuideMsg): IMGiftInfo {
        val info = IMGiftInfo()
        info.propsId = giftInfo.propsId
        info.price = giftInfo.money.toInt().toLong()
        info.icon = giftInfo.icon
        info.priceIcon = giftInfo.priceIcon
        return info
    }

    /**
     * Always returns this despite the nullable type; num becomes awardNum.
     */
    fun convertFromPb(targetGift: GiftInfo, num: Int): IMGiftInfo? {
        this.propsId = targetGift.propsId
        this.price = targetGift.currencyAmount
        this.icon = targetGift.staticIcon
        this.name = targetGift.name
        this.awardNum = num
        return this
    }

    /**
     * A null giftInfo resets propsId, name, price, icon and type to their defaults.
     */
    fun covertFromGiftInfo(giftInfo: GiftInfo?): IMGiftInfo {
        this.propsId = giftInfo?.propsId ?: 0
        this.name = giftInfo?.name ?: ""
        this.price = giftInfo?.currencyAmount ?: 0
        this.icon = giftInfo?.staticIcon ?: ""
        this.type = giftInfo?.type ?: 0
        return this
    }

    /**
     * Copies only id, icon, type and name; price is not carried into currencyAmount.
     */
    fun convertToGiftInfo(): GiftInfo {
        val giftInfo = GiftInfo().apply {
            this.propsId = this@IMGiftInfo.propsId
            this.staticIcon = this@IMGiftInfo.icon
            this.type = this@IMGiftInfo.type
            this.name = this@IMGiftInfo.name
        }
        return giftInfo
    }

    fun convertToSpfGiftInfo(): SpfImcustom.GiftInfo {
        val giftInfo = SpfImcustom.GiftInfo().apply {
            this.giftId = this@IMGiftInfo.propsId.toLong()
            this.iconUrl = this@IMGiftInfo.icon
            // price is narrowed from Long to Int for the message field.
            this.price = this@IMGiftInfo.price.toInt()
            this.giftNum = this@IMGiftInfo.awardNum
            this.name = this@IMGiftInfo.name
        }
        return giftInfo
    }

    fun convertToGiftGuideMsg(): SpfImcustom.GiftGuideMsg {
        val giftGuideMsg = SpfImcustom.GiftGuideMsg().apply {
            this.propsId = this@IMGiftInfo.propsId
            this.icon = this@IMGiftInfo.icon
            this.money = this@IMGiftInfo.price
        }
        return giftGuideMsg
    }

    /**
     * Identifies the receipt only by recordId and recordTimestamp plus the given sender; gift
     * details are not included.
     */
    fun convertToImGiftReceiveInfo(giftSender: Long): SpfImdock.ImGiftReceiveInfo {
        val info = SpfImdock.ImGiftReceiveInfo().apply {
            this.recordId = this@IMGiftInfo.recordId
            this.recordTimestamp = this@IMGiftInfo.recordTimestamp
            this.giftSender = giftSender
        }
        return info
    }

    /**
     * Labels itself GiftInfo and leaves out name, srcGiftId, type, autoBuy, priceIcon and
     * sendSource.
     */
    override fun toString(): String {
        return "GiftInfo(propsId=${propsId}, icon='${icon}', recordTimestamp=${recordTimestamp}," +
                "recordId=${recordId}, expireTime=${expireTime}, awardNum=${awardNum}, price=${price}, " +
                "autoAward=${autoAward}, giftStatus=${giftStatus}\uff0cgiftClickStatus=${clickDisable})"
    }
}
