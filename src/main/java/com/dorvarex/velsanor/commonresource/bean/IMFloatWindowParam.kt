/*
 * IM float window data; type defaults to IM and is forwarded to the FloatWindowParam base.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class IMFloatWindowParam(
    val avatarUrl: String?,
    val nickName: String?,
    val content: String?,
    val skiplink: String? = null,
    val type: FloatWindowType = FloatWindowType.IM
) : FloatWindowParam(type)
