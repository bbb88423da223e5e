/*
 * Closes background music tagged as cancel-match unicast; does nothing when the service is absent.
 */
package com.dorvarex.velsanor.home.quick.repo

import service.ServiceLocator

fun VQMUserInfoRepo.closeBgmOnCancelMatch() {
    ServiceLocator.getService(IBgm::class.java)?.closeBgm("cancelMatchUnicast")
}
