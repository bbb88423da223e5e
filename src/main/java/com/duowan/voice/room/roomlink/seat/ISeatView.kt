/*
 * Contract for a seat widget: binding a user, volume state, host check and an integer seat type.
 */
package com.duowan.voice.room.roomlink.seat

import androidx.lifecycle.LifecycleOwner
import com.velsanor.proto.nano.VelsanorUser

interface ISeatView {

    fun updateData(userInfo: VelsanorUser.UserInfo?, owner: LifecycleOwner?, isGamePlaying: Boolean?)

    fun updateVolumeStatus(isVolumeOpen: Boolean)

    fun isHostSeat(): Boolean

    fun updateSeatType(type: Int)
}
