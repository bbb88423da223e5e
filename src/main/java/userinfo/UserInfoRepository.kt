package userinfo

import app.auth.AccountManager
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IUserService
import com.velsanor.proto.nano.VelsanorUser
import log.Logger
import service.ServiceLocator

/**
 * The users an account talks with, as the share sheet lists them (its friends and interaction
 * tabs): the partners of the account's chats, looked up through the user service.
 */
object UserInfoRepository {
    private const val TAG = "UserInfoRepository"

    /**
     * Profiles of the users [ownerUid] has a chat with. Only the logged-in user's chats are kept on
     * this device, so another owner (or no owner) gives an empty list, as does a missing chat or
     * user service.
     */
    suspend fun getUserInfos(ownerUid: Long): List<VelsanorUser.UserInfo> {
        if (ownerUid <= 0L || ownerUid != AccountManager.getLoggedInUserId()) {
            return emptyList()
        }
        val uids = ServiceLocator.getService(IIMChatService::class.java)?.getAllChatsUid()
            ?.filter { it > 0L && it != ownerUid }
            ?.distinct()
            .orEmpty()
        Logger.info(TAG, "getUserInfos owner: $ownerUid, chats: ${uids.size}")
        if (uids.isEmpty()) {
            return emptyList()
        }
        return ServiceLocator.getService(IUserService::class.java)
            ?.getUserInfosSuspend(uids.toLongArray())
            .orEmpty()
    }
}
