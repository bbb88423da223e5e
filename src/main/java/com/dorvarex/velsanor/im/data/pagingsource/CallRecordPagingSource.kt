package com.dorvarex.velsanor.im.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.session.callrecord.CallRecordData

class CallRecordPagingSource : PagingSource<Long, CallRecordData>() {

    private val TAG = "CallRecordPagingSource"

    /**
     * Every record emitted so far by this instance; only its last element is read, as the cutoff
     * for later pages.
     */
    private val callRecordData = ArrayList<VelsanorLiveplay.CallRecordItem>()

    // Keeps only records that started before the cached reference record.
    private fun filterData(receive: ArrayList<VelsanorLiveplay.CallRecordItem>): ArrayList<VelsanorLiveplay.CallRecordItem> {
        // With nothing cached, the page passes through unchanged; otherwise the cutoff is the
        // last record loaded so far, and equal start times are dropped too.
        val last = callRecordData.lastOrNull() ?: return receive
        return receive.filter {
            it.startTime < last.startTime
        }.let { ArrayList(it) }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, CallRecordData> {
        try {
            val index = params.key ?: 1L
            Log2.info(TAG, "start load $index")
            val resp = ChatRepository.queryCallRecord(index.toInt()) ?: return LoadResult.Error(Throwable("net err"))
            if (resp.items.isEmpty()) {
                Log2.info(TAG, "no more")
                return LoadResult.Page(
                    data = ArrayList(),
                    prevKey = null,
                    nextKey = null
                )
            }
            var receive = resp.items.toCollection(ArrayList())
            receive = filterData(receive)
            // Paging can end here even when the server returned records, if the filter removed all
            // of them.
            if (receive.isEmpty()) {
                Log2.info(TAG, "no more")
                return LoadResult.Page(
                    data = ArrayList(),
                    prevKey = null,
                    nextKey = null
                )
            }
            Log2.info(TAG, "load ${receive.size}")
            callRecordData.addAll(receive)
            val items = receive.map {
                CallRecordData(it)
            }.toCollection(ArrayList())
            return LoadResult.Page(
                data = items,
                prevKey = null,
                nextKey = index + 1
            )
        } catch (e: Exception) {
            Log2.info(TAG, "error $e")
            return LoadResult.Error(e)
        }
    }

    /**
     * Null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Long, CallRecordData>): Long? = null
}
