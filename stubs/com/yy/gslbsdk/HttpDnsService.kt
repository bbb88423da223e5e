// Stand-in for the GSLB HTTP-DNS SDK (com.yy.gslbsdk, not served by any registry). No GSLB server is
// reachable: hosts resolve through the setting standin.server.http.LocalHosts (to this machine), or,
// with the setting off, through the system resolver.
package com.yy.gslbsdk

import android.content.Context
import com.yy.gslbsdk.thread.ThreadPoolMgr
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import standin.server.http.LocalHosts

/**
 * The resolver of one account. [getIpsByHost] answers from the setting when it points the hosts
 * at this machine, else from the system resolver; answers are kept per host, and each is told to
 * the event listener.
 */
class HttpDnsService private constructor(
    val accountId: String,
    private val executor: ThreadPoolMgr.ITaskExecutor?,
    val countryCode: String,
) {
    private val answers = ConcurrentHashMap<String, Array<String>>()

    @Volatile
    private var https = false

    @Volatile
    private var listener: GslbEvent.GslbEventListener? = null

    fun setHttpsEnabled(enabled: Boolean) {
        https = enabled
    }

    fun setEventListener(listener: GslbEvent.GslbEventListener) {
        this.listener = listener
    }

    fun getIpsByHost(host: String): DnsResult {
        val result = DnsResult()
        if (LocalHosts.enabled) {
            result.ips = arrayOf(LocalHosts.LOOPBACK)
            result.dataSource = DnsResult.SOURCE_LOCAL_SETTING
            result.userCfg = true
        } else {
            result.ips = answers[host] ?: try {
                InetAddress.getAllByName(host).mapNotNull { it.hostAddress }.toTypedArray().also { answers[host] = it }
            } catch (e: Exception) {
                emptyArray()
            }
            result.dataSource = DnsResult.SOURCE_SYSTEM
        }
        result.errorCode = if (result.ips.isEmpty()) DnsResult.ERROR_UNRESOLVED else DnsResult.OK
        tell("$host -> ${result.ips.joinToString()} (source ${result.dataSource})")
        return result
    }

    private fun tell(message: String) {
        val l = listener ?: return
        val task = Runnable { l.onMessage(message) }
        if (executor?.addTask(task) != true) task.run()
    }

    companion object {
        @Volatile
        private var instance: HttpDnsService? = null

        @Volatile
        private var logOn = false

        @JvmStatic
        fun setLogEnabled(enabled: Boolean) {
            logOn = enabled
        }

        /** The resolver of [accountId], made on the first call; later calls return it. */
        @JvmStatic
        fun getInstance(
            context: Context?,
            accountId: String,
            executor: ThreadPoolMgr.ITaskExecutor?,
            developerId: String?,
            countryCode: String,
        ): HttpDnsService {
            instance?.let { return it }
            synchronized(this) {
                return instance ?: HttpDnsService(accountId, executor, countryCode).also { instance = it }
            }
        }

        /** The resolver made by the other getInstance, null before. */
        @JvmStatic
        fun getInstance(): HttpDnsService? = instance
    }
}
