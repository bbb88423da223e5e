/*
 * Groups three ring strings and three vibration flags; only qvmRing has a default, so the others
 * must be passed.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class CallRingConfig(

        val qvmRing: String = "",

        val callRing: String,

        val answerRing: String,

        val callVibrate: Boolean,

        val answerVibrate: Boolean,

        val femaleMatchVibrate: Boolean
)
