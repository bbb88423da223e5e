package com.dorvarex.velsanor.store

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMediaStore : IStoreApi {

    fun link1v1Status(): SharedFlow<Int>

    fun dispatch1v1LinkStatus(status: Int)

    fun dispatchEnterRoom(uid: Long)

    fun enterRoomFlow(): SharedFlow<Long>

    fun leaveRoomFlow(): SharedFlow<Boolean>

    fun currentRoomSid(): Long

    /**
     * There is no replay, so a new collector gets only the pickups dispatched after it subscribes.
     */
    fun pickupFlow(): SharedFlow<Long>

    fun closeLink(): StateFlow<Long>

    fun closeLinkRsp(uid: Int)

    fun dispatchPickFlow()

    fun dispatchLeaveRoom()

    /**
     * The pair has the same layout as in dispatchSelfMicInfo: the mic location, then 0 for off-mic
     * or 1 for on-mic.
     */
    fun selfOnMicInfoChangeFlow(): StateFlow<Pair<Long, Int>?>

    /**
     * @param micInfo first: micLocation; second: 0:下麦，1:上麦
     */
    fun dispatchSelfMicInfo(micInfo: Pair<Long, Int>)
}
