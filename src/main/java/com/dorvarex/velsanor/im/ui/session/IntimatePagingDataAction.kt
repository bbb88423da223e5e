/*
 * Stores newly emitted intimate-session paging data on the view model, then asks the view model to
 * rebuild the intimate list from it.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingData
import app.log2.Log2
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

internal class IntimatePagingDataAction(
    private val viewModel: ChatSessionListViewModel
) {
    suspend operator fun invoke(data: PagingData<SessionWithUsers>) {
        Log2.info("ChatSessionListViewModel", "getIntimateSessionListData isOrderByIntimate ${viewModel.isOrderByIntimateLiveData.value}")
        // pagingData is assigned before the update call so that updateIntimateSessionListData
        // works on this latest data.
        viewModel.pagingData = data
        viewModel.updateIntimateSessionListData()
    }
}
