package com.dorvarex.velsanor.share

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

/**
 * The "friends" tab of the share sheet: the users the current user has an intimacy with, closest
 * first, each with an invite button (see [AbsShareFragment.sendInviteMsg]). The last list shown is
 * cached (ShareDataCache's primary shares) and shown at once next time.
 */
class AppFriendsFragment : AbsShareFragment() {

    override fun emptyIconRes(): Int = R.drawable.ic_share_no_friends_data

    override fun emptyTitle(): String = getString(com.dorvarex.velsanor.framework.R.string.share_content1)

    override fun reportPosition(): Int = 1

    override fun setupViewModel() {
        ShareDataCache.getPrimaryShares()?.apply {
            updateList(this)
        }
    }

    override suspend fun observeData(coroutineScope: CoroutineScope) {
        val uid = AccountManager.getLoggedInUserId()
        if (uid <= 0L) return
        val users = UserInfoRepository.getUserInfos(uid)
        val uids = LongArray(users.size) { users[it].uid }
        val intimacies = ServiceLocator.getService(IIMChatService::class.java)?.getUserIntimacyMap(uids) ?: hashMapOf()
        val friends = users
            .filter { it.userType != 2 }
            .map { AppShareData(it, intimacies[it.uid]?.intimacy ?: 0L) }
            .filter { it.intimacy > 0L }
            .sortedByDescending { it.intimacy }
        Logger.info(TAG, "friends: ${friends.size}")
        withContext(Dispatchers.Main) {
            updateList(friends)
            ShareDataCache.setPrimaryShares(friends.take(10))
        }
    }

    companion object {
        private const val TAG = "AppFriendsFragment"
    }
}
