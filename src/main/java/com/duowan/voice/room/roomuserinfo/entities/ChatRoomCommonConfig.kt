/*
 * Plain holder of chat room settings with their defaults, plus constants for the default user cap
 * and the keys of the two guide intervals.
 */
package com.duowan.voice.room.roomuserinfo.entities

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ChatRoomCommonConfig {
    var chatRoomTopMsgStaySecond: Int = 0
    var chatRoomTopMsgDesc: String = ""
    var chatRoomShowPhotoFunction: Boolean = true
    /**
     * Starts at the 1000-guest cap from the companion until overwritten.
     */
    var chatRoomUsersMaxSize: Int = MAX_SIZE_CHAT_ROOM_USERS
    /**
     * Empty by default, so no kick intervals exist until one is assigned.
     */
    var kickUserTimeIntervals: IntArray = intArrayOf()
    var surpriseGiftComboEnable: Int = 1
    var guideFocusInterval: Int = 0
    var guideOnMicInterval: Int = 0

    companion object {
        /**
         * 实际支持的嘉宾数
         */
        const val MAX_SIZE_CHAT_ROOM_USERS = 1000

        const val KEY_GUIDE_FOCUS_INTERVAL = "guide_focus_interval"
        const val KEY_GUIDE_ON_MIC_INTERVAL = "guide_on_mic_interval"
    }

}
