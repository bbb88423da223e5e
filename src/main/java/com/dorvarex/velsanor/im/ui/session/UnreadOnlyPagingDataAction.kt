/*
 * Logs the unread-only filter, logs each session while mapping the paging data, and assigns the
 * received paging data to the view model's sessionListData, logging again at the end.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingData
import androidx.paging.map
import app.log2.Log2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

internal class UnreadOnlyPagingDataAction(
    private val viewModel: ChatSessionListViewModel
) {
    suspend operator fun invoke(data: PagingData<SessionWithUsers>) {
        Log2.info("ChatSessionListViewModel", "getSessionListData unReadOnly ${viewModel.unReadOnlyLiveData.value}")
        data.map {
            Log2.info("ChatSessionListViewModel", "getSessionListData session $it")
            it.session
        }
        // data, not the mapped result, is assigned here, so sessionListData keeps holding
        // SessionWithUsers items.
        viewModel.sessionListData.value = data
        Log2.info("ChatSessionListViewModel", "getSessionListData unReadOnly end ${viewModel.unReadOnlyLiveData.value}")
    }
}
