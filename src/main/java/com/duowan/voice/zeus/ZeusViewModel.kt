/*
 * Exposes room state to the UI as LiveData derived from ZeusRoom.roomInfoLiveData and
 * GlobalRoomManager, plus a flow of user dialog requests. It registers with Sly when created and,
 * once cleared, unregisters and cancels the auto-invite timeout.
 */
package com.duowan.voice.zeus

import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.duowan.voice.room.exitminimize.GlobalRoomManager
import com.duowan.voice.room.operate.OpJoinRoom
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly

class ZeusViewModel : ViewModel() {
    /**
     * Repeat emissions are dropped when the owner compares equal to the last one.
     */
    val owUserInfo = Transformations.distinctUntilChanged(Transformations.map(roomInfoLiveData()) {
        it.owner ?: null
    })
    val liveInfo = Transformations.map(roomInfoLiveData()) { it.channelInfo ?: null }
    /**
     * Maps every room info update to false, whatever it holds.
     */
    val inRoomFlag = Transformations.map(roomInfoLiveData()) { false }
    val liveStatus = Transformations.distinctUntilChanged(Transformations.map(roomInfoLiveData()) {
        // Falls back to 0 when the room info or its channelInfo is null.
        it?.channelInfo?.liveStatus ?: 0
    })
    val channelList = GlobalRoomManager.channelUsers
    val roomTitle = GlobalRoomManager.userCount

    init {
        Sly.register(this)
    }

    override fun onCleared() {
        super.onCleared()
        Sly.unregister(this)
        OpJoinRoom.autoInviteService.cancelTimeout()
    }

    private val userDialogFlowLazy = lazy {
        MutableSharedFlow<Pair<Long, Int>>()
    }

    private val mutableDialogFlow
        get() = userDialogFlowLazy.value

    val dialogFlow: SharedFlow<Pair<Long, Int>> =
        mutableDialogFlow

    fun roomInfoLiveData() = ZeusRoom.roomInfoLiveData

    fun clearRoom() {
        GlobalRoomManager.fetchChannelUsers()
    }

    fun showUserDialog(targetUid: Long, wellatoType: Int = 0) {
        // With MutableSharedFlow's default of no replay and no buffer, emit waits for active
        // collectors, and the pair is lost if none are collecting.
        viewModelScope.launch {
            mutableDialogFlow.emit(Pair(targetUid, wellatoType))
        }
    }
}
