/*
 * Builds the PagingSource for the main session list, picking the receive-reply query or the plain
 * query from the current user's gender and passing the unread-only filter to either one.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingSource
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.profile.api.IUserService
import service.AxisService

internal class SessionPagerSourceProvider(
    private val viewModel: ChatSessionListViewModel,
) {
    operator fun invoke(): PagingSource<Int, SessionWithUsers> {
        Log2.info("ChatSessionListViewModel", "getSessionListData query unReadOnly ${viewModel.unReadOnlyLiveData.value}")

        val iUserService = AxisService.serviceLookup.getService(IUserService::class.java)
        // Only a current user with gender 0 gets the receive-reply list; if the service or user
        // info is missing, the result is false and the plain list is used.
        val isReceiveReplyList = iUserService?.getCurrentUserInfo()?.let { userInfo ->
            userInfo.gender == 0
        } ?: false

        // The filter value is read once here, so a later change needs a new paging source to take
        // effect.
        val isUnReadOnly = viewModel.unReadOnlyLiveData.value.isTrue()
        return if (isReceiveReplyList) {
            IMDataRepository.getSessionPagerListByRecieveReply(isUnReadOnly)
        } else {
            IMDataRepository.getSessionPagerList(isUnReadOnly)
        }
    }
}
