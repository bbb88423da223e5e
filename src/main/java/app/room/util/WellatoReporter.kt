/*
 * Sends room analytics events through IWellato, using event id "20702" with "0013" or "0012". Both
 * methods derive key2 the same way from the current user's gender.
 */
package app.room.util

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import java.util.HashMap
import service.ServiceLocator

class WellatoReporter {

    /**
     * 上报数据
     */
    fun reportRoomEvent(type: Int) {
        val reportParam = HashMap<String, String>()
        // key1 carries the caller's type as a decimal string.
        reportParam["key1"] = type.toString()
        // key2 is "1" only when user info exists and gender is not 0. A missing service, missing
        // info or a gender of 0 all give "0".
        reportParam["key2"] = (ServiceLocator.AxisService.getService(IUserService::class.java)
            ?.getCurrentUserInfo().takeIf { info ->
                info?.gender != 0
            } != null).let {
            if (it) "1" else "0"
        }
        // The double-bang throws if no IWellato service is registered.
        ServiceLocator.AxisService.getService(IWellato::class.java)!!
            .sendEvent("20702", "0013", reportParam);
    }

    fun reportExposure() {
        val reportParam = HashMap<String, String>()
        reportParam["key2"] = (ServiceLocator.AxisService.getService(IUserService::class.java)
            ?.getCurrentUserInfo().takeIf { info ->
                info?.gender != 0
            } != null).let {
            if (it) "1" else "0"
        }
        ServiceLocator.AxisService.getService(IWellato::class.java)!!
            .sendEvent("20702", "0012", reportParam);
    }
}
