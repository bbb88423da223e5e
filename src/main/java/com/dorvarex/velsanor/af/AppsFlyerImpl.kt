/*
 * Sets up AppsFlyer attribution and forwards conversion results to the IWellato service.
 * initialize records the channel in preferences, registers the conversion and purchase-validation
 * listeners and initializes the SDK. It then waits for IWellato.updateHdid to return an id, which
 * becomes the customer user id before start runs on the main thread. A successful conversion sets
 * BasicConfig's initialized flag from af_status and reports the data as JSON, with a timestamp and
 * the AppsFlyer id added.
 */
package com.dorvarex.velsanor.af

import android.app.Application
import android.content.Context
import app.channel.AppChannel
import app.log2.Log2
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerInAppPurchaseValidatorListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.wellato.api.IWellato
import org.json.JSONObject
import service.AxisService
import tv.athena.util.AppContext

class AppsFlyerImpl {

    private val tag: String = "AppsFlyer"
    private val prefsName = "appsflyer-data"
    private val apiKey = "YOUR_APPSFLYER_DEV_KEY"
    /**
     * Null until initialize runs, and getAppsFlyerId returns an empty string while it is null.
     */
    private var application: Application? = null

    fun setCustomerUserId2(hdid: String) {
        Log2.info(tag, "setCustomerUserId hdid:$hdid")
        AppsFlyerLib.getInstance().setCustomerUserId(hdid)
    }

    /**
     * Builds the string reported to IWellato: a non-empty map gains two keys and is serialized as
     * JSON, and a null or empty map becomes an empty string.
     */
    private fun reportConversionData(conversionData: MutableMap<String, Any>?) {
        val str =
            if (conversionData?.isNotEmpty() == true) {
                // Writes into the listener's own map, so for example {af_status=Organic} ends up
                // with three entries.
                conversionData["attribution_time"] = System.currentTimeMillis()
                conversionData["appsflyer_id"] = getAppsFlyerId(application)
                Log2.info(tag, "conversionData not empty!")
                JSONObject(conversionData.toMap()).toString()
            } else {
                ""
            }
        Log2.info(tag, "data:$str")

        // Nothing is reported when the service lookup returns null.
        AxisService.serviceLookup.getService(IWellato::class.java)?.reportAppsflyer(str)
    }

    fun initialize(context: Application) {

        application = context
        AppChannel.instance.apply {
            val afChannel = afChannel
            Log2.info(tag, "channel:$afChannel")
            if (afChannel == defaultChannel) {
                // Each key is written only when it is absent, so the first recorded value survives
                // later channel changes, and a device that has seen both kinds of channel can hold
                // both keys.
                if (!context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).contains("INSTALL_STORE")) {
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                        .edit().putString("INSTALL_STORE", afChannel).apply()
                }
            } else {
                if (!context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).contains("preInstallName")) {
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                        .edit().putString("preInstallName", afChannel).apply()
                }
            }
        }

        val conversionListener = object : AppsFlyerConversionListener {

            override fun onConversionDataSuccess(data: Map<String, Any>?) {
                Log2.infoFormat(tag, "onConversionDataSuccess:%s", data.toString())
                // True only when af_status equals Non-organic; null data or any other status sets
                // false.
                BasicConfig.setInitialized(data?.get("af_status") == "Non-organic")
                // Data that is null or fails the safe cast reaches reportConversionData as null
                // and is reported as an empty string.
                reportConversionData(data as? MutableMap<String, Any>?)
            }

            override fun onAppOpenAttribution(data: MutableMap<String, String>) {
                Log2.infoFormat(tag, "onAppOpenAttribution:%s", data.toString())
            }

            override fun onAttributionFailure(error: String) {
                Log2.infoFormat(tag, "onAttributionFailure: %s", error)
            }

            override fun onConversionDataFail(error: String?) {
                Log2.infoFormat(tag, "onConversionDataFail:%s", error.toString())
            }

        }

        // init runs here, while start is called only later from the updateHdid callback.
        AppsFlyerLib.getInstance().init(
            apiKey,
            conversionListener,
            context
        )
        AppsFlyerLib.getInstance().setDebugLog(AppContext.isDebuggable)
        AppsFlyerLib.getInstance().setCollectAndroidID(true)
        AppsFlyerLib.getInstance().setCollectIMEI(false)

        AppsFlyerLib.getInstance().registerValidatorListener(
            BasicConfig.appContext,
            object : AppsFlyerInAppPurchaseValidatorListener {
                override fun onValidateInApp() {
                    Log2.info(tag, "onValidateInApp: ")
                }

                override fun onValidateInAppFailure(error: String) {
                    Log2.infoFormat(tag, "onValidateInAppFailure:%s", error)
                }
            }
        )
        // If the IWellato service is missing, start never runs and no customer user id is set.
        AxisService.serviceLookup.getService(IWellato::class.java)?.updateHdid(context) {
            // The customer user id is set just before start, so start runs with the hdid already
            // in place.
            MainThreadExecutor.instance.runOnMainThread {
                setCustomerUserId2(it)
                AppsFlyerLib.getInstance().start(
                    context,
                    apiKey,
                    object : AppsFlyerRequestListener {
                        override fun onSuccess() {
                            Log2.info(tag, "onSuccess")
                            // Called only for its logging; the returned id is discarded.
                            getAppsFlyerId(context)
                        }

                        override fun onError(statusCode: Int, error: String) {
                            Log2.info(tag, "onError $statusCode $error")
                        }
                    })
                Log2.info(tag, "init execute startTracking hdid=$it")
            }
        }
    }

    /**
     * Returns the AppsFlyer UID, or an empty string when the context is null or the SDK returns
     * null; the attribution id is only logged.
     */
    private fun getAppsFlyerId(context: Application?): String {
        if (context == null) {
            return ""
        }
        val afid = AppsFlyerLib.getInstance().getAppsFlyerUID(context) ?: ""
        Log2.info(tag, "dumpAFid:$afid")

        val attributionId =
            AppsFlyerLib.getInstance().getAttributionId(context)
        Log2.info(tag, "attributionId:$attributionId")
        return afid
    }
}
