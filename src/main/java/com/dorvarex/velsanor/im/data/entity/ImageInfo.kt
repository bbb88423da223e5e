/*
 * Holds image metadata, stored in Room columns with image-prefixed names, and converts it to and
 * from the ImageInfoMsg protobuf. mimeType is marked @Ignore, so Room does not persist it and
 * neither conversion touches it, yet equals and hashCode still compare it.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import androidx.room.Ignore
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class ImageInfo(
        @ColumnInfo(name = "imageOriginUrl")
        var originUrl: String = "",
        @ColumnInfo(name = "imagethumbUrl")
        var thumbUrl: String = "",
        @ColumnInfo(name = "imageWidth")
        var width: Int = 0,
        @ColumnInfo(name = "imageHeight")
        var height: Int = 0,
        @Ignore
        var mimeType: String = ""
) : Serializable {

    /**
     * Overwrites the four persisted fields in place and returns this; mimeType keeps its current
     * value.
     */
    fun convertFromPb(input: SpfImcustom.ImageInfoMsg) :ImageInfo{
        originUrl = input.originUrl
        thumbUrl = input.thumbUrl
        width = input.width
        height = input.height
        return this
    }

    fun convertToImageInfoMsg(): SpfImcustom.ImageInfoMsg {
        return SpfImcustom.ImageInfoMsg().also {
            it.originUrl = originUrl
            it.thumbUrl = thumbUrl
            it.width = width
            it.height = height
        }
    }

    /**
     * Two images with equal URLs and size but different mimeType are unequal, consistent with
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageInfo) return false

        if (originUrl != other.originUrl) return false
        if (thumbUrl != other.thumbUrl) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = originUrl.hashCode()
        result = 31 * result + thumbUrl.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + mimeType.hashCode()
        return result
    }

    /**
     * mimeType is left out of the text even though it takes part in equality.
     */
    override fun toString(): String {
        return "ImageInfo(originUrl='$originUrl', thumbUrl='$thumbUrl', width=$width, height=$height)"
    }
}
