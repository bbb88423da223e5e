/*
 * Stores an icon, a title, content text and an integer state as Room columns, and is Serializable
 * so the whole object can be passed as one value. Only userCallbackState can be reassigned after
 * construction.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import java.io.Serializable

data class ImUserCallbackInfo constructor(
    @ColumnInfo(name = "userCallbackIcon")
    val userCallbackIcon: String = "",

    @ColumnInfo(name = "userCallbackTitle")
    val userCallbackTitle: String = "",

    @ColumnInfo(name = "userCallbackContent")
    val userCallbackContent: String = "",

    @ColumnInfo(name = "userCallbackState")
    var userCallbackState: Int = 0
) : Serializable {

    /**
     * Compares all four fields by value, including the mutable state. Two objects that share the
     * same texts but have different states are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImUserCallbackInfo) return false
        if (userCallbackIcon != other.userCallbackIcon) return false
        if (userCallbackTitle != other.userCallbackTitle) return false
        if (userCallbackContent != other.userCallbackContent) return false
        if (userCallbackState != other.userCallbackState) return false
        return true
    }

    /**
     * Hashes the same four fields that equals compares. Changing userCallbackState changes the
     * hash, so an instance already stored in a hash-based collection may no longer be found there.
     */
    override fun hashCode(): Int {
        var result = userCallbackIcon.hashCode()
        result = 31 * result + userCallbackTitle.hashCode()
        result = 31 * result + userCallbackContent.hashCode()
        result = 31 * result + userCallbackState
        return result
    }

    override fun toString(): String {
        return "ImUserCallbackInfo(userCallbackIcon='$userCallbackIcon', userCallbackTitle='$userCallbackTitle', userCallbackContent='$userCallbackContent', userCallbackState=$userCallbackState)"
    }


}
