/*
 * Asks the IVQMUserInfo service, if registered, to resync matching state.
 */
package com.dorvarex.velsanor.home.quick.repo

import service.ServiceLocator

fun VQMUserInfoRepo.syncMatchingStateOnUnicast() {
    ServiceLocator.getService(IVQMUserInfo::class.java)?.syncMatchingState()
}
