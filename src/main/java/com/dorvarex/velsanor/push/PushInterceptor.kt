package com.dorvarex.velsanor.push

import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.yy.pushsvc.bridge.IPushMsgInterceptor
import service.ServiceLocator

/**
 * Lets the push service's notification interceptor (see [IPushService.interceptor]) take a push
 * before the SDK shows it. A payload that is not a [NotifyInfo] passes.
 */
class PushInterceptor : IPushMsgInterceptor {
    override fun intercept(msgId: Long, payload: ByteArray, channelType: String): Boolean {
        val info = runCatching { JsonUtil2.fromJson(String(payload, Charsets.UTF_8), NotifyInfo::class.java) }.getOrNull()
            ?: return false
        return ServiceLocator.getService(IPushService::class.java)?.interceptor()?.intercept(info) == true
    }
}
