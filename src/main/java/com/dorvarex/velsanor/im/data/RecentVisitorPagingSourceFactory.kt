/*
 * Creates a new RecentVisitorPagingSource with Long keys on each call and logs the request; Paging
 * needs a fresh source after each invalidation.
 */
package com.dorvarex.velsanor.im.data

import androidx.paging.PagingSource
import app.log2.Log2
import com.dorvarex.velsanor.im.data.pagingsource.RecentVisitorPagingSource
import user.visitor.items.DifferItem

internal val RecentVisitorPagingSourceFactory = fun(): PagingSource<Long, DifferItem> {
    Log2.info("ChatRepository", "getRecentVisitorPagingSource")
    return RecentVisitorPagingSource()
}
