/*
 * Four flags for showing your own and others' uid and uno; by default only another user's uid is
 * hidden.
 */
package com.dorvarex.velsanor.personal.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class UnoUidShowConfig(
    // 自己的uid，展示与否
    val showMyUid: Boolean = true,
    // 自己的uno, 展示与否
    val showMyUno: Boolean = true,
    // 他人的uid，展示与否
    val showOtherUid: Boolean = false,
    // 他人的uno, 展示与否
    val showOtherUno: Boolean = true
)
