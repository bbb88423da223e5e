/*
 * Shows the VIP session-top guide for one user when that user's session is missing from the top
 * intimate sessions. It loads those sessions from IMDataRepository, logs how long the query took
 * and how many came back, then scans for targetUid.
 */
package com.dorvarex.velsanor.im.ui.session

import app.log2.Log2
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.impl.VipGuideRepository

internal class CheckVipTopSessionAction(
    private val targetUid: Long,
    private val viewModel: ChatSessionListViewModel,
    private val info: VipGuideRepository.VipSessionTopGuideInfo
) {
    suspend operator fun invoke() {
        val startTime = System.currentTimeMillis()
        Log2.info("ChatSessionListViewModel", "checkVipTopSession start getTopIntimateSessions $startTime")
        val topIntimateSessions: List<Session>? = IMDataRepository.getTopIntimateSessions()
        val endTime = System.currentTimeMillis()
        Log2.info("ChatSessionListViewModel", "checkVipTopSession after getTopIntimateSessions ${endTime - startTime} ${topIntimateSessions?.size}")
        // A null or empty list posts nothing, so no guide appears when there are no top sessions
        // at all.
        if (!topIntimateSessions.isNullOrEmpty()) {
            var found = false
            // The scan does not stop at a match, but found stays true once any session has
            // sessionUid equal to targetUid.
            topIntimateSessions.forEach {
                if (it.sessionUid == targetUid) {
                    Log2.info("ChatSessionListViewModel", "checkVipTopSession is in top 5")
                    found = true
                }
            }
            // The target session is not among the top sessions yet, so show the guide
            if (!found) {
                // postValue lets this coroutine post the guide from any thread; the view model's
                // observers receive info.
                viewModel.vipSessionTopGuideLiveData.postValue(info)
            }
        }
    }
}
