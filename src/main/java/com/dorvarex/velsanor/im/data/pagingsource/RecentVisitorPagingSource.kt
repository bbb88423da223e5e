/*
 * Loads recent profile visitors page by page from ChatRepository and turns each one into a list
 * item. When the source is built, the current user's info decides whether every visitor becomes a
 * full UserVisitorItem, or whether only a preview count do and the rest become
 * OtherUserVisitorItem. Each load requests one 1-based page. It returns an Error on a null
 * response or a thrown exception, and a Page otherwise.
 */
package com.dorvarex.velsanor.im.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import logging.AppLog
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.ui.session.recentvisitor.RecentVisitorVipPolicy
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator
import user.visitor.items.DifferItem
import user.visitor.items.OtherUserVisitorItem
import user.visitor.items.UserVisitorItem

class RecentVisitorPagingSource : PagingSource<Long, DifferItem>() {

    private val TAG = "RecentVisitorPagingSource"

    // 会员
    private var isVip = true
    // 非会员登录只展示一条
    private var showNum = 1
    /**
     * Counts the full items handed out so far. It is a field, so the preview limit covers every
     * page this instance loads, not each page alone. Example: with showNum 1 and three visitors on
     * page 1, the first becomes UserVisitorItem and the next two OtherUserVisitorItem. Every
     * visitor on page 2 then becomes OtherUserVisitorItem.
     */
    private var alreadyShowNum = 0

    /**
     * If the service or the current user info is null, the defaults stay, so isVip is true and
     * every visitor shows in full.
     */
    init {
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            isVip = RecentVisitorVipPolicy.isRecentVisitorVisible(it)
            showNum = RecentVisitorVipPolicy.getPreviewCount(it)
            AppLog.info(TAG, "recent visitor isVip : $isVip,no vip showNum : $showNum")
        }
    }

    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Long, DifferItem>): Long? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, DifferItem> {
        val currentPageIndex = params.key ?: 1

        return try {
            AppLog.info(TAG, "start load $currentPageIndex")
            val resp = ChatRepository.getRecentVisitorsV2(currentPageIndex.toInt())
            // 加载失败
            if (resp == null) {
                LoadResult.Error(Throwable("net err"))
            } else if (resp.userVisitors.isEmpty()) {
                AppLog.info(TAG, "recent visitor no more")
                LoadResult.Page(emptyList(), null, null) // 没有数据了
            } else {
                // 处理数据
                val items = mutableListOf<DifferItem>()
                resp.userVisitors?.forEach {
                    if (isVip) {
                        items.add(UserVisitorItem(it))
                    } else if (alreadyShowNum < showNum) {
                        items.add(UserVisitorItem(it))
                        alreadyShowNum++
                    } else {
                        items.add(OtherUserVisitorItem(it))
                    }
                }
                // prevKey is null, so paging only moves forward, one page index at a time.
                LoadResult.Page(data = items, prevKey = null, nextKey = currentPageIndex + 1)
            }
        } catch (e: Exception) {
            AppLog.info(TAG, "error $e")
            LoadResult.Error(e)
        }
    }
}
