/*
 * Loads paged guard records into one shared LiveData and opens a chat from a record. loadRecords
 * picks one of two repository queries from type; each query cancels the previous collection job,
 * so only the newest paging flow writes to records, while the repository reports emptiness through
 * emptyState. enterChat starts the chat, closes the activity, then sends an event.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import service.ServiceLocator
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.IIMChatService.GuardRank
import com.dorvarex.velsanor.im.data.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * @description Guard记录列表的ViewModel
 */
class GuardRecordViewModel(val type: GuardRank) : ViewModel() {

  private companion object {
    /**
     * Sent with code "0006" and the uid whenever enterChat runs.
     */
    const val EVENT_ID = "53001"
  }

  val records: SafeLiveData<PagingData<GuardRecordItem>> = SafeLiveData()
  val emptyState = SafeLiveData<Boolean>()
  /**
   * Both queries share this job, so starting either query stops the other's writes to records.
   */
  private var dataJob: Job? = null

  fun queryMeGuardRecordData(): SafeLiveData<PagingData<GuardRecordItem>> {
    dataJob?.cancel()
    dataJob = viewModelScope.launch {
      ChatRepository
        .queryMeGuardRecordDataByPaging(emptyState)
        .flowOn(Dispatchers.IO)
        .cachedIn(this)
        .collect {
          records.value = it
        }
    }
    return records
  }

  fun queryGuardMeRecordData(): SafeLiveData<PagingData<GuardRecordItem>> {
    dataJob?.cancel()
    dataJob = viewModelScope.launch {
      ChatRepository
        .queryGuardMeRecordDataByPaging(emptyState)
        .flowOn(Dispatchers.IO)
        .cachedIn(this)
        .collect {
          records.value = it
        }
    }
    return records
  }

  fun enterChat(ac: Activity, uid: Long) {
    ServiceLocator.getService(IIMChatService::class.java)?.toChat(ac, uid, ChatFrom.GUARD)
    ac.finish()
    ServiceLocator.getService(IWellato::class.java)?.sendEvent(EVENT_ID, "0006", uid.toString())
  }

  fun loadRecords() {
    when (type) {
      // Any GuardRank other than GUARDME falls back to the me-guard query.
      GuardRank.GUARDME ->  queryGuardMeRecordData()
      else -> queryMeGuardRecordData()
    }
  }
}
