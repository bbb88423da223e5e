/*
 * A serializable voucher-exchange record whose four string fields carry Room column names and are
 * converted to and from SpfImcustom.VoucherExchangeMsg. convertFromPb overwrites this instance in
 * place, while convertToPb builds a fresh message.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * 转换券
 */
data class VoucherExchange(
        /**
         * 转换券内容，如此转卡兑换100%优惠劵
         */
        @ColumnInfo(name = "voucherContent")
        var voucherContent: String,
        /**
         * icon
         */
        @ColumnInfo(name = "voucherIcon")
        var voucherIcon: String,
        /**
         * 描述
         */
        @ColumnInfo(name = "voucherDesc")
        var voucherDesc: String,
        /**
         * 按钮名称
         */
        @ColumnInfo(name = "voucherBtn")
        var voucherBtn: String,
) : Serializable {

        /**
         * Mutates and returns this same instance, so a caller must first construct one with all
         * four non-null strings, which have no defaults.
         */
        fun convertFromPb(input:SpfImcustom.VoucherExchangeMsg) = apply {
            voucherContent = input.voucherContent
            voucherIcon = input.voucherIcon
            voucherDesc = input.voucherDesc
            voucherBtn = input.voucherBtn
        }

        /**
         * Inside apply the unqualified names resolve to the message's own fields, so
         * this@VoucherExchange is needed; without it each line would assign a field to itself.
         */
        fun convertToPb() = SpfImcustom.VoucherExchangeMsg().apply {
                voucherContent = this@VoucherExchange.voucherContent
                voucherIcon = this@VoucherExchange.voucherIcon
                voucherDesc = this@VoucherExchange.voucherDesc
                voucherBtn = this@VoucherExchange.voucherBtn
        }
}
