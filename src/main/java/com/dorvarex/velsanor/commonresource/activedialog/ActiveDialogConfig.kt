/*
 * Holds one popup dialog's settings: image, link, timing, size, and show limits. The fields are
 * mutable, and the last two count past shows and the latest show time.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ActiveDialogConfig(
    var id: Long,
    var coverUrl: String,
    var skipUrl: String,
    var activeDialogTag: String,
    var pauseDuration: Int,
    var endTime: Long,
    var popType: Int,
    var popoverFrequency: Int,//曝光频次
    var popoverInterval: Int,//弹窗间隔
    var screenRatio: Float,
    var width: Int,
    var height: Int,
    var from: Int,
    var positionName: String,
    var popName: String,
    var cancelable: Int,
    var targetUid: Long?,
    var uniqueId: String,
    var showedCount: Int = 0,//此处标记弹窗已经弹过的次数
    var showedTime: Long = 0L,//此处标记弹窗最近一次显示的时间
) {
    /**
     * Only id and skipUrl are compared, so two configs that differ in other fields still match,
     * which the generated equals would not allow.
     */
    fun isSameConfig(other: ActiveDialogConfig) = other.id == id && skipUrl == other.skipUrl
}
