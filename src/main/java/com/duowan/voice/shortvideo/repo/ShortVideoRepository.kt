/*
 * Singleton repository for the short-video screens that wraps the livePlay and user RPCs and holds
 * the feed's shared paging state. Each call builds an RpcRequest with a server and function name,
 * sends it through RequestHelper.send, logs the result and returns it. Only queryVideos changes
 * shared state: it reads and advances the extend cursor and merges each page into videoUserInfos,
 * which getVideoUidList reads and clearData resets. A refresh call clears the cursor, so the
 * non-refresh calls after it continue from the cursor each previous successful response returned.
 */
package com.duowan.voice.shortvideo.repo

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.duowan.voice.shortvideo.repo.pagingsource.ShortVideoListPagingSource
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoReq
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoResp
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosResp
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.velsanor.proto.svc.liveplay.nano.QueryVideosReq
import com.velsanor.proto.svc.liveplay.nano.QueryVideosResp
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import kotlinx.coroutines.flow.Flow
import service.ServiceLocator

object ShortVideoRepository {

    private val TAG = "ShortVideoRepository"

    /**
     * Feed entries gathered across queryVideos pages, unique by uid and in first-seen order. It is
     * reassigned on refresh and on load-more, so callers should not hold on to the list instance.
     */
    var videoUserInfos: MutableList<VideoUserInfo>? = mutableListOf()

    /**
     * Cursor from the last successful queryVideos response, sent back with the next request. It is
     * reset on refresh and by clearData.
     */
    var extend: String = ""

    var lastTargetId: Long = 0

    fun requestShortVideoByPaging(): Flow<PagingData<DifferData>> {
        // Each new paging source comes from the factory, so an invalidation restarts with a fresh
        // ShortVideoListPagingSource. The first load asks for 20 items and later loads ask for 10.
        // The next page is fetched once the list is within 6 items of its end.
        return Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 6,
                enablePlaceholders = false,
                initialLoadSize = 20
            ),
            pagingSourceFactory = {
                Log2.info(TAG, "requestShortVideoByPaging")
                ShortVideoListPagingSource()
            }
        ).flow
    }

    suspend fun queryVideos(
        isRefresh: Boolean,
        dataType: Int
    ): ServiceResponse<QueryVideosResp> {
        Log2.info(TAG, "queryVideosReq isRefresh:$isRefresh")
        // Dropping the cursor makes the server start the feed from the beginning.
        if (isRefresh) {
            extend = ""
        }
        val queryVideosReq = QueryVideosReq().apply {
            this.dataType = dataType
            this.extend = this@ShortVideoRepository.extend
            // Falls back to 0 when the home service cannot be located.
            gender = ServiceLocator.service(IHomeService::class.java)?.getShortDatingSexSelect() ?: 0
        }
        val request = RpcRequest()
        request.setServerName("livePlay")
        request.setFunctionName("queryVideosReq")
        request.reqParam = queryVideosReq
        val serviceResponse: ServiceResponse<QueryVideosResp> = RequestHelper.send(
            request,
            { QueryVideosResp() },
            { code },
            { message }
        )
        Log2.info(TAG, "queryVideosReq req $queryVideosReq result = $serviceResponse")

        if (serviceResponse is ServiceResponse.Success) {
            serviceResponse.data?.apply {
                // Removes repeated uids within the page and keeps the first occurrence; for
                // example, uids [5, 7, 5] become [5, 7]. The response itself is rewritten, so the
                // caller gets the page-deduplicated list too.
                val infos = this.videoUserInfos?.distinctBy { it.uid }?.toMutableList()
                    ?: mutableListOf()
                this.videoUserInfos = infos.toTypedArray()
                if (isRefresh) {
                    this@ShortVideoRepository.videoUserInfos = infos
                } else {
                    // On load-more the page is appended and then the whole list is deduplicated.
                    // For example, a held list [5, 7] plus the page [7, 9] gives [5, 7, 7, 9] and
                    // then [5, 7, 9]. The returned response still contains 7.
                    this@ShortVideoRepository.videoUserInfos?.addAll(infos)
                    this@ShortVideoRepository.videoUserInfos =
                        this@ShortVideoRepository.videoUserInfos?.distinctBy { it.uid }?.toMutableList()
                }
                // The cursor only advances on success, and a null cursor from the server becomes
                // empty.
                this@ShortVideoRepository.extend = this.extend ?: ""
            }
        } else if (serviceResponse is ServiceResponse.Failure && isRefresh) {
            // A failed refresh empties the list; extend was already cleared above. A failed
            // load-more keeps both the list and the cursor, so the same page can be retried.
            videoUserInfos?.clear()
        }
        return serviceResponse
    }

    /**
     * 查询个人短视频
     */
    suspend fun queryUserVideos(uid: Long, maxCount: Int? = 10): ServiceResponse<QueryUserVideosResp> {
        Log2.debug(TAG, "queryUserVideosReq() called with: uid = $uid, maxCount = $maxCount")
        val request = QueryUserVideosReq().apply {
            this.uid = uid
            // A null maxCount falls back to the same 10 as the default.
            size = maxCount ?: 10
        }
        val rpcRequest = RpcRequest()
        rpcRequest.setServerName("livePlay")
        rpcRequest.setFunctionName("queryUserVideosReq")
        rpcRequest.reqParam = request
        val serviceResponse: ServiceResponse<QueryUserVideosResp> = RequestHelper.send(
            rpcRequest,
            block = { QueryUserVideosResp() },
            code = {
                code
            },
            message = {
                message
            }
        )
        Log2.info(TAG, "queryUserVideosReq req $request result = $serviceResponse")
        // The outcome is only logged; the response is returned unchanged in both cases.
        if (serviceResponse is ServiceResponse.Success) {
            val size = serviceResponse.data?.videoList?.size ?: 0
            Log2.info(TAG, "QueryUserVideosResp() succeed.video size $size")
        } else if (serviceResponse is ServiceResponse.Failure) {
            Log2.info(
                TAG,
                "QueryUserVideosResp() failed.errorCode ${serviceResponse.code}, errorMessage ${serviceResponse.message}"
            )
        }
        return serviceResponse
    }

    /**
     * Does not remove the entry from videoUserInfos, so the feed list keeps it until the next
     * refresh.
     */
    suspend fun deleteMyVideo(targetId: Long): ServiceResponse<DeleteMyVideoResp> {
        Log2.info(TAG, "deleteMyVideo")
        val request = DeleteMyVideoReq()
        request.id = targetId
        val rpcRequest = RpcRequest()
        rpcRequest.setServerName("livePlay")
        rpcRequest.setFunctionName("deleteMyVideoReq")
        rpcRequest.reqParam = request
        val serviceResponse: ServiceResponse<DeleteMyVideoResp> = RequestHelper.send(
            rpcRequest,
            block = { DeleteMyVideoResp() },
            code = {
                code
            },
            message = {
                message
            }
        )
        Log2.info(TAG, "deleteMyVideoReq result = $serviceResponse")
        return serviceResponse
    }

    /**
     * Stateless paging: the caller tracks the page number, and the page size is fixed at 10.
     */
    suspend fun queryMyVideos(myVideoPageNo: Int): ServiceResponse<QueryMyVideosResp> {
        Log2.info(TAG, "queryMyVideosReq pageNo:$myVideoPageNo")
        val queryMyVideosReq = QueryMyVideosReq().apply {
            pageNo = myVideoPageNo
            pageSize = 10
        }
        val rpcRequest = RpcRequest()
        rpcRequest.setServerName("livePlay")
        rpcRequest.setFunctionName("queryMyVideosReq")
        rpcRequest.reqParam = queryMyVideosReq
        val serviceResponse: ServiceResponse<QueryMyVideosResp> = RequestHelper.send(
            rpcRequest,
            block = { QueryMyVideosResp() },
            code = {
                code
            },
            message = {
                message
            }
        )
        Log2.info(TAG, "queryMyVideosReq result = $serviceResponse")
        return serviceResponse
    }

    fun getVideoUidList(): List<Long> {
        Log2.info(TAG, "getVideoUidList size ${videoUserInfos?.size}.")
        // Returns a new list of uids in feed order, or an empty list when videoUserInfos is null.
        return videoUserInfos?.map { it.uid }?.toMutableList() ?: mutableListOf()
    }

    fun clearData() {
        Log2.info(TAG, "clearData")
        // After this, even a non-refresh queryVideos call starts from the first page, because the
        // cursor is empty.
        extend = ""
        videoUserInfos?.clear()
    }

    suspend fun getRecommendData(
        curPage: Int,
        filterCondition: Int,
        indexTabType: Int
    ): VelsanorUser.GetRecommendUsersResp? {
        val request = RpcRequest().apply {
            setFunctionName("getRecommendUsers")
            setServerName("user")
        }

        val getRecommendUsersReq: VelsanorUser.GetRecommendUsersReq =
            VelsanorUser.GetRecommendUsersReq().apply {
                page = curPage
                this.indexTabType = indexTabType
                val params = hashMapOf<String, String>()
                // The gender parameter comes from the current user: "0" for a male user and "1"
                // otherwise.
                params["gender"] = if (isCurrentUserMale()) "0" else "1"
                // 0 means no city filter selected
                if (filterCondition != 0) {
                    params["locationCity"] = filterCondition.toString()
                }
                this.params = params
            }

        request.reqParam = getRecommendUsersReq

        val rawData = RequestHelper.send(
            request,
            block = {
                VelsanorUser.GetRecommendUsersResp()
            },
            code = {
                code
            },
            message = {
                message
            }
        )
        Log2.info(TAG, "getRecommendData resp = ${rawData.isSuccess}")
        // Only the payload is returned. The success flag is logged but not passed on, so callers
        // cannot read the error code or message.
        return rawData.data
    }
}
