package com.dorvarex.velsanor.framework.platform

/**
 * 通用活动主程序弹框配置通用类，给所有活动使用各模块开启活动通用各类判断
 * 常用于各模块以及主框架间的相互依赖
 */
interface IActiveDialogConfig {
    /**
     *   1. 是否可弹出活动弹窗
     *   2. 多个使用此interface的活动拥有相同的config 配置
     */
    fun canClockRun(): Boolean

    /**
     * 弹出活动弹窗
     */
    fun showActiveDialog()

    /**
     * @return 活动config tag
     */
    fun getActiveConfigTag() : String

    /**
     * 是否是活动弹窗
     * 用来控制弹窗置顶
     */
    fun isActiveDialog() : Boolean

}
