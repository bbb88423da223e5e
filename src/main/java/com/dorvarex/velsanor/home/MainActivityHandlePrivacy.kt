/*
 * Suspending MainActivity extension that reports agreement to the privacy terms, and does nothing
 * when the service lookup returns null.
 */
package com.dorvarex.velsanor.home

import com.dorvarex.velsanor.login.IPrivacyService
import service.ServiceLocator

private suspend fun MainActivity.handlePrivacy() {
    ServiceLocator.serviceLookup.getService(IPrivacyService::class.java)
        ?.reportAgreePrivacyAgreement()
}
