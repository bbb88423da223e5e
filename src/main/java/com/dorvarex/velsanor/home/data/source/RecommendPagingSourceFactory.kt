/*
 * Each call logs and returns a new recommended-user paging source built from the held scope and
 * tab type.
 */
package com.dorvarex.velsanor.home.data.source

import androidx.paging.PagingSource
import app.home.item.DifferItem
import log.Logger3
import com.dorvarex.velsanor.home.data.pagingsource.RecommendUserPagingSource
import kotlinx.coroutines.CoroutineScope

private class RecommendPagingSourceFactory(
    private val scope: CoroutineScope,
    private val indexTabType: Int
) : () -> PagingSource<Long, DifferItem> {

    /**
     * A paging source cannot be reused once invalidated, so each call builds a new one.
     */
    override fun invoke(): PagingSource<Long, DifferItem> {
        Logger3.info("HomeRepository", "requestRecommendByPaging")
        return RecommendUserPagingSource(scope, indexTabType)
    }
}
