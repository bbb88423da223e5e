/*
 * Builds any requested ViewModel through NewInstanceFactory, which needs a public no-argument
 * constructor.
 */
package com.dorvarex.velsanor.framework.kt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return ViewModelProvider.NewInstanceFactory().create(modelClass)
    }
}
