/*
 * Loads the logged-in user's relationship list in pages of 30 and publishes each outcome through
 * loadResultLiveData. The page counter is shared state: loadFirstPage resets it to 1 and every
 * successful load advances it. loadNextPage therefore has to follow a successful first load to
 * request page 2 onward.
 */
package com.dorvarex.velsanor.personal.viewmodel

import androidx.lifecycle.ViewModel
import app.auth.AccountManager
import app.mine.FollowUserItem
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.repository.RelationRepository
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils

/**
 * <p>人际关系</p>
 */

class RelationShipViewModel : ViewModel() {
    /**
     * Next page to request; it stays 0 until loadFirstPage sets it to 1.
     */
    private var page = 0
    /** 加载结果数据 */
    data class LoadDataResult(var isSuccess: Boolean, var isLoadMore: Boolean, var isNoMore: Boolean, val data: MutableList<FollowUserItem>?)

    private val loadResultLiveData = SafeLiveData<LoadDataResult>()

    fun loadFirstPage(relationType: Int, statusType: Int) {
        /**
         * When offline, this shows a toast and returns without posting a result or changing page.
         */
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }
        page = 1
        /**
         * The page size of 30 here must match the threshold in isLastPage.
         */
        RelationRepository.queryRelationshipList(AccountManager.getLoggedInUserId(), relationType, statusType,page,30, object : IDataCallback<List<FollowUserItem>> {
            override fun onDataLoaded(result: List<FollowUserItem>) {
                loadResultLiveData.postValue(LoadDataResult(true, false, isLastPage(result), result.toMutableList()))
                // Advanced only on success, so after a failure the next call asks for the same
                // page again.
                page++
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                // Failures post a null list, and isLoadMore tells the observer whether a first or
                // a later page failed.
                loadResultLiveData.postValue(LoadDataResult(false, false, false,null))
            }
        })
    }

    fun loadNextPage(relationType: Int, statusType: Int) {
        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            ToastUtil.showToastRes(R.string.network_error)
            return
        }

        RelationRepository.queryRelationshipList(AccountManager.getLoggedInUserId(), relationType, statusType,page,30, object : IDataCallback<List<FollowUserItem>>{
            override fun onDataLoaded(result: List<FollowUserItem>) {
                loadResultLiveData.postValue(LoadDataResult(true, true, isLastPage(result), result.toMutableList()))
                page++
            }

            override fun onDataNotAvailable(code: Int, desc: String) {
                loadResultLiveData.postValue(LoadDataResult(false, true, false,null))
            }

        })

    }

    fun getLoadResultLiveData(): SafeLiveData<LoadDataResult> {
        return loadResultLiveData
    }

    /**
     * A short page marks the end: 12 items count as the last page, while a full page of 30 is not
     * treated as last.
     */
    fun isLastPage(result: List<FollowUserItem>): Boolean {
        return result.size < 30
    }


}
