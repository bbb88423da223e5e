package com.dorvarex.velsanor.im.ui.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.velsanor.proto.relation.nano.Guard
import kotlinx.coroutines.launch
import java.util.WeakHashMap

private val guardPanels = WeakHashMap<ChatBusinessViewModel, MutableLiveData<Guard.QueryGuardPanelResp?>>()

/** The guard panel (both sides' guard and the guard levels) of the chat's peer, one per chat. */
val ChatBusinessViewModel.guardPanel: MutableLiveData<Guard.QueryGuardPanelResp?>?
    get() = synchronized(guardPanels) { guardPanels.getOrPut(this) { MutableLiveData() } }

/** Asks the server for the guard panel of the chat's peer; a failed query leaves it unset. */
fun ChatBusinessViewModel.queryGuardPanel() {
    viewModelScope.launch {
        ChatRepository.queryGuardPanel(targetUid).data?.let { guardPanel?.value = it }
    }
}
