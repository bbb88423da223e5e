/*
 * Mirrors the protobuf VelsanorUser.Medal with five mutable fields and converts it in both
 * directions through two companion functions. Both functions accept null and still return a new
 * non-null object. For a null input, that object keeps its defaults instead of receiving copied
 * values. Equality and hashing cover all five fields.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.velsanor.proto.nano.VelsanorUser

data class MedalInfo(
    var iconUrl: String = "",
    var medalType: Int = 0,
    var name: String = "",
    var medalDesc: String = "",
    var skipUrl: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MedalInfo) return false
        if (this.iconUrl != other.iconUrl) return false
        if (this.medalType != other.medalType) return false
        if (this.name != other.name) return false
        if (this.medalDesc != other.medalDesc) return false
        if (this.skipUrl != other.skipUrl) return false
        return true
    }

    /**
     * Hashes the same five fields that equals compares. Because every field is mutable, changing
     * one after the object is stored in a hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var result = iconUrl.hashCode()
        result = 31 * result + medalType
        result = 31 * result + name.hashCode()
        result = 31 * result + medalDesc.hashCode()
        result = 31 * result + skipUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "MedalInfo(iconUrl='$iconUrl', medalType=$medalType, name='$name', medalDesc='$medalDesc', skipUrl='$skipUrl')"
    }


    companion object {
        /**
         * Despite its name, this builds the protobuf from this type. With a null origin it returns
         * a fresh, unfilled VelsanorUser.Medal.
         */
        fun convertFromDB(origin: MedalInfo?): VelsanorUser.Medal {
            val mMedal = VelsanorUser.Medal()
            if (origin != null) {
                mMedal.iconUrl = origin.iconUrl
                mMedal.medalType = origin.medalType
                mMedal.name = origin.name
                mMedal.medalDesc = origin.medalDesc
                mMedal.skipUrl = origin.skipUrl
            }
            return mMedal
        }

        /**
         * With a null origin it returns MedalInfo() with empty strings and medalType 0, so callers
         * never receive null.
         */
        fun convertFromPb(origin: VelsanorUser.Medal?): MedalInfo {
            val medalInfo = MedalInfo()
            if (origin != null) {
                medalInfo.iconUrl = origin.iconUrl
                medalInfo.medalType = origin.medalType
                medalInfo.name = origin.name
                medalInfo.medalDesc = origin.medalDesc
                medalInfo.skipUrl = origin.skipUrl
            }
            return medalInfo
        }
    }

}
