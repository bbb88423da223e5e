/*
 * Cancels the match, records click_back_quit, then finishes the activity.
 */
package com.dorvarex.velsanor.home.quick.view

internal suspend fun QuickMatchSubFragment.quitOnCancel() {
    viewModel?.cancelMatch(true)
    updateMatchState(false, "click_back_quit")
    requireActivity().finish()
}
