package com.dorvarex.velsanor.store

import kotlinx.coroutines.flow.SharedFlow

/**
 * Switch states of the personality recommendation and of the face-masked priority match, shared
 * between the pages that change them and the pages that follow them.
 */
interface IPersonalityStore {
    fun personalityRecommendFlow(): SharedFlow<Boolean>

    fun personalityRecommendSwitch(shut: Boolean)

    fun faceMaskedPriorityFlow(): SharedFlow<Boolean>

    fun faceMaskedPrioritySwitch(status: Boolean)
}
