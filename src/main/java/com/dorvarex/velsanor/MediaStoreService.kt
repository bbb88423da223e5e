/*
 * Serves as an in-process event hub for room and link state. Dispatch methods launch coroutines on
 * a shared IO scope that emit into private flows, and listeners get those flows through the
 * matching getters. Entering or leaving a room also updates an atomic room id that currentRoomSid
 * reads. Each dispatch launches its own coroutine, so two quick dispatches may reach collectors in
 * either order.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.store.IMediaStore
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IMediaStore::class)
class MediaStoreService : IMediaStore{

    /**
     * These SharedFlows have no replay or buffer, so emit suspends until every current collector
     * takes the value, and a value emitted with no collector is lost.
     */
    private val roomFlow by lazy { MutableSharedFlow<Long>() }
    private val pickupFlow by lazy { MutableSharedFlow<Long>() }
    private val leaveRoomFlow by lazy { MutableSharedFlow<Boolean>() }
    private val linkStatusFlow by lazy { MutableSharedFlow<Int>() }
    /**
     * Starts at -1 before any close; emitting a timestamp keeps repeated closes distinct, since a
     * StateFlow drops a value equal to its current one.
     */
    private val closeLinkFlow by lazy { MutableStateFlow(-1L) }
    /**
     * The second value is -1 until the first dispatch; leaving a room sets 0L to 0 instead.
     */
    private val selfMicInfoFlow by lazy { MutableStateFlow(0L to -1) }
    private val roomSid = AtomicLong(0L)
    /**
     * SupervisorJob keeps one failed emission from cancelling the scope, so later dispatches still
     * run.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }


    override fun pickupFlow(): SharedFlow<Long> {
        return pickupFlow
    }

    override fun link1v1Status(): SharedFlow<Int> {
        return linkStatusFlow
    }

    override fun dispatch1v1LinkStatus(status: Int) {
        scope.launch {
            linkStatusFlow.emit(status)
        }
    }

    override fun dispatchPickFlow() {
        scope.launch {
            // Each collector gets the fresh timestamp, then 0, the idle value. With no replay, a
            // collector that subscribes later sees neither.
            pickupFlow.emit(System.currentTimeMillis())
            pickupFlow.emit(0L)
        }
    }

    override fun closeLinkRsp(rsp: Int) {
        scope.launch {
            closeLinkFlow.emit(System.currentTimeMillis())
        }
    }

    override fun closeLink(): StateFlow<Long> {
        return closeLinkFlow
    }

    override fun leaveRoomFlow(): SharedFlow<Boolean> {
        return leaveRoomFlow
    }

    override fun dispatchLeaveRoom() {
        scope.launch {
            // The id is cleared before the leave event, so a collector reacting to it reads 0 from
            // currentRoomSid.
            roomSid.getAndSet(0L)
            leaveRoomFlow.emit(true)
            selfMicInfoFlow.emit(0L to 0)
        }
    }

    override fun dispatchEnterRoom(sid: Long) {
        scope.launch {
            // The id is stored before emitting, so enterRoomFlow collectors read the new id from
            // currentRoomSid.
            roomSid.getAndSet(sid)
            roomFlow.emit(sid)
        }
    }

    override fun selfOnMicInfoChangeFlow(): StateFlow<Pair<Long, Int>> {
        return selfMicInfoFlow
    }

    override fun dispatchSelfMicInfo(pair: Pair<Long, Int>) {
        scope.launch {
            selfMicInfoFlow.emit(pair)
        }
    }

    override fun enterRoomFlow(): SharedFlow<Long> {
        return roomFlow
    }

    override fun currentRoomSid(): Long {
        return roomSid.get()
    }
}
