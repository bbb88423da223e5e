/*
 * Suspends while UserRepository fetches the logged-in user's real-name verification status.
 */
package com.dorvarex.velsanor.repository

import auth.AccountUtil

suspend fun UserRepository.selfRealNameVerifyStatus() {
    fetchUserRealNameVerifyStatusSuspend(AccountUtil.getLoggedInUserId())
}
