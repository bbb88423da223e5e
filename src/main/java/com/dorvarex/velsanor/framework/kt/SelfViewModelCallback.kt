/*
 * A shared callback that receives a ViewModel and does nothing with it.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.ViewModel

object SelfViewModelCallback: (ViewModel) -> Unit {
    override fun invoke(viewModel: ViewModel) {
    }
}
