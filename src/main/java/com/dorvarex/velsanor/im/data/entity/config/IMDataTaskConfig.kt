/*
 * Immutable holder of three Boolean switches and an Int fetchStrategy, with all four fields
 * covered by equality and copy.
 */
package com.dorvarex.velsanor.im.data.entity.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class IMDataTaskConfig(
    val requestEmptyUser: Boolean,
    val printDatabaseData: Boolean,
    val filterDuplicateUuidMsg: Boolean,
    val fetchStrategy: Int,
)
