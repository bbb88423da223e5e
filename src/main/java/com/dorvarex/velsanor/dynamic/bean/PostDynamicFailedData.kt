/*
 * Data-class pair of content and title, with value equality and copy.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PostDynamicFailedData(
    val content: String,
    val title: String
)
