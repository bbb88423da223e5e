package com.dorvarex.velsanor.videobeauty.common

import beauty.BeautyFile

/**
 * 选择器接口
 */
interface IBeautySelector {

    /**
     * 默认参数
     */
    fun findDefault(beautyFiles: List<BeautyFile>) : BeautyFile?

    /**
     * 最后一次使用贴纸名称
     */
    fun getLastShowStickerName(): String

    /**
     * 是否需要记录最后一次使用
     */
    fun needSave2Local() : Boolean

    /**
     * 贴纸选择器恢复上一次贴纸选中状态
     */
    fun recoverLastEnable() : Boolean

    /**
     * 回调选中效果
     */
    fun onSelected(it: BeautyFile?)
}
