/*
 * Plain holder of three required, read-only text values, with no defaults or checks.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.manager

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class RechargeRetainEfox (
    val limited_time_offer: String,
    val discount_desc: String,
    val recharge_package_retain_desc: String
)
