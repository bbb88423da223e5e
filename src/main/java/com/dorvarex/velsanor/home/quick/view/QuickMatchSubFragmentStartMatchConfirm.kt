/*
 * Confirm listener for the start-match dialog that marks the fragment for reload and opens the
 * certification page.
 */
package com.dorvarex.velsanor.home.quick.view

import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import service.AxisService

class QuickMatchSubFragmentStartMatchConfirm(
  private val fragment: QuickMatchSubFragment
) : CommonDialog.Builder.OnConfirmListener {
  override fun onConfirm() {
    // The flag is set before navigating away, so it is already true when the fragment is left.
    fragment.pendingReload = true
    AxisService.getService(ICertificationService::class.java)?.toCertificationPage(fragment.activity)
  }
}
