/*
 * Keeps a cached snapshot of the active network and answers connectivity, network-type and carrier
 * questions from it. Most queries go through getCachedNetworkInfo, which reuses the snapshot only
 * while it reports available and connected-or-connecting, and otherwise asks ConnectivityManager
 * again. First access of the object registers a NetworkChangeReceiver for connectivity broadcasts.
 * Each broadcast comes back through notifyNetConnectChanged, which refreshes the snapshot at once
 * and, if the network is still down, starts a coroutine that re-checks with growing delays.
 */
package tv.athena.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import log.util.LogHelper
import androidx.annotation.RequiresPermission
import com.lorranex.meta.privacy.fix.TelephonyPrivacyFix
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 描述：不要扩充内容
 */
object NetworkUtils {

  /**
   * Fixed labels returned by getCarrierName; unknown covers both a missing operator and an
   * unmatched code.
   */
  object CarrierNames {
    val unknown: String = "Unknown"
    val cmcc: String = "CMCC"
    val unicom: String = "UNICOM"
    val ctl: String = "CTL"
  }

  /**
   * Volatile because it is written from the receiver callback and the retry coroutine and read on
   * caller threads; null before the first lookup or when no active network was reported.
   */
  @Volatile
  private var networkInfo: NetworkInfo? = null
  private var receiver: BroadcastReceiver? = null
  /**
   * Kept once a lookup returns a non-empty value; null or empty makes getCarrierName query the
   * telephony service again on its next call.
   */
  @Volatile
  private var simOperator: String? = null
  /**
   * Retry coroutine started by the most recent broadcast; each new broadcast cancels it before
   * deciding whether to start another.
   */
  private var networkJob: Job? = null

  /**
   * Runs on first access of NetworkUtils, so the receiver is registered with the AppContext
   * context before any method body executes.
   */
  init {
    registerNetWorkReceiver(AppContext.getContext())
  }

  @JvmStatic
  @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
  fun getNetworkTypeName(context: Context): String {
    // Example: a mobile network with LTE subtype gives 4 and "4g", WiMAX gives 1 and "wifi", and 5
    // falls to "unknown".
    return when (getNetworkType(context)) {
      1 -> "wifi"
      2 -> "2g"
      3 -> "3g"
      4 -> "4g"
      else -> "unknown"
    }
  }

  /**
   * 判断当前连接的网络 是不是WIfi
   */
  @JvmStatic
  @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
  fun isWifiActive(c: Context?): Boolean {
    if (c == null) {
      LogHelper.error("jdoe", "isWifiActive is NULL", null)
      return false
    }
    val cachedNetworkInfo = getCachedNetworkInfo(c)
    // Only TYPE_WIFI counts here, so WiMAX, which getNetworkType reports as 1, returns false.
    return cachedNetworkInfo != null && cachedNetworkInfo.type == ConnectivityManager.TYPE_WIFI
  }


  @JvmStatic
  fun isNetworkConnected(context: Context): Boolean {
    // Queries ConnectivityManager directly on each call, neither reading nor updating the cached
    // snapshot.
    val networkInfo = getActiveNetworkInfo2(context)
    return networkInfo != null && networkInfo.isConnected
  }

  @JvmStatic
  fun getCarrierName(c: Context): String {
    if (simOperator == null || simOperator == "") {
      this.simOperator = NetworkUtils.getSimOperator(c)
    }
    val sb = simOperator
    if (FP.isEmpty(sb)) {
      return CarrierNames.unknown
    }
    return when {
      // Substring checks run in the order shown, so the first group containing a match decides;
      // for example "46001" yields UNICOM, and an operator matching no group gives unknown.
      sb!!.contains("46003") || sb.contains("46005") -> CarrierNames.ctl
      sb.contains("46001") || sb.contains("46006") -> CarrierNames.unicom
      sb.contains("46000") || sb.contains("46002") || sb.contains("46007") || sb.contains("46020")
      -> CarrierNames.cmcc
      else -> return CarrierNames.unknown
    }
  }

  /**
   * Returns 1 for wifi, 2 for 2G, 3 for 3G, 4 for 4G and 5 otherwise.
   */
  @JvmStatic
  @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
  fun getNetworkType(c: Context): Int {
    val info = getCachedNetworkInfo(c)
    if (info != null) {
      val packageType = info.type
      // Mobile connections are graded by subtype; a mobile subtype absent from all three lists,
      // like any other connection type, falls through to 5.
      when (packageType) {

        ConnectivityManager.TYPE_WIFI,
        ConnectivityManager.TYPE_WIMAX -> return 1

        ConnectivityManager.TYPE_MOBILE -> {
          val mobileType = info.subtype
          when (mobileType) {

            TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP,
            TelephonyManager.NETWORK_TYPE_HSUPA -> return 3

            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_IDEN -> return 2

            TelephonyManager.NETWORK_TYPE_LTE -> return 4  // 4G
          }
        }
      }
    }
    return 5
  }

  @SuppressLint("MissingPermission")
  fun getActiveNetworkInfo2(context: Context): NetworkInfo? {
    // Uses the given context rather than its application context and catches nothing, unlike
    // getActiveNetworkInfoSafely.
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo
  }

  @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
  fun isNetworkAvailable(c: Context?): Boolean {
    if (c == null) {
      return false
    }
    val networkInfo = getCachedNetworkInfo(c)
    // && binds tighter than ||, so the snapshot counts if it is connected, or if it is both
    // available and connected-or-connecting.
    if (networkInfo != null && (networkInfo.isConnected || networkInfo.isAvailable && networkInfo.isConnectedOrConnecting)) {
      return true
    }
    val errorStr: String
    if (networkInfo != null) {
      errorStr = "network type = ${networkInfo.type}, " +
          "${(if (networkInfo.isAvailable) "available" else "inavailable")}, " +
          "${(if (networkInfo.isConnected) "" else "not")} connected, " +
          "${(if (networkInfo.isConnectedOrConnecting) "" else "not")} isConnectedOrConnecting"
    } else {
      errorStr = "no active network"
    }
    LogHelper.error("NetworkUtils", "isNetworkAvailable network info$errorStr", null)
    return false
  }

  @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
  private fun getActiveNetworkInfoSafely(c: Context?): NetworkInfo? {
    if (c != null) {
      try {
        // Any Throwable from the lookup is logged and turned into null, so callers see it as no
        // active network.
        val cm =
          c.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo
      } catch (e: Throwable) {
        LogHelper.error("NetworkUtils", "error on getActiveNetworkInfo ", e)
      }
    }
    return null
  }

  private fun getSimOperator(c: Context): String {
    return try {
      val manager = c.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
      // Failures are logged and mapped to an empty string, which makes getCarrierName query again
      // on its next call.
      TelephonyPrivacyFix.getSimOperator(manager)
    } catch (e: Exception) {
      Log.e("NetworkUtils", "getSimOperator error = $e")
      ""
    }
  }

  @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
  private fun getCachedNetworkInfo(c: Context?): NetworkInfo? {
    val cached = networkInfo
    // A snapshot that does not report available and connected-or-connecting is replaced by a fresh
    // lookup, which is stored even when null.
    if (cached != null && cached.isAvailable && cached.isConnectedOrConnecting) {
      return cached
    }
    val fresh = getActiveNetworkInfoSafely(c)
    networkInfo = fresh
    return fresh
  }

  private fun registerNetWorkReceiver(context: Context) {
    // The guard keeps this object from registering a second receiver.
    if (receiver == null) {
      receiver = NetworkChangeReceiver()
      val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
      context.registerReceiver(receiver, filter)
    }
  }

  //fixme:每次收到广播不管网络是否通，都会取更新
  @RequiresPermission(
    allOf =
    arrayOf(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE)
  )
  private fun onNetConnectChanged(context: Context) {
    // The context handed in is used as-is for the immediate update and is captured by the retry
    // coroutine.
    val applicationContext = context
    //此处不等待立即更新
    updateNetworkInfo(applicationContext)
    // An older retry loop is stopped first, so it does not keep running alongside a new one.
    networkJob?.cancel()
    if (isNetworkAvailable(applicationContext)) {
      LogHelper.info("NetworkUtils", "Network connected changed, updated NetworkInfo")
    } else {
      // Polls for up to four rounds; the waits are 5000 ms, then 5000*1+5000 = 10000, then
      // 10000*2+5000 capped to 15000, then 15000, about 45 s in all.
      networkJob = GlobalScope.launch {
        var retryDelayInMs = 5000L
        val delayIncrementInMs = 5000L
        val maxRetries = 4
        for (retryCount in 0 until maxRetries) {
          // After cancellation the remaining rounds are skipped rather than leaving the loop.
          if (!isActive) {
            continue
          }
          // Once the network is back, the snapshot is refreshed and the round ends without
          // waiting, so the remaining rounds check again straight away.
          if (isNetworkAvailable(applicationContext)) {
            updateNetworkInfo(applicationContext)
            continue
          }
          // No log before the last wait, since no check follows it.
          if (retryCount < maxRetries - 1) {
            LogHelper.info("NetworkUtils", "retry after $retryDelayInMs ms")
          }
          delay(retryDelayInMs)
          retryDelayInMs =
            (retryDelayInMs * (retryCount + 1) + delayIncrementInMs).coerceAtMost(15000L)
        }
      }
    }
  }

  @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
  private fun updateNetworkInfo(context: Context?) {
    if (context == null) {
      return
    }
    // Overwrites the snapshot unconditionally, even with null, whereas getCachedNetworkInfo may
    // keep the old one.
    networkInfo = getActiveNetworkInfoSafely(context)
  }

  @JvmStatic
  fun notifyNetConnectChanged(networkUtils: NetworkUtils, context: Context) {
    // Public entry that NetworkChangeReceiver uses to reach the private handler; the receiver
    // passes the NetworkUtils object itself.
    networkUtils.onNetConnectChanged(context)
  }
}
