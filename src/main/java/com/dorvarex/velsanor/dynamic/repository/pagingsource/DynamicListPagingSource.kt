package com.dorvarex.velsanor.dynamic.repository.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log2.Log2
import com.dorvarex.velsanor.dynamic.bean.DynamicBannerInfo
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.velsanor.proto.nano.VelsanorLiveplay
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * The public moments feed, page by page (pages count from 1). The first page starts with the
 * feed's banners (livePlay banner position [BANNER_POSITION]) when there are any; the banners are
 * fetched on [scope] while the first page loads.
 */
class DynamicListPagingSource(private val scope: CoroutineScope) : PagingSource<Long, DifferData>() {
    private val logTag = "DynamicListPagingSource"

    override fun getRefreshKey(state: PagingState<Long, DifferData>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.let { 1L }
        }
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferData> {
        return try {
            val page: Long = params.key ?: 1
            val banners = if (page == 1L) scope.async { queryBanners() } else null
            val request = SpfAsyncdynamic.QueryDynamicListV2Req().also {
                it.page = page
                it.pageSize = params.loadSize.toLong()
            }
            val response = RequestHelper.send(
                RpcRequest().also {
                    it.functionName = "queryDynamicListV2"
                    it.serverName = "SpfAsyncDynamic"
                    it.reqParam = request
                },
                { SpfAsyncdynamic.QueryDynamicListV2Resp() },
                { resCode },
                { message }
            )
            Log2.info(logTag, "resp = ${response.code}")
            val data = response.data ?: return LoadResult.Error(Throwable("net err"))
            val list: ArrayList<DifferData> = arrayListOf()
            banners?.await()?.takeIf { it.isNotEmpty() }?.let { list.add(DynamicBannerInfo(it)) }
            data.dynamicShowInfo?.forEach { list.add(DynamicInfo(it)) }
            // As in the other lists, the server gives no next key: a full page means there may be more.
            val nextKey = if (data.dynamicShowInfo.orEmpty().size >= params.loadSize) page + params.loadSize / 10 else null
            val prevKey = if (page != 1L) page - 1L else null
            LoadResult.Page(list, prevKey, nextKey)
        } catch (e: Exception) {
            Log2.info(logTag, "error $e")
            LoadResult.Error(e)
        }
    }

    private suspend fun queryBanners(): List<VelsanorLiveplay.Banner> {
        val response = RequestHelper.send(
            RpcRequest().also {
                it.functionName = "getBannerList"
                it.serverName = "livePlay"
                it.reqParam = VelsanorLiveplay.GetBannerListReq().also { req -> req.position = BANNER_POSITION }
            },
            { VelsanorLiveplay.GetBannerListResp() },
            { code },
            { message }
        )
        return response.data?.bannerList?.toList().orEmpty()
    }

    companion object {
        /** livePlay banner position of the moments feed. */
        const val BANNER_POSITION = 4
    }
}
