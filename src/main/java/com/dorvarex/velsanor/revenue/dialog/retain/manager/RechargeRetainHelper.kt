/*
 * Times how long an eligible user stays on a tab and, once the configured number of seconds has
 * passed, calls RechargeRetainManager.handleCloseRetainGuideByStay. startTabStay and stopTabStay
 * share a single currentJob, so a new start replaces any running countdown and a stop cancels it.
 * Calls should be paired as the tab is shown and left. Both calls return at once for users who are
 * not male or who have recharged.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.manager

import app.log2.Log2
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.AxisService

object RechargeRetainHelper {

    private var currentJob: Job? = null
    /**
     * Read from the config once, on first use, and then kept. A missing config yields -1, and any
     * value of zero or less stops startTabStay from scheduling anything.
     */
    private val stayTabTime : Int by lazy {
        RechargeRetainManager.config?.tabStaySeconds ?: -1
    }

    val scope : CoroutineScope by lazy {
        // Runs on the main thread. SupervisorJob keeps one failed countdown from cancelling the
        // scope for later ones.
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    /**
     * Treats the user as male when the user service is not available.
     */
    private fun isMale() : Boolean = AxisService.serviceLookup.getService(IUserService::class.java)?.currentIsMale() ?: true

    private fun hasRecharge() : Boolean {
        // Only a rechargeStatus of exactly 1 counts. A missing service or missing user info gives
        // false.
        val hasRecharge = AxisService.serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.rechargeStatus == 1
        Log2.info("RechargeRetainHelper","hasRecharge=$hasRecharge ")
        return hasRecharge
    }

    // Only male users who have not recharged yet are tracked
    fun isExcluded() = !isMale() || hasRecharge()

    fun startTabStay() {
        if (isExcluded()) {
            return
        }
        Log2.info("RechargeRetainHelper","startTabStay ${currentJob?.isActive} $stayTabTime")
        if (stayTabTime <= 0) {
            return
        }
        // Cancels the previous countdown, so at most one timer runs and a restart counts from
        // zero.
        currentJob?.apply {
            if (isActive) {
                cancel()
            }
        }
        currentJob = scope.launch {
            // Converts seconds to milliseconds as a Long; for example, 30 becomes 30000.
            delay(stayTabTime * 1000L)
            RechargeRetainManager.handleCloseRetainGuideByStay()
        }
    }

    fun stopTabStay() {
        if (isExcluded()) {
            return
        }
        Log2.info("RechargeRetainHelper","stopTabStay ${currentJob?.isActive}")
        currentJob?.apply {
            if (isActive) {
                cancel()
            }
        }
        // Clearing the reference means the next start finds no old job to cancel.
        currentJob = null
    }
}
