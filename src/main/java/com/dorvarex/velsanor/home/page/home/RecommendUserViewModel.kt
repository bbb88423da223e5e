/*
 * Supplies the home recommendation list as paged data and keeps users' online status up to date.
 * getRecommendData cancels any running load and collects the repository's paging flow into
 * recommendLiveData, in either an IM-dispatcher scope or viewModelScope depending on config.
 * syncVideoUserStatus picks a window of items around the last visible position, and
 * queryUserLoginStatus queries that window in batches, publishing changed users through
 * statusLiveData. preloadVideo and stopPreload track a single preloading URL on the short-video
 * service.
 */
package com.dorvarex.velsanor.home.page.home

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.home.item.DifferItem
import app.home.item.UserInfoItem
import log.Logger
import com.duowan.voice.shortvideo.IShortVideo
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.onlinestate.OnlineStateManager
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.im.IIMChatService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import service.ServiceLocator

class RecommendUserViewModel : ViewModel() {

    companion object {
        const val TAG = "RecommendUserViewModel"
        val tag: String
            get() {
                return TAG
            }
    }

    val recommendLiveData = SafeLiveData<PagingData<DifferItem>>()

    /**
     * Caps each status query batch and sets the window size chosen in syncVideoUserStatus.
     */
    private val batchSize = OnlineStateManager.getVideoListPageSize()

    /**
     * Passed to requestRecommendByPaging on each getRecommendData call; this class only reads it.
     */
    var pageIndex: Int = 0

    /**
     * Holds the current load so a new getRecommendData call or onCleared can cancel it.
     */
    private var loadJob: Job? = null

    var statusLiveData = SafeLiveData<Map<Long, DifferItem>>()
        private set

    /**
     * With RECOMMEND_LIST_PRELOAD on, loading runs in a scope on imSingleDispatcher that is not
     * tied to this ViewModel, so onCleared cancels it explicitly.
     */
    private val scope: CoroutineScope by lazy {
        if (AppConfigV2.getBoolean(AppConfigKey.RECOMMEND_LIST_PRELOAD)) {
            CoroutineScope(DispatchersUtil.getImSingleDispatcher() + SupervisorJob())
        } else {
            viewModelScope
        }
    }

    /**
     * URL currently being preloaded; empty means none, which stopPreload checks before stopping a
     * download.
     */
    private var preloadUrl = ""

    override fun onCleared() {
        // The job is cancelled here; the separate scope, when used, is cancelled as well.
        loadJob?.cancel()
        // viewModelScope is cancelled with the ViewModel, so only the separate scope needs
        // cancelling here.
        if (scope != viewModelScope) {
            scope.cancel()
        }
    }

    /**
     * Queries at most batchSize items and then recurses on the rest from inside the callback, so
     * batches run one after another and share statusUserMap. With batchSize 20 and 45 items, the
     * calls cover items 0–19, then 20–39, then 40–44, and only the last call posts the map.
     */
    private fun queryUserLoginStatus(
        targetUsers: List<DifferItem>,
        statusUserMap: MutableMap<Long, DifferItem>
    ) {
        Logger.info(tag, "queryUserLoginStatus targetUsers size=${targetUsers.size}")
        val waitQueryList = if (targetUsers.size > batchSize) {
            targetUsers.subList(0, batchSize)
        } else {
            // An empty list returns with no query and no post; a recursive tail is never empty
            // because recursion needs more than batchSize items.
            if (targetUsers.isEmpty()) return
            targetUsers
        }
        // Only UserInfoItem entries are queried; other item types in the batch are skipped.
        val list = waitQueryList.mapNotNull { item ->
            item as? UserInfoItem
        }
        Logger.info(tag, "queryUserLoginStatus queryUsers size=${list.size}")
        ServiceLocator.getService(IIMChatService::class.java)
            ?.queryUserLoginStatus(list.map { it.userInfo.uid }.toLongArray()) { queryResult ->
                list.forEach { item ->
                    // users missing from the result are treated as status 3
                    val newStatus = queryResult[item.userInfo.uid] ?: 3
                    // Only users whose status changes are updated in place and recorded.
                    if (newStatus != item.userInfo.userStatus) {
                        item.userInfo.userStatus = newStatus
                        statusUserMap[item.userInfo.uid] = item
                    }
                }
                if (targetUsers.size > batchSize) {
                    queryUserLoginStatus(
                        targetUsers.subList(batchSize, targetUsers.size),
                        statusUserMap
                    )
                    return@queryUserLoginStatus
                }
                // The map is posted once, after the last batch, and only if it has entries.
                if (statusUserMap.isNotEmpty()) {
                    Logger.info(tag,"queryUserLoginStatus new status size:${statusUserMap.size}")
                    statusLiveData.value = statusUserMap
                }
            }
    }


    fun preloadVideo(url: String) {
        Logger.debug(tag, "preloadVideo:$url")
        // A repeat call with the same URL is ignored, so its download is not restarted.
        if (url == preloadUrl) {
            Logger.debug(tag, "preloadVideo same, return")
            return
        }
        // Any earlier preload is stopped before the new URL is recorded and queued.
        stopPreload()
        preloadUrl = url
        ServiceLocator.getService(IShortVideo::class.java)
            ?.enqueue(listOf(url), 0.2f)
    }

    fun stopPreload() {
        if (!TextUtils.isEmpty(preloadUrl)) {
            Logger.debug(tag, "stopPreload:$preloadUrl")
            ServiceLocator.getService(IShortVideo::class.java)
                ?.stopDownload(preloadUrl)
            preloadUrl = ""
        }
    }

    fun getRecommendData(): SafeLiveData<PagingData<DifferItem>> {
        // Cancelling the previous job ends its collectLatest, so only the newest load writes to
        // recommendLiveData.
        loadJob?.cancel()
        loadJob = scope.launch {
            val list = HomeRepository.requestRecommendByPaging(scope, pageIndex)
            list?.apply { if (scope == viewModelScope) flowOn(Dispatchers.Main) }
                ?.cachedIn(scope)?.collectLatest { data ->
                    recommendLiveData.value = data
                }
        }
        // Returned at once; values arrive later as pages are collected.
        return recommendLiveData
    }

    fun syncVideoUserStatus(
        list: ItemSnapshotList<DifferData>,
        lastVisiblePos: Int
    ) {
        viewModelScope.launch(Dispatchers.Default) {
            val changedUserMap = mutableMapOf<Long, DifferItem>()
            val messageList = list.items.filterIsInstance<DifferItem>().toMutableList()
            // list.size counts placeholders and non-DifferItem entries, while messageList does
            // not, so the difference shifts the position into messageList. For example, size 50
            // with 45 DifferItems and lastVisiblePos 30 gives pos 25.
            val pos = lastVisiblePos - (list.size - messageList.size)
            Logger.info(tag, "message size =${messageList.size} lastVisiblePos=$pos")
            // Picks a window: the whole list if it is shorter than batchSize, the first batch near
            // the top, the last batch near the bottom, otherwise a window centred on pos. With
            // batchSize 20, 100 items and pos 50, the window is indices 40–59.
            when {
                 messageList.size < batchSize -> {
                    queryUserLoginStatus(messageList, changedUserMap)
                }
                pos < batchSize / 2 -> {
                    queryUserLoginStatus(messageList.subList(0, batchSize), changedUserMap)
                }
                messageList.size - pos < batchSize / 2 -> {
                    queryUserLoginStatus(messageList.subList(messageList.size - batchSize, messageList.size), changedUserMap)
                }
                else -> {
                    queryUserLoginStatus(messageList.subList(pos - batchSize / 2, pos + batchSize / 2), changedUserMap)
                }
            }
        }
    }
}
