/*
 * Immutable value grouping a currency type, a Long money amount and an add-button visibility flag.
 */
package com.duowan.voice.videochat.link.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MoneyData(val currencyType: Int, val money: Long, val addBtnVisible: Boolean)
