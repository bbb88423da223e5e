/*
 * Cancels matching through the male repo service and then finishes the fragment's activity.
 */
package com.dorvarex.velsanor.home.quick.view

import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchMaleRepo
import service.AxisService

internal suspend fun cancelMatchAndFinish(fragment: QuickMatchSubFragment): Unit {
  // A missing service skips the cancel, but the activity still finishes.
  AxisService.getService(IVQuickMatchMaleRepo::class.java)?.cancelMatch(true)
  fragment.requireActivity().finish()
}
