/*
 * Parcelable pair of an award description and an icon string, used as one entry in
 * RechargeRetainBean's award list.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.repo

import android.os.Parcelable
import com.dorvarex.velsanor.framework.util.DontProguardClass
import kotlinx.android.parcel.Parcelize

@DontProguardClass
@Parcelize
data class RechargeRetainAwardConfig(
    val awardDesc: String,//奖励描述
    val awardIcon: String
) : Parcelable
