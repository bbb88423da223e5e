/*
 * Models a room-join lifecycle as three singleton states: idle, joining the live room, and in the
 * room. Because the class is sealed, a when over it needs no else branch.
 */
package com.duowan.voice.zeus

import com.dorvarex.velsanor.framework.util.DontProguardClass

sealed class LiveStatus {
    /**
     * 初始
     */
    @DontProguardClass
    object IdleStatus : LiveStatus()

    /**
     * 加入直播间中
     */
    @DontProguardClass
    object JoinRoomStatus : LiveStatus()

    /**
     * 加入直播间成功
     */
    @DontProguardClass
    object InRoomStatus : LiveStatus()
}
