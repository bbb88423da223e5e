/*
 * Passes on/off switches for personality recommendation and face-mask priority through two shared
 * flows, registered as IPersonalityStore. Each switch call emits on a background scope, so the
 * caller never suspends.
 */
package com.dorvarex.velsanor

import com.dorvarex.velsanor.store.IPersonalityStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IPersonalityStore::class)
class PersonalityRecommendStore : IPersonalityStore {

    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    /**
     * It has no replay or buffer, so a value sent while nobody collects is lost, and emit waits
     * until every current collector receives it.
     */
    private val personalityFlow by lazy { MutableSharedFlow<Boolean>() }

    private val faceMaskFlow by lazy { MutableSharedFlow<Boolean>() }

    /**
     * Reading the lazy flow here forces it to be created when the store is built.
     */
    private val personalityRecommendState = personalityFlow

    private val faceMaskState = faceMaskFlow

    override fun personalityRecommendFlow(): SharedFlow<Boolean> = personalityRecommendState

    override fun personalityRecommendSwitch(shut: Boolean) {
        scope.launch {
            personalityFlow.emit(shut)
        }
    }

    override fun faceMaskedPriorityFlow(): SharedFlow<Boolean> = faceMaskState

    override fun faceMaskedPrioritySwitch(status: Boolean) {
        scope.launch {
            faceMaskFlow.emit(status)
        }
    }
}
