package app.zallalia

import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

object WellatoConfig {
    val channelParams: Map<String, Any>

    /**
     * Built once, on first access; the map is not refreshed afterwards.
     */
    init {
        val params = mutableMapOf<String, Any>()

        val wellato = ServiceLocator.getService(IWellato::class.java)
        // Throws on first access if the IWellato service is not registered yet.
        params["channelPackageName"] = wellato!!.getChannel()

        channelParams = params
    }
}
