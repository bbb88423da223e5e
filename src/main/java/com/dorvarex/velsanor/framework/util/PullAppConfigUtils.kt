/*
 * Decides when to pull app config again, using a PULL_APP_CONFIG bean. A pull can follow a return
 * to the foreground after a long enough background stay, a login, or a fixed timer. Background and
 * foreground events arrive through Sly, which the object registers with on first use. The
 * background time those events record feeds the foreground check. The login and foreground paths
 * return early when the bean is missing.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PullAppConfigBean
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object PullAppConfigUtils {
    /**
     * Stays 0 until the first background event, so a foreground event that comes before any
     * background event sees a huge elapsed time and passes the threshold.
     */
    private var lastBackgroundTime = 0L

    init {
        Sly.register(this)
    }

    @MessageBinding
    fun onAppBackgroundForeground(event: AppBackgroundForegroundEvent) {
        Log2.info(TAG, "onAppBackgroundForeground ${event.isBackground}")
        if (event.isBackground) {
            lastBackgroundTime = System.currentTimeMillis()
        } else {
            pullAppConfigOnForeground()
        }
    }

    private fun pullAppConfigOnForeground() {
        val pullAppConfigBean =
            AppConfigV2.getObject(AppConfigKey.PULL_APP_CONFIG, PullAppConfigBean::class.java)
                ?: return

        val time = System.currentTimeMillis() - lastBackgroundTime
        val frontSwitch = pullAppConfigBean.frontSwitch
        Log2.info(TAG, "frontPullAppConfig frontSwitch $frontSwitch time $time frontTime ${pullAppConfigBean.frontTime}")
        // frontTime is in seconds: with frontTime 300, a pull happens only after more than 300000
        // ms in the background.
        if (frontSwitch && time > pullAppConfigBean.frontTime * 1000L) {
            AppConfigV2.pullAppConfig()
        }
    }

    fun pullAppConfigOnLogin() {
        val pullAppConfigBean =
            AppConfigV2.getObject(AppConfigKey.PULL_APP_CONFIG, PullAppConfigBean::class.java)
                ?: return
        val loginSwitch = pullAppConfigBean.loginSwitch
        Log2.info(TAG, "loginPullAppConfig loginSwitch $loginSwitch")
        if (loginSwitch) {
            AppConfigV2.pullAppConfig()
        }
    }

    fun startTimingPullAppConfig() {
        GlobalScope.launch {
            val pullAppConfigBean =
                AppConfigV2.getObject(AppConfigKey.PULL_APP_CONFIG, PullAppConfigBean::class.java)
            Log2.info(TAG, "startTimingPullAppConfig $pullAppConfigBean")
            if ((pullAppConfigBean?.timingSwitch).isTrue()) {
                val timingTime = pullAppConfigBean!!.timingTime
                // Each call starts its own loop, and the first pull comes only after one full
                // delay, for example 60 s when timingTime is 60.
                launch {
                    repeat(Int.MAX_VALUE) {
                        Log2.info(TAG, "repeat")
                        delay(timingTime * 1000L)
                        AppConfigV2.pullAppConfig()
                    }
                }
            }
        }
    }

    private const val TAG = "PullAppConfigUtils"
}
