/*
 * Loads the MEGUARD guard ranking list into GuardRecordItem entries numbered with a running
 * position, posting the server's enableNew flag to isUseNew on each load.
 */
package com.dorvarex.velsanor.im.data.pagingsource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log2.Log2
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardRecordMeGuardPagingSource(
    var isUseNew: MutableLiveData<Boolean>
) : PagingSource<Long, GuardRecordItem>() {

    private val TAG = "GuardRecordMeGuardPagingSource"

    /**
     * Position counter kept across loads and never reset, so a new instance is needed to number
     * from 1 again.
     */
    private var index = 1

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, GuardRecordItem> {
        try {
            val key = params.key ?: 1L
            Log2.info(TAG, "start load $key")
            val resp = ChatRepository.queryGuardRankList(key.toInt(), IIMChatService.GuardRank.MEGUARD) ?: return LoadResult.Error(Throwable("net err"))
            isUseNew.postValue(resp.enableNew)
            val data = ArrayList<GuardRecordItem>()
            if (resp.items.isEmpty()) {
                return LoadResult.Page(
                    data = data,
                    prevKey = null,
                    nextKey = null
                )
            }
            resp.items.forEach {
                data.add(GuardRecordItem(it, index, 1))
                index++
            }
            // nextKey is null even when items came back, so paging stops after this single load.
            return LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = null
            )
        } catch (e: Exception) {
            Log2.info(TAG, "error $e")
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, GuardRecordItem>): Long? = null
}
