/*
 * Plain mutable holder for chat room settings, defaulting to an empty kick interval array and a
 * combo flag of 1.
 */
package com.dorvarex.velsanor.blinddate

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ChatRoomCommonConfig {
    var kickUserTimeIntervals: IntArray = intArrayOf()
    var surpriseGiftComboEnable: Int = 1
}
