/*
 * Serializable holder of a nullable title and a nullable AISelectorInfo list, mapped by Room to
 * the column names given rather than the property names.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import java.io.Serializable

/**
 * 当前页面展示的推荐消息列表
 */
data class AISelectorGuideInfo(
    /**
     * 提示消息
     */
    @ColumnInfo(name = "aiSelectorTitle")
    var topToast: String? = null,

    /**
     * 推荐的msg列表
     */
    @ColumnInfo(name = "aiSelectorMsgList")
    var selectorList: List<AISelectorInfo>? = null,
) : Serializable {
    /**
     * A null topToast prints as 'null' inside quotes.
     */
    override fun toString(): String {
        return "AISelectorGuideInfo(topToast='$topToast', selectorList=$selectorList)"
    }
}
