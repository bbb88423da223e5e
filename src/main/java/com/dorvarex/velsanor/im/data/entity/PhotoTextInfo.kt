/*
 * Holds a photo-and-text item's title, picture URL, description, jump URL and id, which Room
 * stores under the photo-prefixed column names. It is Serializable, and its equality and hash use
 * all five fields.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo

import java.io.Serializable

/**
 * photoTextId has no ColumnInfo, so its column name is the property name.
 */
data class PhotoTextInfo(
    @ColumnInfo(name = "photoTitle")
    var title: String,
    @ColumnInfo(name = "photoPicUrl")
    var picUrl: String,
    @ColumnInfo(name = "photoDesc")
    var desc: String,
    @ColumnInfo(name = "photoJumpUrl")
    var jumpUrl: String,
    var photoTextId: Long
) : Serializable {
    override fun toString(): String {
        return "PhotoTextInfo(title='$title', picUrl='$picUrl', desc='$desc', jumpUrl='$jumpUrl', photoTextId=$photoTextId)"
    }

    /**
     * Two instances are equal only when every one of the five fields matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhotoTextInfo) return false

        if (title != other.title) return false
        if (picUrl != other.picUrl) return false
        if (desc != other.desc) return false
        if (jumpUrl != other.jumpUrl) return false
        if (photoTextId != other.photoTextId) return false

        return true
    }

    /**
     * Combines the same fields as equals, in the same order, with multiplier 31, so equal objects
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + picUrl.hashCode()
        result = 31 * result + desc.hashCode()
        result = 31 * result + jumpUrl.hashCode()
        result = 31 * result + photoTextId.hashCode()
        return result
    }
}
