/*
 * Factory that builds view models by reflection through NewInstanceFactory.
 */
package com.dorvarex.velsanor.home.quick.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class QuickMatchSubFragmentViewModelFactory : ViewModelProvider.Factory {
  /**
   * NewInstanceFactory needs a public no-argument constructor on p0.
   */
  override fun <T : ViewModel> create(p0: Class<T>): T = ViewModelProvider.NewInstanceFactory().create(p0)
}
