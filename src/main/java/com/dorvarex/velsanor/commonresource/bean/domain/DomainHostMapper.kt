package com.dorvarex.velsanor.commonresource.bean.domain

import android.net.Uri
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import app.log2.Log2
import app.core.MessageResponse
import tv.athena.config.manager.AppConfig
import tv.athena.service.api.ServiceFailResult

object DomainHostMapper {
    /**
     * Null and empty both mean no replacement.
     */
    private var hostReplaceMap: Map<String, String>? = null

    /**
     * 获取域名替换列表
     */
    private fun queryClientDomainNames(callBack: IDataCallback<VelsanorRcs.GetClientDomainNameResp>?) {
        Log2.info("DomainExt", "queryClientDomainName")
        val req = VelsanorRcs.GetClientDomainNameReq()

        val request = RpcRequest()
        request.functionName = "getClientDomainNames"
        request.serverName = "rcs"
        request.reqParam = req
        VelsaNorRpcService.sendRequest(request, object : VelsaNorRpcService.CallBack<VelsanorRcs.GetClientDomainNameResp> {
            override fun onMessageSuccess(response: MessageResponse<VelsanorRcs.GetClientDomainNameResp>) {
                Log2.info("DomainExt", "queryClientDomainName success, response = ${response.message}")
                // Only code 0 is success. Any other code reports -1 with the server message.
                if (response.message.code == 0) {
                    callBack?.onDataLoaded(response.message)
                } else {
                    callBack?.onDataNotAvailable(-1, response.message.message)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.error("DomainExt", "queryClientDomainName fail, error = $errorCode, ex:$e")
                callBack?.onDataNotAvailable(-1, errorCode.toString())
            }

            override fun get(): VelsanorRcs.GetClientDomainNameResp {
                return VelsanorRcs.GetClientDomainNameResp()
            }
        })
    }

    fun setHostReplaceMap(map: Map<String, String>?) {
        Log2.info("DomainExt", "setHostReplaceMap $map")
        hostReplaceMap = map
        // A null map clears replacement and skips the AppConfig check.
        if (map != null) {
            // Checked against the host as Uri parses it, the same way replaceHostInUrl reads
            // hosts.
            val host = Uri.parse("http://apipubless.service.example").host ?: ""
            if (map.containsKey(host)) {
                AppConfig.refresh()
            }
        }
    }

    /**
     * 替换 host
     * @param originHost 原始 host
     * @return 替换后的 host
     */
    fun replaceHost(originHost: String): String {
        // Hosts absent from the map, or any host when the map is null, come back unchanged.
        return hostReplaceMap?.get(originHost) ?: originHost
    }

    /**
     * 判断 hostReplaceMap 是否为空
     */
    fun isHostReplaceMapEmpty(): Boolean {
        return hostReplaceMap == null || hostReplaceMap!!.isEmpty()
    }

    /**
     * The request is asynchronous. URLs rewritten before the response arrives use the previous
     * map.
     */
    fun refreshDomainNames() {
        queryClientDomainNames(object : IDataCallback<VelsanorRcs.GetClientDomainNameResp> {
            override fun onDataLoaded(result: VelsanorRcs.GetClientDomainNameResp) {
                val map = mutableMapOf<String, String>()
                // Drops entries with a blank name or the same origin and new name.
                result.data?.forEach { item ->
                    if (item.originName.isNotBlank() &&
                        item.newName.isNotBlank() &&
                        item.originName != item.newName
                    ) {
                        map[item.originName] = item.newName
                    }
                }
                // An empty result keeps the previous map, so a refresh never clears replacements.
                if (map.isNotEmpty()) {
                    setHostReplaceMap(map)
                }
            }

            // The failure is already logged. The current map stays in use.
            override fun onDataNotAvailable(i: Int, desc: String) {
            }
        })
    }
}
