/*
 * Parcelable bundle holding award entries, a recharge config kept as a raw JSON string, a Long
 * discount and an award id. Parcelize generates the parceling code.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.repo

import android.os.Parcelable
import com.dorvarex.velsanor.framework.util.DontProguardClass
import kotlinx.android.parcel.Parcelize

@DontProguardClass
@Parcelize
data class RechargeRetainBean(
    val list : List<RechargeRetainAwardConfig>,
    val rechargeConfigJson: String,
    val rechargeDiscount: Long,//充值折扣
    val awardId : String
): Parcelable
