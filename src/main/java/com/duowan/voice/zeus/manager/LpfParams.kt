/*
 * Builds the string map of common parameters that ZeusAllRepository.sendRequest puts on each
 * request it sends, reading device, locale, app, network and identity values from utility objects
 * and registered services on every call. The only state is a sequence counter that moves forward
 * once per call and feeds the seqId entry.
 */
package com.duowan.voice.zeus.manager

import android.annotation.SuppressLint
import android.os.Build
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.util.VersionUtil

/*
 * 请求携带的公共参数
 * */
object LpfParams {

    /**
     * Goes up once per buildParams call and is never reset; only its value modulo 1000 reaches the
     * request, so counts 2 and 1002 give the same suffix.
     */
    private var seqCounter: Long = 0L

    @SuppressLint("MissingPermission")
    fun buildParams(isNew: Boolean? = true): Map<String, String> {
        // Each call builds a new map. For seqId, a clock of 12345 ms with the counter at 1002
        // gives 12345 * 1000 + 2 = 12345002.
        return mutableMapOf<String, String>().apply{
            // Millisecond timestamp followed by a rolling three-digit counter
            put(
                "lpf_seqId", (System.currentTimeMillis() * 1000 + (seqCounter++) % 1000).toString()
            )
            put("lpf_country", DeviceUtil.getCountry())
            put("lpf_language", LanguageUtils.getAppLanguage())
            put("lpf_osLanguage", LanguageUtils.getSystemLanguage())
            put("lpf_compAppid", LiveSdkManager.getAppId().toString())
            put("lpf_stype", "1")
            // Throws if no IWellato service is registered.
            put("lpf_hdid", ServiceLocator.getService(IWellato::class.java)!!.getHdid())
            // Looks the service up a second time, so the same missing-service throw applies here.
            put("lpf_hid", ServiceLocator.getService(IWellato::class.java)!!.hid2())
            // The version and the channel package name further down are fixed literals, not values
            // read from the installed app.
            put("lpf_version", "2.1.1")
            put("lpf_mem", DeviceUtil.getTotalMemory().toString())
            put("lpf_osVersion", DeviceUtil.getOsVersion())
            put("lpf_machine", Build.MODEL?.trim() ?: "")
            put("lpf_nt", NetworkUtils.getNetworkType(BasicConfig.appContext).toString())
            put("lpf_buildNum", VersionUtil.getVersionInfo(BasicConfig.appContext).versionCode.toString())
            put("lpf_channelPackageName", "funmet")
        }

    }
}
