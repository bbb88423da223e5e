/*
 * Initializes the channel SDK with a token provider, a country key and fixed flag and region
 * arguments.
 */
package com.duowan.voice.zeus.manager

import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.im.IIMChatService
import service.ServiceLocator
import tv.athena.live.api.UdbTokenProvider
import tv.athena.live.basesdk.channel.ChannelSDKManager

object ChannelSdkInitializer {
    fun init() {
        ChannelSDKManager.init(
            object : UdbTokenProvider {
                override fun getToken(): String {
                    return Auth.getAcrossBusinessAccessToken("signap")
                }
            },
            ServiceLocator.getIService(IIMChatService::class.java)?.getCountryKey() ?: "cn/private/share",
            true, "ap_southeast"
        )
    }
}
