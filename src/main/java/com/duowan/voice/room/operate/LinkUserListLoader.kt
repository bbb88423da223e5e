/*
 * Fetches the room's other-user list for the current sid and turns it into invite candidates, each
 * with a link status, published to ZeusRoom.userLinkListLiveData. Each user's status starts from
 * the given default. It is then replaced by any entry in OpSendInRoomInvite.inviteStatusMap, and
 * finally becomes LINKING if the user is already on a mic.
 */
package com.duowan.voice.room.operate

import auth.AccountUtil
import com.duowan.voice.room.roomlink.LinkInviteStatus
import com.duowan.voice.room.roomlink.UserInfoWithLinkStatus
import com.duowan.voice.videochat.link.LinkRepository
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback

/**
 * 连麦邀请候选人列表加载、构建和邀请状态同步
 *
 */
class LinkUserListLoader {

    /** 拉取邀请嘉宾列表，排除自己 */
    fun loadInviteList() {
        LinkRepository.queryApplyAndOtherUserList(ZeusSid.sid, 2, object : IDataCallback<VelsanorLiveplay.QueryApplyAndOtherUserListResp> {
            override fun onDataLoaded(data: VelsanorLiveplay.QueryApplyAndOtherUserListResp) {
                // A null user list becomes an empty list, so the LiveData is still set. The
                // logged-in user is dropped before the list is built.
                val inviteList = buildUserStatusList(data.otherUserInfoList?.filter {
                    it.uid != AccountUtil.getLoggedInUserId()
                } as? ArrayList ?: ArrayList(),
                    LinkInviteStatus.INVITE
                )
                ZeusRoom.userLinkListLiveData.value = (inviteList)
            }

            // On failure the LiveData keeps its previous value.
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
            }

        })
    }

    /** 将 UserInfo 列表构建为 UserInfoWithLinkStatus，并合并邀请状态和麦位状态 */
    fun buildUserStatusList(inviteList: List<VelsanorUser.UserInfo>?, defaultStatus: LinkInviteStatus, userApplyPositionMap: Map<Long, Int>? = null): List<UserInfoWithLinkStatus> {
        return mutableListOf<UserInfoWithLinkStatus>().apply {
            inviteList?.forEach { userInfo ->
                val userMicNum = userApplyPositionMap?.get(userInfo.uid) ?: 0
                val userInfoWithStatus = UserInfoWithLinkStatus(defaultStatus, userInfo, userMicNum)
                var curStatus = OpSendInRoomInvite.inviteStatusMap[userInfo.uid]
                if (curStatus != null) {
                    userInfoWithStatus.status = curStatus
                }

                //如果已经在麦位上，那就是连麦中了
                if (ZeusRoom.isUidOnMic(userInfo.uid)) {
                    userInfoWithStatus.status = LinkInviteStatus.LINKING
                }

                add(userInfoWithStatus)
            }
        }
    }
}
