/*
 * Supplies Paging with pages of DifferData from the queryOtherDynamicListV3 call for the user id
 * held in queryUid, keyed by a 1-based page number. Each load sends the page, the load size, the
 * uid and a fixed mediaType pair through RequestHelper. It then wraps each dynamicShowInfo entry
 * in DynamicInfo and works out the neighbouring keys locally. Setting limit keeps the list to page
 * 1.
 */
package com.dorvarex.velsanor.dynamic.repository.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log2.Log2
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicOtherListPagingSource(private val queryUid: Long, val limit: Boolean) :
    PagingSource<Long, DifferData>() {
    private val logTag = "DynamicOrtherListPagingSource"

    /**
     * The previous page's key shifted by one recovers the anchor page's own key; a page with no
     * previous key is page 1. It is null when no position is anchored.
     */
    override fun getRefreshKey(state: PagingState<Long, DifferData>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { anchorPage ->
                anchorPage.prevKey?.plus(1) ?: 1L
            }
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferData> {
        try {
            // A missing key on the initial load means page 1.
            val page: Long = params.key ?: 1

            // A limited source answers every later page with an empty page and null keys, which
            // ends the list after page 1.
            if (page > 1 && isLimit()) {
                Log2.info(logTag, "limit 1 page")
                return LoadResult.Page(arrayListOf(), null, null)
            }

            val request: SpfAsyncdynamic.QueryOtherDynamicListReqV3 =
                SpfAsyncdynamic.QueryOtherDynamicListReqV3()
            request.also {
                // Every page's request carries the same queryUid, so one instance serves one
                // user's list.
                it.queryUid = getQueryUid()
                it.page = page
                it.pageSize = params.loadSize.toLong()
                // mediaType is the same fixed pair, 2 and 4, on every request, whatever the page.
                it.mediaType = intArrayOf(2, 4)
            }

            val response: ServiceResponse<SpfAsyncdynamic.QueryOtherDynamicListRespV3> =
                RequestHelper.send(
                    RpcRequest().also {
                        it.functionName = "queryOtherDynamicListV3"
                        it.serverName = "SpfAsyncDynamic"
                        it.reqParam = request
                    },
                    { SpfAsyncdynamic.QueryOtherDynamicListRespV3() },
                    { resCode },
                    { message }
                )

            Log2.info(logTag, "resp = ${response.code}")

            // Null data is returned as an Error with the message net err, and Paging shows it as a
            // failed load state.
            val data = response.data
                ?: return LoadResult.Error(Throwable("net err"))

            // An absent dynamicShowInfo leaves the list empty, which makes nextKey null.
            val newData = data.dynamicShowInfo.let { dps ->
                val list: ArrayList<DifferData> = arrayListOf()
                dps?.forEach {
                    list.add(DynamicInfo(it))
                }
                list
            }
            // nextKey moves ahead by loadSize / 10 pages, so page 2 with loadSize 20 gives 4.
            val nextKey =
                if (newData.isNotEmpty()) request.page + params.loadSize / 10 else null //服务端未返回下一页key，这里按本地规则估算
            // prevKey is null only on page 1, so prepending stops there, and page 5 gives 4.
            val preKey = if (request.page != 1L) request.page - 1L else null

            Log2.info(
                logTag,
                "result = ${newData.size} prevKey:$preKey page:${request.page} nextKey:$nextKey"
            )
            return LoadResult.Page(newData, preKey, nextKey)

        } catch (e: Exception) {
            // Exceptions from any step, including RequestHelper.send, are logged and returned as
            // an Error result.
            Log2.info(logTag, "error ${e}")
            return LoadResult.Error(e)
        }
    }

    fun isLimit(): Boolean {
        return limit
    }

    fun getQueryUid(): Long {
        return queryUid
    }
}
