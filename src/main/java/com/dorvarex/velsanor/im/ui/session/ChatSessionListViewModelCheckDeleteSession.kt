/*
 * Collects auto-delete candidates from helper queries, trims them to config.deleteSessionLimit and
 * removes them in one IMDataRepository.deleteSessions call. Which helpers run depends on
 * isCurrentUserMale, and their call order sets deletion priority. For large batches
 * showTipLiveData is set before the delete and cleared after it, and male users outside a dialog
 * may then get the IM tab tip.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.task.TaskType
import com.dorvarex.velsanor.im.ui.session.config.TimeoutSessionConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Logger
import app.shield.FuncShieldManager
import app.vip2.isCurrentUserMale

/**
 * 检测是否需要进行自动删除会话
 */
internal suspend fun ChatSessionListViewModel.checkDeleteSession(
    config: TimeoutSessionConfig,
    isFromDialog: Boolean,
) {
    val startTime = System.currentTimeMillis()

    // A helper returning null adds nothing, and the lists are appended in call order.
    val candidates = arrayListOf<Session>()
    if (isCurrentUserMale()) {
        deleteTooLow(config)?.let {
            candidates.addAll(it)
        }

        deleteTimeoutSessions(config)?.let {
            candidates.addAll(it)
        }
    } else {
        deleteTimeoutSessions(config)?.let {
            candidates.addAll(it)
        }

        deleteNotReceiveReplySessions(config)?.let {
            candidates.addAll(it)
        }

        deleteMeNotReplySessions(config)?.let {
            candidates.addAll(it)
        }
    }

    Logger.info(
        "ChatSessionListViewModel",
        "checkDeleteSession size:${candidates.size} limit:${config.deleteSessionLimit}"
    )

    if (candidates.isEmpty()) {
        return
    }

    // take keeps the earliest entries: with limit 5, three sessions from deleteTooLow and four
    // from deleteTimeoutSessions leave those three plus the first two timeouts.
    val sessions = candidates.take(config.deleteSessionLimit)

    sessions.forEach {
        Logger.info("ChatSessionListViewModel", "checkDeleteSession delete ${it.sessionUid}")
    }
    // Example: with showLoadingCount 3, five sessions show the tip and two do not.
    val showLoading = sessions.size >= config.showLoadingCount
    if (showLoading) {
        // LiveData.value may only be set on the main thread, hence the dispatcher switch.
        withContext(Dispatchers.Main) {
            showTipLiveData.value = true
        }
    }

    // The third argument is a timestamp ten minutes (600,000 ms) after the call.
    IMDataRepository.deleteSessions(
        sessions,
        TaskType.DELETEALL,
        System.currentTimeMillis() + 10 * 60 * 1000
    )

    Logger.info(
        "ChatSessionListViewModel",
        "checkDeleteSession complete cost:${System.currentTimeMillis() - startTime}"
    )

    if (showLoading) {
        withContext(Dispatchers.Main) {
            showTipLiveData.value = false
        }
    }

    // sessions can be empty here only when deleteSessionLimit is 0, because empty candidates
    // returned earlier.
    if (isCurrentUserMale() && !isFromDialog && sessions.size > 0) {
        withContext(Dispatchers.Main) {

            if (!FuncShieldManager.shouldShield(
                    ShieldConst.Companion.ImTab.DELETE_SESSION_TIP.function,
                    ShieldConst.Companion.MODULE.IM_TAB.module
                )
            )
                imTabTipVisibleLiveData.value = true

        }
    }
}
