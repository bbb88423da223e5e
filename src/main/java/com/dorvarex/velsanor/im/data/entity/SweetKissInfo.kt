/*
 * Carries a gift's name, image URL and count, and copies them to and from the protobuf
 * SweetKissMsg. All three fields default to empty or zero.
 */
package com.dorvarex.velsanor.im.data.entity

import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class SweetKissInfo (
        var sweetKissGiftName : String = "",
        var sweetKissGiftUrl : String = "",
        var sweetKissGiftNum : Long = 0)  : Serializable {

    /**
     * Mutates and returns this same instance rather than a copy.
     */
    fun convertFromPb(input: SpfImcustom.SweetKissMsg): SweetKissInfo {
        sweetKissGiftNum = input.sweetKissGiftNum
        sweetKissGiftName = input.sweetKissGiftName
        sweetKissGiftUrl = input.sweetKissGiftUrl
        return this
    }

    /**
     * Returns a new SweetKissMsg holding the three current values.
     */
    fun convertToDynamicMsg(): SpfImcustom.SweetKissMsg {
        return SpfImcustom.SweetKissMsg().apply {
            sweetKissGiftNum = this@SweetKissInfo.sweetKissGiftNum
            sweetKissGiftName = this@SweetKissInfo.sweetKissGiftName
            sweetKissGiftUrl = this@SweetKissInfo.sweetKissGiftUrl
        }
    }

    override fun toString(): String {
        return "SweetKissInfo(sweetKissGiftName='$sweetKissGiftName', sweetKissGiftUrl='$sweetKissGiftUrl', sweetKissGiftNum=$sweetKissGiftNum)"
    }


}
