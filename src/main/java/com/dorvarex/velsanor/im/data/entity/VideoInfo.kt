/*
 * Describes a video and its cover image, with conversions to and from the SpfImcustom.VideoInfoMsg
 * protobuf. The ColumnInfo names give the cover fields fixed Room column names, while videoUrl
 * keeps its property name.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo

import com.yy.spf.proto.nano.SpfImcustom

import java.io.Serializable

/**
 * Only videoUrl and coverUrl must be given; thumbnail, width and height default to empty and 0.
 */
data class VideoInfo(
    var videoUrl: String,

    @ColumnInfo(name = "videoCoverUrl")
    var coverUrl: String,

    @ColumnInfo(name = "videoCoverThumbUrl")
    var coverThumbUrl: String = "",

    @ColumnInfo(name = "videoCoverWidth")
    var coverWidth: Int = 0,

    @ColumnInfo(name = "videoCoverHeight")
    var coverHeight: Int = 0
) : Serializable {

    /**
     * Copies all five fields into this instance and returns the same object, not a copy, so every
     * holder of it sees the change.
     */
    fun convertFromPb(input: SpfImcustom.VideoInfoMsg): VideoInfo {
        videoUrl = input.videoUrl
        coverUrl = input.coverUrl
        coverThumbUrl = input.coverThumbUrl
        coverWidth = input.coverWidth
        coverHeight = input.coverHeight
        return this
    }

    fun convertToVideoInfoMsg(): SpfImcustom.VideoInfoMsg {
        val output = SpfImcustom.VideoInfoMsg()
        output.videoUrl = videoUrl
        output.coverUrl = coverUrl
        output.coverThumbUrl = coverThumbUrl
        output.coverWidth = coverWidth
        output.coverHeight = coverHeight
        return output
    }

    override fun toString(): String {
        return "VideoInfo(videoUrl='$videoUrl', coverUrl='$coverUrl', coverThumbUrl='$coverThumbUrl', coverWidth=$coverWidth, coverHeight=$coverHeight)"
    }

    /**
     * Compares the same five fields that hashCode combines, so equal objects hash alike. Because
     * the fields are var, changing one while the object is a HashSet element or map key changes
     * its hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInfo) return false

        if (videoUrl != other.videoUrl) return false
        if (coverUrl != other.coverUrl) return false
        if (coverThumbUrl != other.coverThumbUrl) return false
        if (coverWidth != other.coverWidth) return false
        if (coverHeight != other.coverHeight) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoUrl.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + coverThumbUrl.hashCode()
        result = 31 * result + coverWidth.hashCode()
        result = 31 * result + coverHeight.hashCode()
        return result
    }
}
