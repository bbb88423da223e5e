/*
 * Holds a user's VIP level data (id, level, image and effect references, nickname color) and
 * converts it both ways against the VelsanorVip.VipLevelInfo protobuf message. Both companion
 * converters copy the same eight fields one to one and map a null input to a null result.
 */
package com.dorvarex.velsanor.im.data.entity.info

import com.velsanor.proto.nano.VelsanorVip

/**
 * Every field has a default of 0 or an empty string, so VipLevelInfo() yields a blank instance
 * that covertFromPb then fills field by field.
 */
data class VipLevelInfo(

    var vipId: Int = 0,

    var vipLevel: Int = 0,

    var vipLogo: String = "",

    var vipMedal: String = "",

    var avatarFrame: String = "",

    var videoFrame: String = "",

    var entranceEffectUrl: String = "",

    var nickColor: String = "",
) {

    // String fields are quoted in the output
    override fun toString(): String =
        "VipLevelInfo(vipId=$vipId, vipLevel=$vipLevel, vipLogo='$vipLogo', vipMedal='$vipMedal', " +
            "avatarFrame='$avatarFrame', videoFrame='$videoFrame', entranceEffectUrl='$entranceEffectUrl', " +
            "nickColor='$nickColor')"

    companion object {

        /**
         * Builds a new protobuf message from the local object, assigning each field inside apply
         * so the message's setters receive the origin's values.
         */
        fun covertFromDB(origin: VipLevelInfo?): VelsanorVip.VipLevelInfo? {
            if (origin == null)
                return null
            return VelsanorVip.VipLevelInfo().apply {
                vipId = origin.vipId
                vipLevel = origin.vipLevel
                vipLogo = origin.vipLogo
                vipMedal = origin.vipMedal
                avatarFrame = origin.avatarFrame
                videoFrame = origin.videoFrame
                entranceEffectUrl = origin.entranceEffectUrl
                nickColor = origin.nickColor
            }
        }

        /**
         * Reverse of covertFromDB: fills a fresh VipLevelInfo from a protobuf message.
         */
        fun covertFromPb(origin: VelsanorVip.VipLevelInfo?): VipLevelInfo? =
            if (origin == null)
                null
            else
                VipLevelInfo().apply {
                    vipId = origin.vipId
                    vipLevel = origin.vipLevel
                    vipLogo = origin.vipLogo
                    vipMedal = origin.vipMedal
                    avatarFrame = origin.avatarFrame
                    videoFrame = origin.videoFrame
                    entranceEffectUrl = origin.entranceEffectUrl
                    nickColor = origin.nickColor
                }
    }
}
