/*
 * Carries a punishment notice's title, content and optional extras Bundle as a SlyMessage event,
 * with mutable fields and data-class equality over all three.
 */
package com.dorvarex.velsanor.orderreview

import android.os.Bundle

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class PunishNoticeEvent(var title: String, var content: String, var bundle: Bundle? = null) : SlyMessage
