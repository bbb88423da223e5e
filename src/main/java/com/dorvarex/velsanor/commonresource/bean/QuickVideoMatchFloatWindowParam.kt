/*
 * Quick-match float window data: a nullable Bundle and optional close and pick callbacks; type
 * defaults to QUICK_MATCH.
 */
package com.dorvarex.velsanor.commonresource.bean

import android.os.Bundle

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class QuickVideoMatchFloatWindowParam(
    val argument: Bundle?,
    val closeBlock: (() -> Unit)? = null,
    val pickBlock: (() -> Unit)? = null,
    val type: FloatWindowType = FloatWindowType.QUICK_MATCH
) : FloatWindowParam(type)
