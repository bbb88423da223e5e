/*
 * Holds a dynamic's id, content, ctime and pic; IDynamicService caches one.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class DynamicTransInfo(
    val dynamicId: Long,
    val content: String,
    val ctime: Long,
    val pic: String
)
