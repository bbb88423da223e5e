/*
 * Reads per-flavor revenue page switches and style codes from the revenue section of
 * DataConfigManager.getPageConfigOrDefault(). Each getter reads this section again on every call,
 * so nothing is cached here. The getters return raw Int codes, and the nested enums pair each code
 * with a label.
 */
package com.dorvarex.velsanor.revenue

import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager

/**
 * 按渠道区分的页面配置项，从数据配置中的 revenue 部分读取
 */
object FlavorDiffConfigUtils {
    fun isShowGiftDiamondArrow(): Boolean {
        return DataConfigManager.getPageConfigOrDefault().revenue.showGiftDiamondArrow
    }

    /**
     * Returns the raw number, not a ChargeRetainDialogStyle, so a configured value other than 0 or
     * 1 passes through unchanged.
     */
    fun getChargeRetainDialogStyle2(): Int {
        return DataConfigManager.getPageConfigOrDefault().revenue.chargeRetainDialogStyle
    }

    fun getChargeListGridStyle2(): Int {
        return DataConfigManager.getPageConfigOrDefault().revenue.chargeListGridStyle
    }

    fun getChargeBottomProtocolStyle2(): Int {
        return DataConfigManager.getPageConfigOrDefault().revenue.chargeBottomProtocolStyle
    }

    fun getChargeHeaderStyle2(): Int {
        return DataConfigManager.getPageConfigOrDefault().revenue.chargeHeaderStyle
    }

    fun isShowRetainAtWalletBack(): Boolean {
        return DataConfigManager.getPageConfigOrDefault().revenue.showRetainAtWalletBack
    }

    /**
     * Each entry carries its Int code in style, but no lookup from code to entry is defined here.
     */
    enum class ChargeHeaderStyle(val style:Int, val desc:String) {
        STYLE_0(0, "默认样式"),
        STYLE_1(1, "funmet样式");
    }
    enum class ChargeListGridStyle(val style:Int, val desc:String) {
        STYLE_0(0, "默认样式"),
        STYLE_1(1, "funmet样式");
    }
    enum class ChargeBottomProtocolStyle(val style:Int, val desc:String) {
        STYLE_PROTOCOL(0, "展示充值协议"),
        STYLE_FEEDBACK(1, "展示联系客服");
    }
    enum class ChargeRetainDialogStyle(val style:Int, val desc:String) {
        STYLE_0(0, "独宠样式"),
        STYLE_1(1, "funmet样式");
    }
}
