/*
 * Holds a title, content, time, image URL and id under Room column names prefixed dynamicInfo, and
 * copies all five fields to and from SpfImcustom.DynamicMsg. Every field has a default (empty
 * string or 0), so an empty instance can be made first and filled afterwards by convertFromPb.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class DynamicInfo (
    @ColumnInfo(name = "dynamicInfoTitle")  var title: String = "",
    @ColumnInfo(name = "dynamicInfoContent") var content: String = "",
    @ColumnInfo(name = "dynamicInfoTime") var time: Long = 0,
    @ColumnInfo(name = "dynamicInfoImageUrl") var imageUrl: String = "",
    @ColumnInfo(name = "dynamicInfoDynamicId") var dynamicId: Long = 0) : Serializable {

    /**
     * Mutates this instance and returns it, so DynamicInfo().convertFromPb(msg) builds a filled
     * object in one expression; every field is overwritten, with no merge.
     */
    fun convertFromPb(input: SpfImcustom.DynamicMsg): DynamicInfo {
        this.title = input.title
        this.content = input.content
        this.time  = input.time
        this.imageUrl = input.imageUrl
        this.dynamicId = input.dynamicId
        return this
    }
    /**
     * Writes the same five fields that convertFromPb reads, so a round trip keeps all of them.
     */
    fun convertToDynamicMsg() : SpfImcustom.DynamicMsg {
        val dynamicMsg = SpfImcustom.DynamicMsg()
        dynamicMsg.title = this.title
        dynamicMsg.content = this.content
        dynamicMsg.time = this.time
        dynamicMsg.imageUrl = this.imageUrl
        dynamicMsg.dynamicId = this.dynamicId
        return dynamicMsg
    }

    override fun toString(): String {
        return "DynamicInfo(title='$title', content='$content', time='$time', imageUrl='$imageUrl', dynamicId=$dynamicId)"
    }
}
