/*
 * Builds the home recommendation feed one page at a time for Paging 3. Each load fetches users and
 * banner ads concurrently, maps users to the male or female item type, drops repeat uids, and
 * interleaves banner rows every adapterType users. When a filter is active and returns nothing,
 * the source turns the filter off and starts over from page 1 without it. The companion holds
 * single-use caches that preload() fills with the first user page and the ads. The first load
 * consumes these caches if the same account is still logged in.
 */
package com.dorvarex.velsanor.home.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import auth.AccountUtil
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.page.home.DatingFilterManager
import com.dorvarex.velsanor.home.page.home.adapter.HomeUserAdapterFavorDiffUtil
import app.home.item.BannerListItem
import app.home.item.DifferItem
import app.home.item.EmptyTipsItem
import app.home.item.FavorUserItem
import app.home.item.RecommendUserItem
import app.home.item.UserInfoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.log2.Log2
import service.ServiceLocator
import app.sly.TipsMessage
import tv.athena.core.sly.Sly
import app.vip2.isCurrentUserMale

/**
 * Keeps mutable paging state across loads, so each load depends on what earlier loads on the same
 * instance did.
 */
class RecommendUserPagingSource(val scope: CoroutineScope, val indexTabType: Int) : PagingSource<Long, DifferItem>() {
    /**
     * Server page counter used for requests, separate from the Paging key; it resets to 1 when the
     * filter is dropped while the key keeps increasing.
     */
    private var pageNumber = 1
    /**
     * Ad rows keyed by banner line; fetched once and then reused by every later load of this
     * instance.
     */
    private var adDataMap: LinkedHashMap<Int, BannerListItem>? = null
    private var filterCondition = DatingFilterManager.getConditionFilter()
    /**
     * A condition above zero means a filter is applied; it becomes false for good once a filtered
     * request comes back empty.
     */
    private var useFilter = filterCondition > 0

    /**
     * All users already emitted, used both to skip repeats on later pages and to continue the
     * banner position count.
     */
    private val loadedUsers = ArrayList<UserInfoItem>()

    init {
        Log2.info(TAG, "use filter $useFilter filter condition $filterCondition")
    }

    /**
     * Returning null makes a refresh start from key null, which load treats as page 1.
     */
    override fun getRefreshKey(state: PagingState<Long, DifferItem>): Long? {
        return null
    }

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferItem> {

        try {
            // The key only drives the first-page checks and the next key; the request itself uses
            // the pageNumber field.
            val nextPageNumber = params.key ?: 1
            Log2.info(TAG, "load Data page : $nextPageNumber")
            // Users and ads are requested in parallel on the given scope. If the user response is
            // null, the ad job is left running and never awaited.
            val userDataAsync = scope.async {
                fetchRecommendUsers(pageNumber)
            }
            val adDataAsync = scope.async {
                getAdData()
            }

            val resp = userDataAsync.await()

            if (resp == null) {
                return LoadResult.Error(Throwable("net err"))
            }

            val bannerAdItems = adDataAsync.await()

            Log2.info(TAG, "getRecommendList page:$nextPageNumber size:${resp.recommendUserInfo?.size} code:${resp.code} tips:${resp.tips} message:${resp.message}")
            // Male viewers get RecommendUserItem rows and everyone else gets FavorUserItem rows,
            // both tagged with the tab type.
            val favorUsers = if (resp.recommendUserInfo.isNullOrEmpty()) {
                ArrayList<UserInfoItem>()
            } else {
                resp.recommendUserInfo.map {
                    if (isCurrentUserMale()) {
                        RecommendUserItem(it, indexTabType)
                    } else {
                        FavorUserItem(it, indexTabType)
                    }
                }.toMutableList() as ArrayList<UserInfoItem>
            }

            if (favorUsers.isNotEmpty()) {
                // Reports the shown uids joined by underscores, so uids 5 and 7 become "5_7" after
                // the trailing underscore is cut. runCatching keeps a reporting failure from
                // failing the page.
                runCatching {
                    val uids = StringBuilder()
                    favorUsers.forEach {
                        uids.append("${it.userInfo.uid}_")
                    }
                    if (uids.isNotEmpty()) {
                        val str = uids.substring(0, uids.length - 1)
                        ServiceLocator.getService(IWellato::class.java)?.sendEvent("515008", "0003", str, if (isCurrentUserMale()) "1" else "2")
                    }
                }
            }
            val favorUsersTmp = ArrayList<UserInfoItem>()

            // Removes repeats inside this response and keeps the first item for each uid.
            val userMap = HashSet<Long>()
            favorUsers.forEach {
                if (userMap.add(it.userInfo.uid)) {
                    favorUsersTmp.add(it)
                }
            }

            val nextData = favorUsersTmp.toMutableList()

            // Also drops users shown on earlier pages and the logged-in user.
            val resultData = removeDuplicateUsers<UserInfoItem>(loadedUsers, nextData)
            val result = ArrayList<DifferItem>()
            if (nextPageNumber == 1L) {
                // Tips are posted only for the first page, even when the result is empty.
                Sly.post(TipsMessage(resp.tips))
                // Code 2108 replaces the whole feed with the server message and ends paging.
                if (resp.code == 2108) {
                    result.add(EmptyTipsItem(resp.message))
                    return LoadResult.Page(result, null, null)
                }
            }
            // An empty filtered first page shows a tip chosen from the current filter condition,
            // with anything other than city falling back to the town text. The filter is then
            // turned off and pageNumber reset, so the next load fetches unfiltered page 1.
            if (nextPageNumber == 1L && useFilter) {
                if (resultData.isEmpty()) {
                    val nextTip = DatingFilterManager.getConditionFilter()
                    val tip = when (nextTip) {
                        DatingFilterManager.ConditionFilter.FilterCity.value -> {
                            AppContextHolder.getString(R.string.home_recommend_filter_city)
                        }
                        DatingFilterManager.ConditionFilter.FilterTown.value -> {
                            AppContextHolder.getString(R.string.home_recommend_filter_town)
                        }
                        else -> {
                            AppContextHolder.getString(R.string.home_recommend_filter_town)
                        }
                    }
                    result.add(EmptyTipsItem(tip))
                    useFilter = false
                    filterCondition = DatingFilterManager.ConditionFilter.All.value
                    pageNumber = 1
                    Log2.info(TAG, "use filter ,result noFilter add Tip")
                    return LoadResult.Page(result, null, nextPageNumber + 1)
                }
            }
            // An empty filtered later page is handled the same way, with no tip, so the list
            // continues with unfiltered results.
            if (useFilter) {
                if (resultData.isEmpty()) {
                    useFilter = false
                    filterCondition = DatingFilterManager.ConditionFilter.All.value
                    pageNumber = 1
                    Log2.info(TAG, "use filter,no more")
                    return LoadResult.Page(result, null, nextPageNumber + 1)
                }
            }
            if (resultData.isEmpty()) {
                if (loadedUsers.size == 0) {
                    bannerAdItems[1]?.run {
                        result.add(this)
                    }

                    result.add(EmptyTipsItem(AppContextHolder.getString(R.string.no_data)))
                }
                Log2.info(TAG, "no more")
                return LoadResult.Page(result, null, null)
            }
            // Counting starts from the users already loaded, so banner spacing continues across
            // page boundaries.
            var index = loadedUsers.size
            val adapterType = HomeUserAdapterFavorDiffUtil.getAdapterType()
            // The line-1 banner goes above the very first user only.
            if (loadedUsers.size == 0) {
                bannerAdItems[1]?.run {
                    result.add(this)
                }
            }
            // After every adapterType users, insert the banner row of the next line
            resultData.forEachIndexed { _, it ->
                result.add(it)
                index++
                if (index % adapterType == 0) {
                    bannerAdItems[index / adapterType + 1]?.let { bannerAdItem ->
                        result.add(bannerAdItem)
                    }
                }
            }
            // Updated only after a non-empty page, which keeps later dedupe and banner positions
            // consistent.
            loadedUsers.addAll(resultData)
            pageNumber++
            Log2.info(TAG, "load data size : ${resultData.size} use filter : $useFilter")
            return LoadResult.Page(result, null, nextPageNumber + 1)
        } catch (exp: Exception) {
            Log2.info(TAG, "error $exp")
            return LoadResult.Error(exp)
        }
    }

    private suspend fun fetchRecommendUsers(pageNumber: Int): VelsanorUser.GetRecommendUsersResp? {
        // A valid preloaded first page is served once and then cleared, so a second page-1 request
        // goes to the network.
        if (pageNumber == 1 && !userCache.isExpired()) {
            return userCache.getResponse().apply {
                userCache.clear()
            }
        }

        return HomeRepository.getRecommendUsers(pageNumber, filterCondition, indexTabType)
    }

    private suspend fun getAdData(): LinkedHashMap<Int, BannerListItem> {
        // A valid preloaded ad map is taken once and cleared; afterwards adDataMap keeps it for
        // this instance.
        if (!adCache.isExpired()) {
            adDataMap = adCache.getData()
            adCache.clear()
        }
        adDataMap?.let { return it }

        Log2.info(TAG, "load ad")

        return getAdDataInternal().also {
            adDataMap = it
        }
    }

    /**
     * A null list on either side yields an empty result; otherwise order is kept and only uids not
     * yet seen pass.
     */
    private fun <T : UserInfoItem> removeDuplicateUsers(all: List<UserInfoItem>?, targetList: List<UserInfoItem>?): List<T> {
        val newTargetList = mutableListOf<T>()
        all ?: return newTargetList
        targetList ?: return newTargetList

        // Adding the logged-in id keeps the current user out of their own feed.
        val allSet = all.map { it.userInfo.uid }.toHashSet().apply {
            add(AccountUtil.getLoggedInUserId())
        }
        targetList.forEachIndexed { _, it ->
            if (it.userInfo.uid !in allSet) {
                newTargetList.add(it as T)
            }
        }
        return newTargetList
    }

    companion object {
        private const val TAG = "RecommendUserPagingSource"

        /**
         * These caches are shared by every instance and are filled only by preload().
         */
        val userCache = RecommendCache()

        val adCache = AdCache()

        // Preloaded ads, valid only while the same account is logged in
        class AdCache(private var lastUid: Long = 0, private var adMap: LinkedHashMap<Int, BannerListItem>? = null) {
            fun update(map: LinkedHashMap<Int, BannerListItem>?) {
                lastUid = AccountUtil.getLoggedInUserId()
                adMap = map
            }

            fun isExpired(): Boolean {
                val currentUid = AccountUtil.getLoggedInUserId()
                // The cache is treated as stale if it was never filled, nobody is logged in, the
                // account changed, or no map is stored.
                return lastUid == 0L || currentUid == 0L || currentUid != lastUid || adMap == null
            }

            fun getData(): LinkedHashMap<Int, BannerListItem>? {
                return adMap
            }

            fun clear() {
                lastUid = 0
                adMap = null
            }
        }

        // Preloaded first page, valid only while the same account is logged in
        class RecommendCache(private var lastUid: Long = 0, private var response: VelsanorUser.GetRecommendUsersResp? = null) {
            fun update(resp: VelsanorUser.GetRecommendUsersResp?) {
                lastUid = AccountUtil.getLoggedInUserId()
                response = resp
            }

            fun isExpired(): Boolean {
                val currentId = AccountUtil.getLoggedInUserId()
                // The same staleness rule as AdCache, applied to the stored first-page response.
                return lastUid == 0L || currentId == 0L || currentId != lastUid || response == null
            }

            fun getResponse(): VelsanorUser.GetRecommendUsersResp? {
                return response
            }
            fun clear() {
                lastUid = 0
                response = null
            }
        }

        /**
         * Both caches are cleared before the requests run, so a stale entry is never served while
         * a new one is loading. The ads are fetched first, then users page 1 for tab 0 with the
         * current filter.
         */
        suspend fun preload() {
            Log2.info(TAG, "preload")
            adCache.clear()
            adCache.update(getAdDataInternal())
            userCache.clear()
            val resp = HomeRepository.getRecommendUsers(1, DatingFilterManager.getConditionFilter(), 0)
            userCache.update(resp)
        }

        /**
         * Groups banners by showLine and ignores lines of zero or below; banners sharing a line
         * stay in arrival order. A null response yields an empty map.
         */
        private suspend fun getAdDataInternal(): LinkedHashMap<Int, BannerListItem> {
            val resp = HomeRepository.getBannerList(2)
            Log2.info(TAG, "getBannerList size:${resp?.bannerList?.size} code:${resp?.code}")
            val result = LinkedHashMap<Int, BannerListItem>()
            resp?.run {
                bannerList?.forEach { banner ->
                    if (banner.showLine > 0) {
                        if (result.containsKey(banner.showLine)) {
                            result[banner.showLine]?.banners?.run {
                                add(banner)
                            }
                        } else {
                            val tmp: MutableList<VelsanorLiveplay.Banner> = mutableListOf()
                            tmp.add(banner)
                            result[banner.showLine] = BannerListItem(tmp)
                        }
                    }
                }
            }
            return result
        }
    }
}
