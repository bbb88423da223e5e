/*
 * Fills the interactive share tab with people the logged-in user can share to, ranked data coming
 * from the chat service's intimacy values. setupViewModel first shows the cached secondary shares.
 * observeData then runs the query: it loads user infos for the logged-in id, looks up an intimacy
 * value per uid, drops users whose userType is 2, and wraps the rest in AppShareData. notifyData2
 * hands the result to the list on the main thread and caches its first ten entries in
 * ShareDataCache, which the next setupViewModel reads.
 */
package com.dorvarex.velsanor.share

import android.util.Log
import app.auth.AccountManager
import app.share.ShareDataCache
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.share.bean.AppShareData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import service.ServiceLocator
import userinfo.UserInfoRepository

class InteractiveFragment : AbsShareFragment() {

    private suspend fun queryGiftInterActiveList2() {
        // With no logged-in user (id 0 or below) nothing is queried, so the list keeps whatever
        // the cache supplied.
        if (AccountManager.getLoggedInUserId() > 0L) {
            val users = UserInfoRepository.getUserInfos(AccountManager.getLoggedInUserId())
            val uids = LongArray(users.size) { index ->
                users[index].uid
            }
            // If the service cannot be located, an empty map is used and every user gets intimacy
            // 0.
            val datas = ServiceLocator.getService(IIMChatService::class.java)
                ?.getUserIntimacyMap(uids) ?: hashMapOf()
            // 过滤系统账号
            val realUserList = mutableListOf<AppShareData>()
            for (userInfo in users) {
                if (userInfo.userType == 2) {
                    Logger.info(TAG, "queryGiftInterActiveList() is system user")
                    continue
                }
                // A uid absent from the map also falls back to 0 intimacy, so it stays in the list
                // rather than being dropped.
                val originIntimacy = datas[userInfo.uid]
                val velsanorIntimacy = originIntimacy?.intimacy ?: 0L
                realUserList.add(AppShareData(userInfo, velsanorIntimacy))
            }
            Log.d(TAG, "queryGiftInterActiveList() MultiItemEntity datas: ${realUserList.size}}")
            notifyData2(realUserList)
        }
    }

    override fun emptyIconRes(): Int {
        return R.drawable.ic_share_no_interactive_data
    }

    override fun emptyTitle(): String {
        return getString(com.dorvarex.velsanor.framework.R.string.share_content2)
    }

    override fun setupViewModel() {
        ShareDataCache.getSecondaryShares()?.apply {
            updateList(this)
        }
    }

    override suspend fun observeData(coroutineScope: CoroutineScope) {
        queryGiftInterActiveList2()
    }

    override fun reportPosition(): Int {
        return 2
    }

    companion object {
        private const val TAG = "InteractiveFragment"
    }

    private suspend fun notifyData2(adapterData: List<AppShareData>): Int {
        // updateList and the cache write run on the main dispatcher because the query may have run
        // elsewhere.
        return withContext(Dispatchers.Main) {
            updateList(adapterData)
            ShareDataCache.apply {
                // Only the first ten entries are cached, in list order; for example, 25 users
                // leave 10 cached, while 4 users leave all 4.
                setSecondaryShares(adapterData.take(10).toList())
            }
            Log.i(TAG, "notifyData() datas: ${adapterData.size}}, thread: ${Thread.currentThread()}")
        }
    }

    override fun getTags(): String = TAG

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
