/*
 * Sets up the Thunder engine and subscribes to, or unsubscribes from, the room's broadcast
 * channels, picking ids by the current environment. subscribeAll registers a string topic built
 * from the app id and ZeusSid.sid, and registers the broadcast group type for both the room sid
 * and the fixed id 8877. unsubscribeAll undoes those same registrations, so both must build the
 * topic and group type the same way. The app id is worked out once and cached, while the broadcast
 * group type is read from the environment on every call.
 */
package com.duowan.voice.zeus.thunder

import com.duowan.voice.videochat.VideoChatConfig
import com.duowan.voice.zeus.ThunderManager
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.LiveSdkBeatHeartHelper
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.service.request.RequestHelper2
import com.thunder.livesdk.ThunderVideoEncoderConfiguration
import com.dorvarex.velsanor.BuildConfig
import app.env.EnvSettings
import app.core.BillingResultFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.live.component.videoeffect.IVideoEffectService
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

object LiveSdkManager {

    /**
     * Kotlin's lazy computes this on first access, so the environment read then fixes the app id
     * for the rest of the process.
     */
    val APPID = lazy { getServiceAppId() }

    fun subscribeAll() {
        // For app id 100 and sid 5 the topic is lpfm2_100_5; unsubscribeAll rebuilds this exact
        // string.
        val apolloTopic = "lpfm2_${getAppId()}_${ZeusSid.sid}"
        val groupTypes: MutableSet<String> = LinkedHashSet()
        groupTypes.add(apolloTopic)
        // Both outcome callbacks are empty, so the subscription result has no effect here.
        BillingResultFormatter.subscribeStr(
            groupTypes,
            object : ISubscribeGroupTypeCallback {
                override fun onSuccess(context: String, result: Int) {
                }

                override fun onFail(resultCode: ServiceFailResult, e: Exception?) {
                }
            }
        )
        RequestHelper2.registerGroup(getBroadcastGroupType(), ZeusSid.sid)
        // The same group type is also registered under the fixed id 8877, which unsubscribeAll
        // removes again.
        RequestHelper2.registerGroup(getBroadcastGroupType(), 8877L)

        // Touching the instance makes sure the heartbeat helper exists
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // Main.immediate runs this at once when already on the main thread, so the object is
            // then initialised before subscribeAll returns.
            LiveSdkBeatHeartHelper
        }
    }


    /**
     * Creates the engine if needed and then configures it; each later engine call is skipped if
     * engine is still null.
     */
    fun setupEngine() {
        ThunderManager.ensureEngine()
        ThunderManager.engine?.setRemotePlayType(1)
        ThunderManager.engine?.setVideoEncoderConfig(ThunderVideoEncoderConfiguration(3, 1))
        ThunderManager.engine?.setRoomMode(6)
        // The video effect service is initialised only when the service locator returns one.
        ServiceLocator.get<IVideoEffectService>(IVideoEffectService::class.java)?.apply {
            init()
        }
        ThunderManager.engine?.enableCaptureVolumeIndication(1500, 0, 0, 0)
        ThunderManager.engine?.setAudioVolumeIndication(1500, 0, 0, 0)
    }


    /**
     * The service app id of the current environment, the one the log-in uses ([BuildConfig]:
     * product, test or dev)
     */
    fun getServiceAppId(): Long {
        // Any environment other than PRODUCT or DEV uses the test app id.
        return when (EnvSettings.getEnv()) { Env.PRODUCT -> BuildConfig.service_appid_product; Env.DEV -> BuildConfig.service_appid_dev; else -> BuildConfig.service_appid_test }
    }

    fun getAppId(): Long {
        return APPID.value
    }

    /**
     * In the production environment the broadcast group type comes from
     * [VideoChatConfig.broadcastGroupTypeProduct], otherwise from [VideoChatConfig.broadcastGroupTypeTest]
     */
    fun getBroadcastGroupType(): Long {
        return if (EnvSettings.getEnv() === Env.PRODUCT) VideoChatConfig.broadcastGroupTypeProduct.toLong() else VideoChatConfig.broadcastGroupTypeTest.toLong()
    }

    /**
     * Reset some states/resources here
     */
    fun unsubscribeAll(uid: Long) {
         ServiceLocator.get(IGiftUIService::class.java)?.apply {
             unRegisterRevenueBroadcast(ZeusSid.sid)
         }
        // If ZeusSid.sid has changed since subscribing, this names a different topic from the one
        // subscribed.
        val apolloTopic = "lpfm2_${getAppId()}_${ZeusSid.sid}"
        val groupTypes: MutableSet<String> = LinkedHashSet()
        groupTypes.add(apolloTopic)
        BillingResultFormatter.unsubscribeStr(
            groupTypes,
            object : ISubscribeGroupTypeCallback {
                override fun onSuccess(context: String, result: Int) {

                }

                override fun onFail(resultCode: ServiceFailResult, e: Exception?) {
                }
            }
        )

        val gc: Long? = getBroadcastGroupType()
        with(RequestHelper2) {
            // Removes both registrations made in subscribeAll: the room sid and 8877.
            unregisterGroup(getBroadcastGroupType(), ZeusSid.sid)
            unregisterGroup(gc ?: 0L, 8877L)
        }
    }

}
