/*
 * Loads the GUARDME guard ranking list page by page and turns each entry into a GuardRecordItem
 * with a running position and a row kind chosen by the server's enableNew flag. load requests the
 * page named by the key (1 when absent) from ChatRepository and posts the flag to isUseNew. It
 * then builds the page, which points to the next key when it has items and ends paging when it has
 * none.
 */
package com.dorvarex.velsanor.im.data.pagingsource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log2.Log2
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardRecordGuardMePagingSource(
    var isUseNew: MutableLiveData<Boolean>
) : PagingSource<Long, GuardRecordItem>() {

    private val TAG = "GuardRecordGuardMePagingSource"

    /**
     * Running position shared by every page of this instance; it is never reset, so numbering
     * continues across loads.
     */
    private var index = 1

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, GuardRecordItem> {
        try {
            val key = params.key ?: 1L
            Log2.info(TAG, "start load $key")
            val resp = ChatRepository.queryGuardRankList(key.toInt(), IIMChatService.GuardRank.GUARDME) ?: return LoadResult.Error(Throwable("net err"))
            val data = ArrayList<GuardRecordItem>()
            val useNew = resp.enableNew
            // postValue can be called from the loading coroutine's thread; it runs on every page,
            // so observers see the latest page's flag.
            isUseNew.postValue(useNew)
            Log2.info(TAG, "use new ? $useNew")
            if (useNew) {
                // Only the first page gets this extra item with no record and position 0; it is
                // kept even when the list comes back empty.
                if (key == 1L) {
                    data.add(GuardRecordItem(null, 0, 4))
                }
                if (resp.items.isEmpty()) {
                    Log2.info(TAG, "no more")
                    return LoadResult.Page(
                        data = data,
                        prevKey = null,
                        nextKey = null
                    )
                }
                resp.items.forEach {
                    data.add(GuardRecordItem(it, index, 3))
                    index++
                }
            } else {
                if (resp.items.isEmpty()) {
                    Log2.info(TAG, "no more")
                    return LoadResult.Page(
                        data = data,
                        prevKey = null,
                        nextKey = null
                    )
                }
                resp.items.forEach {
                    data.add(GuardRecordItem(it, index, 2))
                    index++
                }
            }
            return LoadResult.Page(
                data = data,
                prevKey = null,
                nextKey = key + 1
            )
        } catch (e: Exception) {
            Log2.info(TAG, "error $e")
            return LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Long, GuardRecordItem>): Long? = null
}
