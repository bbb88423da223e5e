/*
 * Holds a game type, a result string and an integer animation state as Room columns, and converts
 * them to and from the protobuf nano message SpfImcustom.IMGameData field by field. Reading from a
 * message changes this instance in place, while writing to a message builds a new one. Equality,
 * hashing and the text form all cover the same three fields.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class IMGameData constructor(
    @ColumnInfo(name = "gameType")
    var gameType: Int = 0,

    @ColumnInfo(name = "gameResult")
    var gameResult: String = "",

    @ColumnInfo(name = "isPlayedAnimation")
    var isPlayedAnimation: Int = 0
) : Serializable {

    /**
     * Overwrites this object's fields instead of creating a copy, so anyone holding this instance
     * sees the new values. It returns this so it can be chained, as in
     * IMGameData().convertFromPb(pb).
     */
    fun convertFromPb(input: SpfImcustom.IMGameData): IMGameData {
        gameType = input.gameType
        gameResult = input.gameResult
        isPlayedAnimation = input.isPlayedAnimation
        return this
    }

    fun convertToPb(): SpfImcustom.IMGameData {
        // Each call builds a separate message, so later changes to this object do not reach a
        // message that was already returned.
        val origin = SpfImcustom.IMGameData()
        origin.gameType = gameType
        origin.isPlayedAnimation = isPlayedAnimation
        origin.gameResult = gameResult
        return origin
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IMGameData) return false
        if (this.gameType != other.gameType ||
            this.gameResult != other.gameResult ||
            this.isPlayedAnimation != other.isPlayedAnimation
        ) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with a multiplier of 31. For example, gameType 2, a result hash h and
        // isPlayedAnimation 1 give 31*(62+h)+1.
        var result = gameType
        result = 31 * result + gameResult.hashCode()
        result = 31 * result + isPlayedAnimation
        return result
    }

    override fun toString(): String {
        return "IMGameData(gameType=$gameType, gameResult='$gameResult', isPlayedAnimation=$isPlayedAnimation)"
    }


}
