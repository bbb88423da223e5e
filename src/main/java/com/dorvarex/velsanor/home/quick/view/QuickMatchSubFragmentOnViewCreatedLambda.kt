/*
 * Text-view callback that starts a coroutine on the fragment's lifecycleScope to render the
 * explanation rich text into the given view.
 */
package com.dorvarex.velsanor.home.quick.view

import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class QuickMatchSubFragmentOnViewCreatedLambda(
  private val fragment: QuickMatchSubFragment
) : Function1<TextView?, Unit> {
  override fun invoke(richText: TextView?) {
    // The launched job is tied to the fragment lifecycle, so it is cancelled when that lifecycle
    // is destroyed.
    fragment.lifecycleScope.launch {
      richTextExplain(richText, fragment)
    }
  }
}
