/*
 * Wraps an optional IncomeDesc that defaults to null, so an instance may carry no income detail.
 */
package com.duowan.voice.videochat.event

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PayPhoneExtend(
    val incomeDesc: IncomeDesc? = null
)
