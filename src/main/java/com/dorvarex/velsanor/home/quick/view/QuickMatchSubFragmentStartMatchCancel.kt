/*
 * Cancel listener for the start-match dialog that launches a coroutine on the fragment's lifecycle
 * scope to cancel matching and close the activity.
 */
package com.dorvarex.velsanor.home.quick.view

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import kotlinx.coroutines.launch

class QuickMatchSubFragmentStartMatchCancel(
  private val fragment: QuickMatchSubFragment
) : CommonDialog.Builder.OnCancelListener {
  override fun onCancel() {
    fragment.lifecycleScope.launch {
      cancelMatchAndFinish(fragment)
    }
  }
}
