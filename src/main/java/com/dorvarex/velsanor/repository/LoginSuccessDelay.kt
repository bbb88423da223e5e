/*
 * After login succeeds, logs, initialises the push service with the app context and launcher icon,
 * then requests profile completeness.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.push.api.IPushService
import service.ServiceLocator
import app.log2.Log2

internal suspend fun loginSuccessDelay() {
    Log2.info(UserRepository.TAG, "loginSuccess delay")
    // Push init is skipped when no IPushService is registered.
    ServiceLocator.service(IPushService::class.java)?.init(BasicConfig.appContext, R.mipmap.ic_launcher)
    UserRepository.getProfileCompletenessResp(true)
}
