/*
 * Suspends while collecting personality-recommendation changes into a
 * PersonalityRecommendCollector until the flow ends; returns at once if the store or flow is
 * missing.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.dorvarex.velsanor.store.IPersonalityStore
import service.ServiceLocator

suspend fun VQMUserInfoRepo.observePersonalityRecommend() {
    val store = ServiceLocator.getService(IPersonalityStore::class.java) ?: return
    val flow = store.personalityRecommendFlow() ?: return
    flow.collect(PersonalityRecommendCollector(this))
}
