/*
 * Backs out of quick matching by cancelling the match through the view model, recording the state
 * with reason "click_back_quit", and closing the activity.
 */
package com.dorvarex.velsanor.home.quick.view

internal suspend fun normalExitCancel(fragment: QuickMatchSubFragment): Unit {
  // If viewModel is null the cancel is skipped, but the state update and finish still run;
  // requireActivity throws if the fragment is detached.
  fragment.viewModel?.cancelMatch(true)
  fragment.updateMatchState(false, "click_back_quit")
  fragment.requireActivity().finish()
}
