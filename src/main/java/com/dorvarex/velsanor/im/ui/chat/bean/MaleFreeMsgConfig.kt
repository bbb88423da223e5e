/*
 * Holds an immutable flag plus three integer ids; as a plain class it lacks data-class equality
 * and copy.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class MaleFreeMsgConfig(
        val enable: Boolean,
        val diamondCid: Int,
        val firstChargeDiamondCid: Int,
        val vipCid: Int
)
