/*
 * Holds the recent visitor list state. loadData streams paged visitor items from ChatRepository
 * into visitorPagingData. onUserInfoChanged recomputes isVip through RecentVisitorVipPolicy and
 * reloads the list only when that flag flips. Because isVip starts false, the first user info that
 * gives true triggers a load.
 */
package com.dorvarex.velsanor.im.ui.session.recentvisitor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.data.ChatRepository
import user.visitor.items.DifferItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import log.Logger

class RecentVisitorViewModel : ViewModel() {

    private var loadJob: Job? = null
    val isVip = SafeLiveData<Boolean>(false)
    val visitorPagingData = SafeLiveData<PagingData<DifferItem>>()

    fun loadData() {
        // Cancelling the previous job first leaves only one collector writing visitorPagingData,
        // so repeated calls never interleave old and new pages.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            ChatRepository.getRecentVisitorPagingSource()
                .flowOn(Dispatchers.IO)
                .cachedIn(this)  //用于屏幕旋转等重回时银蛇
                .collectLatest {
                    // With collectLatest, each new PagingData replaces the previous one.
                    visitorPagingData.value = it
                }
        }
    }

    fun onUserInfoChanged(userInfo: VelsanorUser.UserInfo) {
        val newIsVip = RecentVisitorVipPolicy.isRecentVisitorVisible(userInfo)
        // Read before isVip is updated below, so both the comparison and the log see the previous
        // value.
        val oldIsVip = isVip.value
        if (newIsVip != oldIsVip) {  //变化时刷新UI
            loadData()
        }
        isVip.value = newIsVip
        Logger.info("RecentVisitorViewModel", "recent visitor status isVip:$oldIsVip userInfo:${userInfo.userType}")
    }

    companion object
}
