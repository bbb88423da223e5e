package com.dorvarex.velsanor.jsmodule

import android.os.Build
import app.auth.AccountManager
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.webview.api.IJsApiInterceptor
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import app.log2.Log2
import org.json.JSONObject
import service.AxisService
import tv.athena.util.AppContext
import com.dorvarex.velsanor.framework.util.VersionUtil as AppVersionHelper
import tv.athena.util.NetworkUtils

class DeviceJsModule : IJsApiModule {

    /**
     * These values are the method names the web page sends and invoke matches, so renaming one
     * breaks existing pages.
     */
    @JvmField
    val networkStatus = "networkStatus"
    @JvmField
    val hdid = "hdid"
    @JvmField
    val hid = "hid"
    @JvmField
    val appVersion = "appVersion"
    @JvmField
    val deviceInfo = "deviceInfo"
    @JvmField
    val device = "device"
    /**
     * Compared with the NetworkUtils.getCarrierName result. Only these three map to a known
     * carrier.
     */
    @JvmField
    val cmcc = "CMCC"
    @JvmField
    val ctl = "CTL"
    @JvmField
    val unicom = "UNICOM"
    @JvmField
    val unknown = "Unknown"

    override fun moduleName(): String {
        return device
    }

    companion object {
        const val TAG = "DeviceModule"
    }

    /**
     * Dispatches on the exact, case-sensitive method name. Any other name, including the module
     * name itself, returns ResultData(-1) as JSON and never calls back.
     */
    override fun invoke(method: String, param: String, callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        Log2.info(TAG, "invoke method:$method")
        return if (method == networkStatus) {
            queryNetworkStatus(callback, webApi)
        } else if (method == hdid) {
            queryHdid(callback, webApi)
        } else if (method == hid) {
            queryHid(callback, webApi)
        } else if (method == appVersion) {
            queryAppVersion(callback, webApi)
        } else if (method == deviceInfo) {
            queryDeviceInfo(callback, webApi)
        } else {
            toJson3(ResultData(-1))
        }
    }

    /**
     * This module holds no state, so there is nothing to free.
     */
    override fun release() {

    }

    fun queryHdid(callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        try {
            // The !! throws when the IWellato service is absent. The catch then logs and returns
            // JSON null without calling back.
            var hdid = AxisService.serviceLookup.getService(IWellato::class.java)!!.getHdid()
            // The callback gets the single-quoted form and the return value gets the plain JSON.
            // Every query follows this split.
            callback?.invokeCallback(quote2(hdid))
            return JsonHelper.toJson(hdid)
        } catch (e: Exception) {
            Log2.infoFormat(TAG, "hdid error = %s", e.toString())
        }
        return toJson3(JsonNull())
    }

    fun getNetworkStatus(): Int {
        // 1 means connected and 0 means not. deviceInfo uses the same encoding.
        return if (NetworkUtils.isNetworkConnected(AppContext.getContext())) 1 else 0
    }

    fun queryNetworkStatus(callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        try {
            var status = getNetworkStatus()
            callback?.invokeCallback(quote2(status))
            return JsonHelper.toJson(status)
        } catch (e: Exception) {
            Log2.infoFormat(TAG, "networkStatus error = %s", e.toString())
        }
        return toJson3(JsonNull())
    }

    fun queryDeviceInfo(callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        try {
            var deviceInfo = JsonObject()
            // webApi!! throws when there is no web API. The whole object is then dropped and JSON
            // null is returned.
            deviceInfo.addProperty("appVersion", AppVersionHelper.getVersionInfo(webApi!!.activity).versionName) //app版本号
            deviceInfo.addProperty("carrier", getCarrierCode()) //运营商code，移动：1，联通：2，电信：3
            deviceInfo.addProperty("carrierName", getCarrierName()) //运营商翻译（中文）
            // A missing IWellato service leaves mac, hdid and hid as null. Only channel falls back
            // to an empty string.
            deviceInfo.addProperty("deviceMac", AxisService.serviceLookup.getService(IWellato::class.java)?.getMac())//mac地址
            deviceInfo.addProperty("deviceName", Build.DEVICE) //手机型号
            deviceInfo.addProperty("hdid", AxisService.serviceLookup.getService(IWellato::class.java)?.getHdid()) //hdid
            deviceInfo.addProperty("hid", AxisService.serviceLookup.getService(IWellato::class.java)?.hid2()) //hid
            deviceInfo.addProperty("networkStatus", getNetworkStatus())  // 网络状态 1：联网，0 网络不可用
            deviceInfo.addProperty("system", "Android") //系统
            deviceInfo.addProperty("systemVersion", Build.VERSION.RELEASE) //android 当前系统版本
            deviceInfo.addProperty("uid", AccountManager.getLoggedInUserId()) //uid
            deviceInfo.addProperty("pcid", Auth.getPcid())
            deviceInfo.addProperty("channel", AxisService.serviceLookup.getService(IWellato::class.java)?.getChannel() ?: "")
            // The object is serialized and then quoted as a string, so JS receives text it must
            // parse, not an object.
            callback?.invokeCallback(JSONObject.quote(deviceInfo.toString()))
            return JSONObject.quote(deviceInfo.toString())
        } catch (e: Exception) {
            Log2.infoFormat(TAG, "deviceInfo error = %s", e.toString())
        }
        return JsonUtil2.toJson(JsonNull())
    }

    /**
     * 获取运营商名称
     */
    fun getCarrierName(): String {
        // Without the privacy service the carrier is still read. Only an explicit refusal of the
        // agreement gives an empty name.
        val iPrivacyService = AxisService.serviceLookup.getService(IPrivacyService::class.java)
        if (iPrivacyService != null) {
            if (!iPrivacyService.isAgreePrivacyAgreement()) {
                return ""
            }
        }
        val carrierName = NetworkUtils.getCarrierName(AppContext.getContext())
        return if (carrierName == cmcc) {
            "中国移动"
        } else if (carrierName == unicom) {
            "中国联通"
        } else if (carrierName == ctl) {
            "中国电信"
        } else {
            "未知"
        }
    }

    fun queryAppVersion(callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        try {
            // Reports versionCode, while deviceInfo reports versionName.
            val version = AppVersionHelper.getVersionInfo(webApi!!.activity).versionCode
            callback?.invokeCallback(quote2(version))
            return JsonHelper.toJson(version)
        } catch (e: Exception) {
            Log2.infoFormat(TAG, "appVersion error = %s", e.toString())
        }
        return toJson3(JsonNull())
    }

    fun getCarrierCode(): Int {
        // 0 means the privacy agreement was refused, 1 to 3 a known carrier, and 65535 anything
        // else. So 0 never means an unknown carrier.
        val iPrivacyService = AxisService.serviceLookup.getService(IPrivacyService::class.java)
        if (iPrivacyService != null) {
            if (!iPrivacyService.isAgreePrivacyAgreement()) {
                return 0
            }
        }
        val carrierName = NetworkUtils.getCarrierName(AppContext.getContext())
        return if (carrierName == cmcc) {
            1
        } else if (carrierName == unicom) {
            2
        } else if (carrierName == ctl) {
            3
        } else {
            65535
        }
    }

    fun queryHid(callback: IJsApiModule.IJSCallback?, webApi: IJsSupportWebApi?): String {
        try {
            // Falls back to an empty string, so a missing service still calls back instead of
            // returning JSON null.
            var hid = AxisService.serviceLookup.getService(IWellato::class.java)?.hid2() ?: ""
            callback?.invokeCallback(quote2(hid))
            return JsonHelper.toJson(hid)
        } catch (e: Exception) {
            Log2.infoFormat(TAG, "hid error = %s", e.toString())
        }
        return toJson3(JsonNull())
    }

    /**
     * This module adds no interceptor.
     */
    override fun interceptor(): IJsApiInterceptor? {
        return null
    }

    fun toJson3(data: Any?): String {
        return JsonHelper.toJson(data)
    }

    // JSON wrapped in single quotes, as passed to the JS callback
    fun quote2(data: Any?): String {
        return "'" + JsonHelper.toJson(data) + "'"
    }
}
