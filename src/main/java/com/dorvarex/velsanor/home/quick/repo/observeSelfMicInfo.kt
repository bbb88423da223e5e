/*
 * Suspends while collecting own mic changes into a SelfMicInfoCollector; returns at once when the
 * media store or flow is missing.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.store.IMediaStore
import service.ServiceLocator

suspend fun VQMUserInfoRepo.observeSelfMicInfo() {
    val store = ServiceLocator.getService(IMediaStore::class.java) ?: return
    val flow = store.selfOnMicInfoChangeFlow() ?: return
    flow.collect(SelfMicInfoCollector(this))
}
