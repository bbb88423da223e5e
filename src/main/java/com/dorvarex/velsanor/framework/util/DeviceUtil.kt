package com.dorvarex.velsanor.framework.util

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import java.util.Locale
import tv.athena.util.AppContext

/**
 * Device facts sent in request headers and reports: country, locale, CPU ABI, model and a stable
 * device id.
 *
 * The country is an upper-case ISO 3166 code. It comes from the SIM, then the mobile network, then
 * the default locale; telephony is only read after [init] was called with true.
 */
object DeviceUtil {

    private var readTelephony = false

    @Volatile
    private var country: String? = null

    @Volatile
    private var deviceId: String? = null

    /**
     * @param readTelephony whether the SIM and network country may be used. Resets the cached
     * country so the next read resolves it again.
     */
    @JvmStatic
    fun init(readTelephony: Boolean) {
        this.readTelephony = readTelephony
        country = null
    }

    @JvmStatic
    fun getCountry(): String {
        country?.let { return it }
        val resolved = resolveCountry()
        country = resolved
        return resolved
    }

    private fun resolveCountry(): String {
        if (readTelephony) {
            val tm = AppContext.getContext()?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val fromTelephony = try {
                tm?.simCountryIso?.takeIf { it.isNotBlank() } ?: tm?.networkCountryIso?.takeIf { it.isNotBlank() }
            } catch (e: SecurityException) {
                null
            }
            if (!fromTelephony.isNullOrBlank()) {
                return fromTelephony.uppercase(Locale.ROOT)
            }
        }
        return Locale.getDefault().country.uppercase(Locale.ROOT)
    }

    @JvmStatic
    fun getCountryCode(): String = getCountry()

    @JvmStatic
    fun getDefaultCountryCode(): String = getCountry()

    @JvmStatic
    fun getRegion(): String = getCountry()

    @JvmStatic
    fun getCompactCountryCode(): String = getCountry()

    /** Default locale in language_COUNTRY form, e.g. "en_US". */
    @JvmStatic
    fun getLocale(): String = Locale.getDefault().toString()

    /** Language of the default locale, e.g. "en". */
    @JvmStatic
    fun getLanguage(): String = Locale.getDefault().language

    /** Preferred ABI of the device, e.g. "arm64-v8a". */
    @JvmStatic
    fun getCpuAbi(): String = Build.SUPPORTED_ABIS.firstOrNull() ?: ""

    @JvmStatic
    fun getMachineModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun isLowRamDevice(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return am?.isLowRamDevice ?: false
    }

    /** Total RAM of the device in bytes, or 0 when it cannot be read. */
    @JvmStatic
    fun getTotalMemory(): Long {
        val am = AppContext.getContext()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem
    }

    /** Stable hashed device id (see [UuidUtils.getUuid]); computed once per process. */
    @JvmStatic
    fun getDeviceId(): String {
        deviceId?.let { return it }
        val id = UuidUtils.getUuid()
        deviceId = id
        return id
    }
}
