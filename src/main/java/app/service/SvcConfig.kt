/*
 * Collects service settings through chained setters, each storing its value and returning the
 * object, then apply() starts the stored IService with them. apply() reads the values at call
 * time, so setters must run before it for their values to take effect; it also hands the service
 * to BillingResultFormatter and logs the settings.
 */
package app.service

import app.core.BillingResultFormatter
import log.Logger
import tv.athena.service.api.ISvcConfig
import tv.athena.service.api.hide.IService

object SvcConfig : ISvcConfig {
    /**
     * Stays null until setIService; while null, apply() skips start but still sets
     * BillingResultFormatter.service to null.
     */
    private var service: IService? = null
    private var appId: Long = 0
    private var serverIp = ""
    private var serverPort = 80
    private var areaCode = ""
    /**
     * Used as is unless setSCode runs before apply().
     */
    private var sCode = 50230
    private var defaultHeaders: Map<String, String> = mutableMapOf()
    private var defaultRouteArgs: Map<String, String> = mutableMapOf()

    override fun apply(): Boolean {
        // Set before start, so BillingResultFormatter and this object refer to the same IService.
        BillingResultFormatter.service = service
        service?.start(appId, areaCode, serverIp, serverPort, defaultHeaders, defaultRouteArgs, sCode)
        Logger.info("SvcConfig", "service config: " +
                "iService: $service" +
                " appId: $appId" +
                " serverIp: $serverIp" +
                "serverPort: $serverPort" +
                "areaCode: $areaCode" +
                "sCode: $sCode" +
                "defaultHeaders: $defaultHeaders" +
                "defaultRouteArgs: $defaultRouteArgs"
        )
        return false
    }

    override fun setAppId(appId: Long): ISvcConfig {
        this.appId = appId
        return this
    }

    override fun setDefaultHeaders(headers: Map<String, String>): ISvcConfig {
        this.defaultHeaders = headers
        return this
    }

    override fun setDefaultRouteArgs(routeArgs: Map<String, String>): ISvcConfig {
        this.defaultRouteArgs = routeArgs
        return this
    }

    override fun setIService(service: IService): ISvcConfig {
        this.service = service
        return this
    }

    override fun setSCode(sCode: Int): ISvcConfig {
        this.sCode = sCode
        return this
    }

    override fun setServerIp(serverIp: String): ISvcConfig {
        this.serverIp = serverIp
        return this
    }

    override fun setServerPort(serverPort: Int): ISvcConfig {
        this.serverPort = serverPort
        return this
    }

    /**
     * Returns SvcConfig instead of ISvcConfig; chaining works the same way.
     */
    override fun setAreaCode(areaCode: String): SvcConfig {
        this.areaCode = areaCode
        return this
    }
}
