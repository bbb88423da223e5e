package com.dorvarex.velsanor.framework.widget.paging.simple

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow

/** A pager over the paging source [pagingSourceFactory] makes; [flow] gives its pages. */
class SimplePager<K : Any, V : Any>(
    config: PagingConfig = PagingConfig(pageSize = 20),
    pagingSourceFactory: () -> PagingSource<K, V>
) {
    val flow: Flow<PagingData<V>> = Pager(config, null, pagingSourceFactory).flow
}
