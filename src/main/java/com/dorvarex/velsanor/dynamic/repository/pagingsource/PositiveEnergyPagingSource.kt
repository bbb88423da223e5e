package com.dorvarex.velsanor.dynamic.repository.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.log2.Log2
import banner.BannerItem
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.velsanor.proto.nano.VelsanorLiveplay

/**
 * The positive-energy tab: the banners of livePlay position [BANNER_POSITION], all on one page
 * (the banner list is not paged).
 */
class PositiveEnergyPagingSource : PagingSource<Long, BannerItem>() {
    private val logTag = "PositiveEnergyPagingSource"

    override fun getRefreshKey(state: PagingState<Long, BannerItem>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, BannerItem> {
        return try {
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
            val data = response.data ?: return LoadResult.Error(Throwable("net err"))
            val items = data.bannerList.orEmpty().map { BannerItem(it) }
            Log2.info(logTag, "banners = ${items.size}")
            LoadResult.Page(items, null, null)
        } catch (e: Exception) {
            Log2.info(logTag, "error $e")
            LoadResult.Error(e)
        }
    }

    companion object {
        /** livePlay banner position of the positive-energy tab. */
        const val BANNER_POSITION = 5
    }
}
