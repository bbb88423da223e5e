package com.dorvarex.velsanor.login

/**
 * Hears about the upgrade package being installed (IAppUpgradeService.subscribeInstallEvent).
 * One listener at a time: a new subscription ends the old one through [onCancelSubscribe].
 */
interface AppInstallEventListener {
    /** The downloaded package is about to be installed. */
    fun beforeInstall()

    /** Another listener took this one's place. */
    fun onCancelSubscribe()
}
