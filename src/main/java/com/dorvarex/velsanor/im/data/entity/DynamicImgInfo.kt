/*
 * Holds an icon and an svga URL under Room column names, both fixed at construction, and builds a
 * SpfImcustom.DynamicPlayMsg from them.
 */
package com.dorvarex.velsanor.im.data.entity

import androidx.room.ColumnInfo
import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

data class DynamicImgInfo(
    @ColumnInfo(name = "dynamicIcon") val icon: String,
    @ColumnInfo(name = "dynamicSvgaUrl") val svgaUrl: String,
): Serializable {

    /**
     * Creates a fresh message on each call; no conversion back from the message is defined here.
     */
    fun convertToDynamicPlayMsg() : SpfImcustom.DynamicPlayMsg {
        val dynamicPlayMsg = SpfImcustom.DynamicPlayMsg()
        dynamicPlayMsg.icon = this.icon
        dynamicPlayMsg.svgaUrl = this.svgaUrl
        return dynamicPlayMsg
    }

    /**
     * Labels the text DynamicImgMsg, not the class name.
     */
    override fun toString(): String {
        return "DynamicImgMsg(icon='$icon', svgaUrl='$svgaUrl')"
    }
}
