/*
 * Limits and durations for the retain flow. RechargeRetainHelper reads tabStaySeconds as seconds
 * and treats zero or less as off. The remaining counts are plain fields with no checks.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.repo

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class RechargeRetainConfig(
    val cancelRechargeTimes : Int,//放弃次数
    val closeRechargeRetainTimes : Int,//关闭次数
    val tabStaySeconds : Int,
    val rechargePageStaySeconds : Int,
    val packagePopupMaxLimitCount : Int,//包弹窗限制次数
    val packageRetainMaxLimitCount : Int//包挽留限制次数
)
