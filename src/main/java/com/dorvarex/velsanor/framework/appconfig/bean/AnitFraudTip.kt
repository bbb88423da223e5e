/*
 * Holds a list of tip strings, a bottom tip line and a recharge amount.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

import java.util.ArrayList

@DontProguardClass
data class AnitFraudTip(

        val data: ArrayList<String> = arrayListOf(),

        val bottomTip: String,

        val rechargeAmount: Int
)
