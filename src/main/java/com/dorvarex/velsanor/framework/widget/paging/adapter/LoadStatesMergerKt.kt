@file:JvmName("LoadStatesMergerKt")

package com.dorvarex.velsanor.framework.widget.paging.adapter

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

/**
 * One RemoteStateSync is made per call and shared by every collector of the returned flow.
 */
fun Flow<CombinedLoadStates>.asMergedLoadStates(): Flow<LoadStates> {
    val syncRemoteState = RemoteStateSync()
    // Each emission updates the synced state and emits its current merged states
    return scan(syncRemoteState.currentStates()) { _, combinedLoadStates ->
        syncRemoteState.sync(combinedLoadStates)
        return@scan syncRemoteState.currentStates()
    }
}
