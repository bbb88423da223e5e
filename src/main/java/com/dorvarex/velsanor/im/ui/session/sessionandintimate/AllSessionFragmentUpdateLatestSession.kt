/*
 * Saves the view model's latest session through IMDataRepository, and does nothing when the view
 * model or that session is null.
 */
package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import com.dorvarex.velsanor.im.data.IMDataRepository

suspend fun AllSessionFragment.updateLatestSession() {
    val chatSessionListViewModel = getChatSessionListViewModel() ?: return
    val latestSession = chatSessionListViewModel.getLatestSession()
    if (latestSession != null) {
        IMDataRepository.updateSessions(arrayOf(latestSession))
    }
}
