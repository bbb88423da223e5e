/*
 * Holds search screen state. It runs keyword searches and paging through HomeRepository, turns
 * each response into user and room list entries, and publishes them as LoadDataResult on
 * searchResult. Every search bumps a request counter, so callbacks from an older search are
 * dropped. loadMore reuses the current counter, the stored keyword and the page index. History
 * goes through the SearchHistoryStorage singleton and is published on history, while recommended
 * rooms are fetched separately.
 */
package com.dorvarex.velsanor.home.page.search

import androidx.lifecycle.ViewModel
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorSearch
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.data.source.HomeRepository
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

class SearchViewModel : ViewModel() {

    /**
     * 搜索结果
     */
    val searchResult = SafeLiveData<LoadDataResult>()

    /**
     * 推荐房间
     */
    val recommendRooms = SafeLiveData<List<VelsanorLiveplay.RecommendRoomInfoForSearch>>()

    val history = SafeLiveData<List<SearchHistoryBean>>()

    var keyword: String? = null

    /**
     * 加载更多下一页数据索引
     */
    var pageIndex = 0

    /**
     * Incremented only by search; each callback compares its captured value with this field to
     * discard stale responses.
     */
    private var requestSeq = 0

    init {
        // Touching the singleton loads saved history from preferences when the view model is
        // built.
        SearchHistoryStorage.getInstance()
    }

    data class LoadDataResult(
        var isSuccess: Boolean,
        var isLoadMore: Boolean,
        var isNoMore: Boolean,
        val data: ArrayList<MultiItemEntity>
    )

    companion object SearchViewModelCompanion {
    }

    /**
     * An empty page is treated as the end of results; a null list would count as more to come.
     */
    private fun isNoMore(result: ArrayList<MultiItemEntity>?): Boolean {
        return result?.isEmpty() ?: false
    }

    private fun postLoadMoreResult(isSuccess: Boolean, resp: VelsanorSearch.SearchUsersResp?) {
        val items = ArrayList<MultiItemEntity>()
        // User entries are added before room entries, so users come first within each page.
        resp?. let { bean ->
            bean.searchUserInfo?.forEach { user ->
                items.add(UserSearchItem(user))
            }
            bean.searchRoomInfo?.forEach { room ->
                items.add(RoomSearchItem(room))
            }
        }
        // The second flag is true here, which lets observers tell a next page from a fresh search.
        searchResult.value = LoadDataResult(isSuccess, true, isNoMore(items), items)
    }

    private fun postSearchResult(isSuccess: Boolean, resp: VelsanorSearch.SearchUsersResp?) {
        val items = ArrayList<MultiItemEntity>()
        resp?. let { bean ->
            bean.searchUserInfo?.forEach { user ->
                items.add(UserSearchItem(user))
            }
            bean.searchRoomInfo?.forEach { room ->
                items.add(RoomSearchItem(room))
            }
        }
        searchResult.value = LoadDataResult(isSuccess, false, isNoMore(items), items)
    }

    /**
     * 搜索
     */
    fun search(content: String) {
        keyword = content
        // Bumping before the network check means even an offline search makes callbacks of the
        // previous search stale.
        val seq = ++requestSeq
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            postSearchResult(false, null)
            return
        }

        pageIndex = 0
        val repository = HomeRepository
        val callback = object : IDataCallback<VelsanorSearch.SearchUsersResp> {
            override fun onDataLoaded(result: VelsanorSearch.SearchUsersResp) {
                if (seq != requestSeq) return
                postSearchResult(true, result)
                // After page 0 loads, pageIndex becomes 1, which is the page loadMore requests
                // next.
                pageIndex ++
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                if (seq != requestSeq) return
                postSearchResult(false, null)
            }

        }

        repository.searchUsers(content, 0, callback)

        // Reached only after the network check passed, so offline searches are not saved to
        // history.
        addHistory(content)
    }

    fun addHistory(content: String) {
        SearchHistoryStorage.getInstance().putHistory(
            SearchHistoryBean(
                content
            )
        )
        refreshHistory()
    }

    fun refreshHistory() {
        history.value = SearchHistoryStorage.getInstance().getHistoryList()
    }

    fun clearHistory() {
        // The storage returns an empty list after clearing, so observers see no history.
        history.value = SearchHistoryStorage.getInstance().clearHistory()
    }

    fun loadMore() {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            postLoadMoreResult(false, null)
            return
        }
        val repository = HomeRepository

        val content = keyword
        if (content == null) {
            postLoadMoreResult(false, null)
            return
        }

        // Captured without incrementing, so only a newer search, not another loadMore, makes this
        // callback stale.
        val seq = requestSeq
        val callback = object : IDataCallback<VelsanorSearch.SearchUsersResp> {
            override fun onDataLoaded(result: VelsanorSearch.SearchUsersResp) {
                if (seq != requestSeq) return
                postLoadMoreResult(true, result)
                pageIndex++
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                if (seq != requestSeq) return
                postLoadMoreResult(false, null)
            }
        }

        // pageIndex advances only on success, so a failed page is requested again on the next
        // call.
        repository.searchUsers(content, pageIndex , callback)
    }

    fun loadRecommendRooms() {
        HomeRepository
            .getRecommendRoomListForSearch(object :
                IDataCallback<List<VelsanorLiveplay.RecommendRoomInfoForSearch>> {
                override fun onDataLoaded(list: List<VelsanorLiveplay.RecommendRoomInfoForSearch>) {
                    recommendRooms.postValue(list)
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    ToastUtil.showShortToast(desc)
                    // A failure still publishes an empty list so observers receive an update.
                    recommendRooms.postValue(ArrayList())
                }
            })
    }

}
