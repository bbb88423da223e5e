/*
 * Asks the registered privacy service, if any, to fetch the latest privacy agreement HTML.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.login.IPrivacyService
import service.ServiceLocator

internal suspend fun fetchPrivacyAgreementOnResume() {
    ServiceLocator.getService(IPrivacyService::class.java)?.fetchLatestPrivacyAgreementHtml()
}
