package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * @param chargeHeaderStyle 充值页头部的banner的展示样式
 * @param chargeListGridStyle 充值列表的展示样式
 * @param chargeBottomProtocolStyle 充值底部协议的展示样式
 * @param chargeRetainDialogStyle 充值的挽留弹窗样式
 * @param showGiftDiamondArrow 是否展示钻石余额页面的充值按钮的右箭头
 *                                  true：充值页展示右箭头
 *                                  false：充值页不展示右箭头

 * @param showRetainAtWalletBack 钱包页面返回的时候，是否展示挽留弹窗:
 *                                  true：展示(默认)
 *                                  false：不展示
 */
@DontProguardClass
data class RevenueConfig(
    val chargeHeaderStyle: Int = 0,
    val chargeListGridStyle: Int = 0,
    val chargeBottomProtocolStyle: Int = 0,
    val chargeRetainDialogStyle: Int = 0,
    val showGiftDiamondArrow: Boolean = false,
    val showRetainAtWalletBack: Boolean = true
)
