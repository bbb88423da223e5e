/*
 * Builds the PagingSource for the intimate session list, choosing the query from the view model's
 * isOrderByIntimate flag at the moment of each call.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingSource
import app.log2.Log2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers

internal class IntimatePagerSourceProvider(
    private val viewModel: ChatSessionListViewModel
) {
    operator fun invoke(): PagingSource<Int, SessionWithUsers> {
        Log2.info("ChatSessionListViewModel", "getIntimateSessionPagerList query isOrderByIntimate ${viewModel.isOrderByIntimate}")
        // The flag is read again on each invoke, so a changed order only shows once a new paging
        // source is requested.
        return if (viewModel.isOrderByIntimate) {
            IMDataRepository.getIntimateSessionPagerListOrderByIntimate()
        } else {
            IMDataRepository.getIntimateSessionPagerList()
        }
    }
}
