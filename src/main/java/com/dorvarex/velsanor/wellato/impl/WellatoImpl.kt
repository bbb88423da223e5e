/*
 * Implements the IWellato service mostly by handing analytics reports to the WellatoSDK singleton
 * and WellatoManager. It also manages the device HDID. The SDK callback passes through the private
 * updateHdid, which stores the value in memory, in the common request header and in
 * CommonPreferences. getHdid reloads the cache from that preference whenever it is empty. init
 * initialises the manager, sends the install-only device report and then starts the HDID request,
 * in that order.
 */
package com.dorvarex.velsanor.wellato.impl

import android.content.Context
import app.analytics.wellato.WellatoManager
import app.auth.AccountManager
import app.channel.AppChannel
import app.log2.Log2
import prefs.CommonPreferences
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.ICommonHeader
import service.AxisService
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContext as RuntimeInfo
import tv.athena.util.FP

@ServiceRegister(serviceInterface = IWellato::class)
class WellatoImpl : IWellato {
    /**
     * In-memory HDID. It is filled by the private updateHdid or loaded on demand by getHdid; an
     * empty value means it has not been loaded yet.
     */
    private var hdidCache: String = ""
    override fun init(context: Context) {
        WellatoManager.initWellato(context)
        reportDeviceOnly("INSTALL_DEVICE_ONLY")
        // Until the SDK callback arrives, getHdid can only return an HDID that was saved in
        // preferences earlier.
        updateHdid(context)
    }

    override fun setUserAgreed(agreed: Boolean) {
        WellatoSDK.instance().setUserAgreed(agreed)
    }

    override fun updateHdid(context: Context, hdidExt: ((String) -> Unit)?) {
        // The callback passes a String, so it resolves to the private overload, which stores the
        // value and then invokes hdidExt.
        WellatoSDK.instance().getHdid(context, {
            updateHdid(it, hdidExt)
        })
    }

    override fun getHdid(): String {
        try {
            // Preferences are read only while the cache is empty. If a saved value "abc" exists,
            // the first call caches it and later calls skip the read. If nothing was saved, every
            // call reads again.
            if (hdidCache.isEmpty()) {
                // A null preferences instance or a null string makes the !! throw; the catch below
                // logs it, and the still-empty cache is returned.
                val tmpHdid = CommonPreferences.getOrCreate()!!
                    .getString(WELLATO_HDID_PREF_KEY, "")!!
                hdidCache = tmpHdid
                Log2.info("WellatoImpl", "getHdid hdidCache from CommonPref $tmpHdid")
            }
        } catch (e: Throwable) {
            Log2.errorWithThrowable("WellatoSDK getHdid ", e.message ?: "", e)
        }

        return hdidCache
    }

    override fun getMac(): String {
        try {
            // Returns an empty string when there is no app context or the SDK call throws.
            if (RuntimeInfo.sAppContext != null) {
                return WellatoSDK.instance().getMac(RuntimeInfo.sAppContext)
            }
        } catch (e: Throwable) {
            Log2.errorWithThrowable("WellatoSDK getMac ", e.message ?: "", e)
        }
        return ""
    }

    override fun getHid(context: Context?): String {
        // A null context falls back to the BasicConfig application context.
        return WellatoSDK.instance().getHid(context ?: BasicConfig.getAppContext())
    }

    override fun getWellatoAppKey(): String {
        return WellatoManager.appKey
    }

    override fun getChannel(): String {
        return AppChannel.afChannel
    }

    private fun updateHdid(hdid: String, hdidExt: ((hdid: String) -> Unit)?) {
        Log2.info("WellatoImpl", "updateHdid hdid:$hdid")
        // The cache is set first, so getHdid sees the new value even if a later step throws. The
        // header is updated only when ICommonHeader is registered. The preference keeps the value
        // for the next launch, and hdidExt runs last.
        hdidCache = hdid
        AxisService.serviceLookup.getService(ICommonHeader::class.java)
            ?.updateCommonHeader("hdid", hdid)
        CommonPreferences.getOrCreate()!!.putString(WELLATO_HDID_PREF_KEY, hdid)
        hdidExt?.invoke(hdid)
    }

    override fun registerChannelEvent(sid: Long, hashMap: HashMap<String, String>) {
        WellatoSDK.instance().reportRegisterEvent(sid, hashMap)
        Log2.info("WellatoImpl", "registerChannelEvent:$sid")
    }

    override fun reportReturnCode(
        state: Int,
        uri: String,
        usingtime: Long,
        code: String,
        moreinfo: Map<String, String>
    ) {
        WellatoSDK.instance().reportReturnCode(state, uri, usingtime, code, moreinfo)
    }


    override fun reportLogin() {
        Log2.info("WellatoUtils", "uid:${AccountManager.getLoggedInUserId()}")
        // Reports whatever user id AccountManager holds at the moment of the call.
        WellatoSDK.instance().reportLogin(AccountManager.getLoggedInUserId())
    }

    override fun reportCount(
        event: Int,
        sgin: String?,
        key: String?,
        value: Long,
        isUpd: Int
    ) {
        WellatoSDK.instance().reportCount(event, sgin, key, value, isUpd)
    }

    override fun reportStatisticContent(act: String, map: Map<String, String>) {
        // When FP.empty holds for the map, nothing is reported.
        if (FP.empty(map)) {
            return
        }
        val statisContent = StatisContent()
        // Each map entry is copied unchanged into the SDK's StatisContent under its own key.
        for (entry in map) {
            statisContent.put(entry.key, entry.value)
        }
        WellatoSDK.instance().reportStatisticContent(act, statisContent)

    }

    override fun sendEvent(event: String, label: String, vararg args: String) {
        Log2.debug("WellatoImpl", "event = $event, label = $label,args=${args.contentToString()}")
        // The label is forwarded as the sgin argument, and the current logged-in user id is
        // attached.
        sendTimesEvent(
            AccountManager.getLoggedInUserId(),
            event,
            label,
            *args
        )
    }

    override fun sendEvent(event: String, label: String, properties: Map<String, String>) {
        Log2.debug("WellatoImpl", "event = $event, label = $label,property=$properties")
        val property = Property()
        // Entries keep their own keys here, unlike the vararg overload, which numbers them.
        for (entry in properties) {
            property.putString(entry.key, entry.value)
        }
        WellatoSDK.instance()
            .reportTimesEvent(AccountManager.getLoggedInUserId(), event, label, property)
    }


    override fun appRun() {
        WellatoSDK.instance().appRun()
    }


    // Arguments are reported as key1, key2, ... in their given order.
    private fun sendTimesEvent(uid: Long, event: String?, sgin: String?, vararg args: String) {
        // With ("x", "y") the SDK receives key1=x and key2=y; with no arguments it receives a null
        // property instead of an empty one.
        if (args.isNotEmpty()) {
            val property = Property()
            args.withIndex().forEach {
                val key = "key${it.index + 1}"
                property.putString(key, it.value)
            }
            WellatoSDK.instance().reportTimesEvent(uid, event, sgin, property)
        } else {
            WellatoSDK.instance().reportTimesEvent(uid, event, sgin, null)
        }
    }

    override fun reportPushToken(token: String) {
        WellatoSDK.instance().reportPushToken(token)
    }

    override fun reportDeviceOnly(code: String) {
        // init calls this with "INSTALL_DEVICE_ONLY" before the HDID request starts.
        InstallAndRegisterReport.reportDeviceOnly(code)
    }

    override fun reportAppsflyer(data: String) {
        WellatoSDK.instance().reportAppsflyer(data)
    }

    override fun reportCount(event: Int, sgin: String?, key: String?, value: Long) {
        // This overload has no isUpd argument, so the SDK's own four-argument variant handles that
        // case.
        WellatoSDK.instance().reportCount(event, sgin, key, value)
    }

    companion object {
        /**
         * getHdid reads and updateHdid writes under this key; renaming it would drop HDIDs saved
         * by earlier runs.
         */
        private const val WELLATO_HDID_PREF_KEY = "WELLATO_HDID_PREF_KEY"
    }

}
