/*
 * Fragment base tied to a view model type: onCreate calls getViewModel().initialize() after the
 * parent's setup, so getViewModel must work by then; Sly hooks are emptied.
 */
package com.dorvarex.velsanor.framework.platform

import android.os.Bundle

abstract class AbsBaseFragmentV1<VM: AbsBaseViewModelV1> : AbsBaseFragment() {

    // ViewModel
    abstract fun getViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化viewModel
        getViewModel().initialize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun registerSly() {
    }

    override fun unregisterSly() {
    }
}
