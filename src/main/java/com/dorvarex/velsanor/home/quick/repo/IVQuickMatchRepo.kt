package com.dorvarex.velsanor.home.quick.repo

import com.velsanor.proto.liveplay.nano.VideoMatch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What the male and female quick-match repositories share: the background music and the
 * charge / invite notifications.
 */
interface IVQuickMatchRepo {
    fun toggleBgm(on: Boolean, tag: String)

    fun bgmFlow(): StateFlow<Boolean>?

    fun bgmState(): Boolean

    /** Emits when a payment was confirmed while matching. */
    fun chargeUnicast(): SharedFlow<Boolean>

    /** Hands out the invite of [inviteId] once; later calls return null. */
    fun currentInviteInfo(inviteId: Int): VideoMatch.MatchSuccessUnicast?
}
