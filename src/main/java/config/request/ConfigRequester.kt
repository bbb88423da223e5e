package config.request

import org.json.JSONObject
import service.AxisService
import tv.athena.config.http.ConfigApi
import tv.athena.config.manager.data.ConfigResponse
import tv.athena.config.manager.data.ConfigRequest
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.util.FP

/**
 * Picks the config request from FP.empty on extendInfo. JSONObject(String) throws JSONException when extendInfo is
 * not valid JSON. The !! throws if IHttpService is not registered.
 */
object ConfigRequester {

    fun buildRequest(request: ConfigRequest): IRequest<ConfigResponse> {
        return if (!FP.empty(request.extendInfo)) {
            val requestJson = JSONObject()
            request.toMap().entries.map { requestJson.put(it.key, it.value) }
            // The extendInfo value is nested as a JSON object under extendInfo, alongside the toMap() entries
            // at the top level.
            requestJson.put("extendInfo", JSONObject(request.extendInfo))
            val apis = AxisService.getService(IHttpService::class.java)!!
            apis.create(ConfigApi::class.java).postConfigs("application/json", requestJson.toString())
        } else {
            val apis = AxisService.getService(IHttpService::class.java)!!
            apis.create(ConfigApi::class.java).getConfigs(request.toMap())
        }
    }
}
