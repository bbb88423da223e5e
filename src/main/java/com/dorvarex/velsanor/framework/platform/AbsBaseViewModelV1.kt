/*
 * View model base that owns a main-dispatcher coroutine scope with a SupervisorJob, so one failing
 * child leaves its siblings running; onCleared cancels the scope and every job started through it.
 */
package com.dorvarex.velsanor.framework.platform

import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class AbsBaseViewModelV1: ViewModel() {
    abstract fun initialize()
    /**
     * A subclass named FooViewModel gets "Base_FooViewModel".
     */
    private val tag = "Base_${javaClass.simpleName}"
    // viewModel级别内置的SafeLiveData<Boolean>
    val booleanLiveData: SafeLiveData<Boolean> = SafeLiveData(false)

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCleared() {
        super.onCleared()
        scope.cancel()
    }

    open fun launchInScope(block: suspend CoroutineScope.() -> Unit) {
        scope.launch { block() }
    }

    fun getScope() = scope
    open fun getTag() = tag
}
