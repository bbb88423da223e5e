/*
 * Backs a short-video list screen. loadData picks a source from shortVideoParam's type, returns
 * VideoUserInfo lists, and reports through loadingLiveData whether more can be loaded. Every
 * branch except the fallback drops entries without a video URL. A separate Paging path collects
 * the repository flow into pagingLiveData. syncVideoUserStatus takes a window of at most
 * maxQueryCount items around the last visible position, and queryUserLoginStatus asks the IM
 * service for their login status in batches, posting only users whose status changed. The instance
 * registers with Sly when created and unregisters in onCleared.
 */
package com.duowan.voice.shortvideo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.paging.cachedIn
import service.Axis
import com.duowan.voice.shortvideo.repo.ShortVideoRepository
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.liveplay.nano.DeleteMyVideoResp
import com.velsanor.proto.svc.liveplay.nano.QueryMyVideosResp
import com.velsanor.proto.svc.liveplay.nano.QueryUserVideosResp
import com.velsanor.proto.svc.liveplay.nano.QueryVideosResp
import com.velsanor.proto.svc.liveplay.nano.SimpleVideoInfo
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.framework.onlinestate.OnlineStateManager
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.log2.Log2
import app.shortvideo2.VideoUserItem
import tv.athena.core.sly.Sly

class ShortVideoViewModel : ViewModel() {
    companion object {
        private const val TAG = "ShortVideoViewModel"
    }

    /**
     * When this is null, the when in loadData has a null subject and falls through to its fallback
     * branch.
     */
    var shortVideoParam: ShortVideoParam? = null
    private var lastSyncTime = 0L

    // 是否还有更多数据可加载
    var loadingLiveData = SafeLiveData<Boolean>()
    /**
     * One-based page for the my-videos query: a refresh resets it to 1, and it advances only after
     * a non-null response.
     */
    private var page = 1
    private var loadJob: Job? = null

    /**
     * Only TYPE_HOME_LIST reads this flag, so only the first home-list load serves the
     * repository's cached list instead of querying.
     */
    private var firstLoad = true

    // 在线状态有变化的用户，按 uid 索引
    var userStatusLiveData = SafeLiveData<MutableMap<Long, VideoUserItem>>()

    // 新分页加载
    val pagingLiveData = SafeLiveData<PagingData<DifferData>>()
    // 最多同时查询多少个人的状态
    private var maxQueryCount: Int

    init {
        Log2.info(TAG, "init:$this")
        // Paired with Sly.unregister in onCleared, so registration lasts exactly as long as this
        // ViewModel.
        Sly.register(this)
        // The window arithmetic in syncVideoUserStatus uses half of this value. With integer
        // division, an odd value such as 21 gives a window of 20.
        maxQueryCount = OnlineStateManager.getVideoListPageSize()
    }

    override fun onCleared() {
        Log2.info(TAG, "onCleared:$this")
        super.onCleared()
        
        Sly.unregister(this)
    }

    fun clearData() {
        Log2.info(TAG, "clearData")
        ShortVideoRepository.clearData()
    }

    suspend fun deleteMyVideo(targetId: Long): Boolean {
        val rsp = ShortVideoRepository.deleteMyVideo(targetId)
        // True only when a response arrived, its data is a DeleteMyVideoResp and its code is 0. A
        // null response or any other data type counts as failure.
        return rsp != null && (rsp.data as? DeleteMyVideoResp)?.code == 0
    }

    /**
     * 拉取我的短视频，isRefresh 为 true 时从第一页开始
     * 返回数据：视频列表
     */
    private suspend fun queryMyVideosReq(isRefresh: Boolean): Array<VideoUserInfo>? {
        if (isRefresh) {
            page = 1
        }
        // A null response returns null before the page counter moves, so the next call asks for
        // the same page again.
        val req = ShortVideoRepository.queryMyVideos(page) ?: return null
        Log2.info(TAG, "queryMyVideosReq $req")

        ++page

        // "More to load" is inferred from this page being non-empty. An empty or missing list sets
        // it to false.
        loadingLiveData.value = (req.data as? QueryMyVideosResp)?.videoUserInfos?.isNotEmpty() == true
        return (req.data as? QueryMyVideosResp)?.videoUserInfos
    }

    /**
     * 同步更新可见位置附近用户的在线状态
     */
    fun syncVideoUserStatus(list: ItemSnapshotList<DifferData>, lastVisiblePos: Int) {
        lastSyncTime = System.currentTimeMillis()
        // Created fresh for each sync and shared by every recursive batch of this sync, so changes
        // from all batches end up in one map.
        val sessionUserStatusMap = mutableMapOf<Long, VideoUserItem>()
        viewModelScope.launch(Dispatchers.IO) {
            val currentList = list.items.filterIsInstance<VideoUserItem>().toList()
            // ItemSnapshotList.size also counts paging placeholders. headerSize therefore covers
            // placeholders as well as any non-VideoUserItem entries, and the visible position is
            // shifted by that amount.
            val headerSize = list.size - currentList.size
            val lastVisiblePosSubHeaderSize = lastVisiblePos - headerSize
            Log2.debug(TAG, "message size =${currentList.size} lastVisiblePos=$lastVisiblePosSubHeaderSize")
            // Example with maxQueryCount 20 and 50 video items. Position 5 queries items 0 to 19.
            // Position 45 leaves 5, which is under 10, so it queries items 30 to 49. Position 30
            // takes the last branch and queries items 20 to 39. With fewer than 20 items, all of
            // them are queried.
            if (currentList.size < maxQueryCount) {
                queryUserLoginStatus(currentList, sessionUserStatusMap)
            } else if (lastVisiblePosSubHeaderSize < maxQueryCount / 2) {
                queryUserLoginStatus(currentList.subList(0, maxQueryCount), sessionUserStatusMap)
            } else if (currentList.size - lastVisiblePosSubHeaderSize < maxQueryCount / 2) {
                queryUserLoginStatus(
                    currentList.subList(currentList.size - maxQueryCount, currentList.size),
                    sessionUserStatusMap
                )
            } else {
                queryUserLoginStatus(
                    currentList.subList(
                        lastVisiblePosSubHeaderSize - maxQueryCount / 2,
                        lastVisiblePosSubHeaderSize + maxQueryCount / 2
                    ),
                    sessionUserStatusMap
                )
            }
        }
    }

    suspend fun loadData(isRefresh: Boolean, dataType: Int): MutableList<VideoUserInfo>? {
        Log2.info(TAG, "loadData isRefresh$isRefresh")
        // The subject is nullable, so a missing shortVideoParam selects the else branch.
        return when(shortVideoParam?.shortVideoType) {
            ShortVideoType.TYPE_MINE_VIDEO_PREVIEW -> {
                // 我的短视频列表
                queryMyVideosReq(isRefresh)?.filter { !it.videoUrl.isNullOrBlank() }?.toMutableList() ?: mutableListOf()
            }
            ShortVideoType.TYPE_HOME_LIST -> {
                if(firstLoad) {
                    // 首次加载直接使用仓库中已有的数据
                    firstLoad = false
                    // Reports more data without checking, since the cached list carries no
                    // next-page flag here.
                    loadingLiveData.value = true
                    return ShortVideoRepository.videoUserInfos?.filter { !it.videoUrl.isNullOrBlank() }?.toMutableList()
                        ?: mutableListOf()
                }
                // From the second call on, the list comes from the network, with isRefresh and
                // dataType passed through.
                val req = ShortVideoRepository.queryVideos(isRefresh, dataType)
                val videoList = (req.data as? QueryVideosResp)?.videoUserInfos?.filter { !it.videoUrl.isNullOrBlank() }?.toMutableList() ?: mutableListOf<VideoUserInfo>()
                loadingLiveData.value = (req.data as? QueryVideosResp)?.hasNext == true
                videoList
            }
            ShortVideoType.TYPE_HOME_POPULAR -> {
                // A missing home service or null data makes loadData return null, while the mine
                // and home-list branches return an empty list instead.
                val recommendUserInfoList = Axis.getService(IHomeService::class.java)
                    ?.getRecommendUserData(0) ?: return null

                // This uses isNotEmpty, so a whitespace-only URL passes here but is dropped by the
                // isNullOrBlank filters in the other branches.
                recommendUserInfoList
                    .filter { it?.videoInfo?.videoUrl?.isNotEmpty() ?: false }
                    .map {
                        Log2.info(TAG, "loadData getRecommendUserData $it")
                        it.toVideoUserInfo()
                    }.toMutableList()
            }
            ShortVideoType.TYPE_HOME_NEW -> {
                // Same as the popular branch, but it passes 1 instead of 0 to
                // getRecommendUserData.
                val recommendUserInfoList = Axis.getService(IHomeService::class.java)
                    ?.getRecommendUserData(1) ?: return null

                recommendUserInfoList.filter { it?.videoInfo?.videoUrl?.isNotEmpty() ?: false }
                    .map { it.toVideoUserInfo() }
                    .toMutableList()
            }
            ShortVideoType.TYPE_PROFILE -> {
                // 用户短视频列表
                val uid = shortVideoParam?.targetUid ?: 0
                // If the response data is not a QueryUserVideosResp, the elvis below returns null
                // from loadData.
                val req = ShortVideoRepository.queryUserVideos(uid)
                (req.data as? QueryUserVideosResp)?.videoList?.filter { !it.videoUrl.isNullOrBlank() }?.map {
                    convertSimpleVideo(it, shortVideoParam?.targetUid ?: 0)
                }?.toMutableList() ?: return null
            }
            else -> {
                // The fallback keeps entries without a video URL and sets loadingLiveData from
                // hasNext.
                val req = ShortVideoRepository.queryVideos(isRefresh, dataType)
                loadingLiveData.value = (req.data as? QueryVideosResp)?.hasNext == true
                return (req.data as? QueryVideosResp)?.videoUserInfos?.toMutableList() ?: mutableListOf<VideoUserInfo>()
            }
        }
    }

    /**
     * Missing videoInfo leaves the cover and video URLs null and sets the numeric video fields to
     * 0.
     */
    fun VelsanorUser.RecommendUserInfo.toVideoUserInfo(): VideoUserInfo {
        val videoUserInfo = VideoUserInfo()
        videoUserInfo.uid = userInfo.uid
        videoUserInfo.gender = userInfo.gender
        videoUserInfo.nickname = userInfo.nickName
        videoUserInfo.age = userInfo.age
        videoUserInfo.tags = userInfo?.tag?.iconUrl
        videoUserInfo.avatarUrl = userInfo.avatarUrl
        videoUserInfo.coverUrl = videoInfo?.coverUrl
        videoUserInfo.videoUrl = videoInfo?.videoUrl
        videoUserInfo.duration = videoInfo?.duration ?: 0
        videoUserInfo.videoId = videoInfo?.videoId ?: 0
        videoUserInfo.height = videoInfo?.height ?: 0
        videoUserInfo.width = videoInfo?.width ?: 0
        videoUserInfo.videoPrice = videoInfo?.videoPrice ?: 0
        videoUserInfo.country = userInfo.country
        videoUserInfo.userStatus = userInfo.userStatus
        videoUserInfo.province = userInfo.province
        return videoUserInfo
    }

    fun getShortVideoListPagingSource(): SafeLiveData<PagingData<DifferData>> {
        // Cancelling the previous job keeps only one collector writing pagingLiveData.
        // collectLatest drops a pending emission when a newer PagingData arrives.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            ShortVideoRepository.requestShortVideoByPaging()
                .flowOn(Dispatchers.Default)
                .cachedIn(viewModelScope)
                .collectLatest {
                    pagingLiveData.value = it
                }
        }
        return pagingLiveData
    }

    fun setLatestPlayVideoId(id: Long) {
        Log2.info(TAG, "setLatestPlayVideoId $id")
        // Stored in the repository, so the value is shared beyond this ViewModel instance.
        ShortVideoRepository.lastTargetId = id
    }

    /**
     * Only the video fields and the caller's uid are set, and every other user field keeps the
     * VideoUserInfo default. The TYPE_PROFILE branch passes targetUid, or 0 when it is missing.
     */
    private fun convertSimpleVideo(simpleVideoInfo: SimpleVideoInfo, uId: Long): VideoUserInfo {
        val videoUserInfo = VideoUserInfo()
        videoUserInfo.videoId = simpleVideoInfo.videoId
        videoUserInfo.videoUrl = simpleVideoInfo.videoUrl
        videoUserInfo.coverUrl = simpleVideoInfo.coverUrl
        videoUserInfo.width = simpleVideoInfo.width
        videoUserInfo.height = simpleVideoInfo.height
        videoUserInfo.duration = simpleVideoInfo.duration
        videoUserInfo.uid = uId
        return videoUserInfo
    }

    //每次超过maxQueryCount，递归调用队列处理
    private fun queryUserLoginStatus(targetUsers: List<VideoUserItem>, statusUserMap: MutableMap<Long, VideoUserItem>) {
        Log2.info(TAG, "queryUserLoginStatus targetUsers size=${targetUsers.size}")
        if (targetUsers.isEmpty()) {
            return
        }

        // Sends at most maxQueryCount uids per request. For example, with a limit of 20, a list of
        // 45 goes out as batches of 20, 20 and 5.
        val queryUsers = if (targetUsers.size > maxQueryCount) targetUsers.subList(0, maxQueryCount) else targetUsers
        Log2.info(TAG, "queryUserLoginStatus queryUsers size=${queryUsers.size}")
        Axis.getService(IIMChatService::class.java)?.queryUserLoginStatus(queryUsers.map { it.data.uid }.toLongArray()) { queryResult ->
            // 不存在的用户需要自行保存状态对比
            queryUsers.forEach { item->
                val status = queryResult[item.data.uid] ?: 3
                // A uid absent from the result is compared as status 3. Only users whose stored
                // status differs are updated in place and recorded in the map.
                if (status != item.data.userStatus) {
                    item.data.userStatus = status
                    statusUserMap[item.data.uid] = item
                }
            }
            // The next batch is requested from inside this callback, so batches run one after
            // another. If the IM service is missing, the callback never runs and nothing is
            // posted.
            if (targetUsers.size > maxQueryCount) {
                queryUserLoginStatus(targetUsers.subList(maxQueryCount, targetUsers.size), statusUserMap)
            } else if(statusUserMap.isNotEmpty()) {
                Log2.info(TAG, "queryUserLoginStatus new status size:${statusUserMap.size}")
                // Posted once, after the last batch, and only if at least one status changed
                // during this sync.
                userStatusLiveData.value = statusUserMap
            }
        }
    }

}
