/*
 * Applies a couples-privilege query response. It records the current user's avatar and bubble
 * icons with IUserService. It then overwrites the chat partner's privilege icons, saving and
 * republishing that user only when an icon changed, and finally publishes the level and the
 * response. A failed or incomplete response only clears couplesLive.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.profile.api.IUserService

import service.AxisService

import log.Logger3

internal class SyncCouplesPrivilegeCallback(private val viewModel: ChatBusinessViewModel) : Function1<FindYouPrivilege.QueryUserCouplesPResp?, Unit> {

    override fun invoke(resp: FindYouPrivilege.QueryUserCouplesPResp?) {
        // Success needs a non-null resp, code 0 and a pInfoMap; anything else falls through to
        // clearing couplesLive.
        if (resp != null && resp.code == 0 && resp.pInfoMap != null) {
            val service = AxisService.getService(IUserService::class.java)
            if (service != null) {
                val currentUser = service.getCurrentUserInfo()
                if (currentUser != null) {
                    // Defaults stay empty, so a missing entry or type clears that icon.
                    var avatar = ""
                    var ownBubble = ""
                    val pInfoList = resp.pInfoMap[currentUser.uid]?.pInfoList
                    if (pInfoList != null) {
                        for (privilege in pInfoList) {
                            // Type 1 sets the avatar and type 2 the bubble; if a type repeats, the
                            // last entry wins.
                            if (privilege.pType == 1) {
                                avatar = privilege.icon
                            } else if (privilege.pType == 2) {
                                ownBubble = privilege.icon
                            }
                        }
                    }
                    // Called even when the user has no entry, and then it stores empty strings.
                    service.updatePrivilegeInfo(currentUser.uid, ownBubble, avatar)
                    Logger3.info("ChatBusinessViewModel", "chatBubble = " + ownBubble + " , avatar = " + avatar)
                }
            }
            val userLive = viewModel.userLive
            if (userLive != null) {
                val chatUser = userLive.value
                if (chatUser != null) {
                    // The old values are kept so that a change can be detected after the
                    // overwrite.
                    val oldAvatar = chatUser.privilegeAvatar
                    val oldBubble = chatUser.privilegeBubble
                    var avatar = ""
                    var bubble = ""
                    val pInfoList = resp.pInfoMap[chatUser.uid]?.pInfoList
                    if (pInfoList != null) {
                        for (privilege in pInfoList) {
                            if (privilege.pType == 1) {
                                avatar = privilege.icon
                            } else if (privilege.pType == 2) {
                                bubble = privilege.icon
                            }
                        }
                    }
                    chatUser.privilegeAvatar = avatar
                    chatUser.privilegeBubble = bubble
                    // Persist and republish only on a change, e.g. avatar "x" becoming "" once the
                    // entry disappears.
                    if (oldAvatar != chatUser.privilegeAvatar || oldBubble != chatUser.privilegeBubble) {
                        Logger3.info("ChatBusinessViewModel", "update user privilege avatar = " + chatUser.privilegeAvatar + ", privilege bubble = " + chatUser.privilegeBubble)
                        IMDataRepository.insertUser(arrayOf(chatUser))
                        viewModel.userLive?.value = chatUser
                    }
                }
            }
            // Published even when the current-user or chat-user step was skipped.
            viewModel.targetCount.value = resp.level
            viewModel.couplesLive.value = resp
            return
        }
        viewModel.couplesLive.value = null
    }
}
