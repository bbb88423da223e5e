package com.dorvarex.velsanor.abtest.api

/**
 * Built by IABTestService$$AxisBinder, which returns a new ABTestServiceImpl.
 */
interface IABTestService {

    /**
     * 外部触发abtest的初始化
     */
    fun init()

    /**
     * @return true 表示 AB test 初始化了， 读取到了值。否则没有读取到值
     */
    fun isInited(): Boolean

    fun isChargeRecommendProductUIShow(): Boolean

    /**
     * @return true 表示 展示生日， false 表示默认不展示生日
     */
    fun isBirthdayShowDefault() : Boolean

    fun videoMatchChargeTipChatConfirm(): Boolean
}
