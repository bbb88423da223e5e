/*
 * Loads pages of short-video users. Each page key is sent to ShortVideoRepository, and the
 * returned user infos are wrapped as VideoUserItem. The key starts at 1 when params.key is null,
 * and only that first page passes true to queryVideos and triggers reportVideoUsers.
 */
package com.duowan.voice.shortvideo.repo.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.shortvideo2.VideoUserItem
import app.vip2.isCurrentUserMale
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

class ShortVideoListPagingSource : PagingSource<Long, DifferData>() {
    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferData> {
        return try {
            val currentPage = params.key ?: 1L
            val queryVideosResp = ShortVideoRepository.queryVideos(currentPage == 1L, 0).data
            if (queryVideosResp != null) {
                val shouldContinueLoading = queryVideosResp.hasNext
                val dataList = mutableListOf<DifferData>()
                val videoUserItems = queryVideosResp.videoUserInfos.map {
                    VideoUserItem(it)
                }
                dataList.addAll(videoUserItems)
                if (currentPage == 1L) {
                    reportVideoUsers(queryVideosResp.videoUserInfos.toList())
                }
                LoadResult.Page(
                    data = dataList,
                    prevKey = null,
                    nextKey = if (shouldContinueLoading) currentPage + 1 else null
                )
            }else{
                // A null response body becomes an error result rather than an empty page.
                return LoadResult.Error(Throwable("net err"))
            }
        } catch (cause: Exception) {
            LoadResult.Error(cause)
        }
    }
    fun userStatusText(userStatus:Int)=when(userStatus){
        0->"Available"
        2->"busy"
        else->"offline"
    }
    // Reports the uids of the first six users of the first page
    fun reportVideoUsers(list: List<VideoUserInfo>) {
        var count = 1
        val uidList = StringBuilder()
        list.forEach{
            // count starts at 1, so only the first six uids are appended, each followed by a
            // comma, as in "11,12,".
            if(count<=6){
                uidList.append(it.uid.toString())
                uidList.append(",")
                userStatusText(it.userStatus)
                count++
            }
        }
        // The gender field is "1" for a male current user and "2" otherwise. The last argument is
        // the comma-joined uid string.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("10004","0003",if (isCurrentUserMale()){"1"}else{"2"},uidList.toString())
    }

    /**
     * A null refresh key makes a refresh load with a null key, which restarts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Long, DifferData>): Long? = null
}
