/*
 * Looks up the home service and, only when one is registered, sends the activity home with the
 * given tabs; otherwise nothing happens.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.home.api.IHomeService
import service.AxisService

// Opens the requested home tab once the jump link has been resolved.
internal class ConfirmInfoJumpCallback(private val activity: ConfirmInfoActivity) :
    (Boolean, String?, String?, String?) -> Unit {

    override fun invoke(fromJumpLink: Boolean, mainTab: String?, subTab: String?, extra: String?) {
        val iHomeService = AxisService.getService(IHomeService::class.java)
        if (iHomeService != null) {
            // extra is passed as the push link only when fromJumpLink is true; otherwise null is
            // passed.
            iHomeService.toHome(activity, true, mainTab, subTab, pushLink = if (fromJumpLink) extra else null)
        }
    }
}
