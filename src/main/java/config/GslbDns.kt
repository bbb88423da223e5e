/*
 * Implements IDns by asking a GSLB HttpDnsService for a host's addresses first and falling back to
 * the system resolver. getGslbService must be called to create the shared service; until then,
 * lookup always ends up in Dns.SYSTEM. lookup skips GSLB for strings that look like IPv4 literals
 * (shouldUseGslb), turns each returned dotted string into four bytes with toIpBytes, and binds
 * those bytes to the requested hostname. The service runs its work on a DnsTaskExecutor whose
 * threads come from DnsThreadFactory.
 */
package config

import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.yy.gslbsdk.GslbEvent
import com.yy.gslbsdk.HttpDnsService
import com.yy.gslbsdk.thread.ThreadPoolMgr
import java.net.InetAddress
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import app.log2.Log2
import okhttp3.Dns
import tv.athena.http.api.IDns
import tv.athena.util.FP
import tv.athena.util.AppContext
import util.BillingResultFormatter

object GslbDns : IDns {
    private val tag: String = GslbDns::class.java.name
    /**
     * Null until getGslbService creates it; while null, lookup gets no GSLB result and uses the
     * system resolver.
     */
    private var gslbService: HttpDnsService? = null

    val gslbHosts = arrayOf("test.dns.example", "dns.example")

    init {
        Log2.info(tag, "INIT")
        HttpDnsService.setLogEnabled(false)
    }

    override fun lookup(hostname: String?): MutableList<InetAddress> {
        Log2.info(tag, "lookup getByName.hostname:$hostname")
        // hostname must not be null: the !! throws NullPointerException before any resolution is
        // tried.
        if (shouldUseGslb(hostname!!)) {
            // 获取服务对象
            gslbService?.getIpsByHost(hostname)?.let { result ->
                if (!FP.empty(result.ips)) {
                    val ipStrings: MutableList<InetAddress> = mutableListOf()
                    Log2.info(tag, "it.mIps.size: " + result.ips.size)
                    // An entry that fails to parse (IPv6 text, fewer than four dot-separated
                    // parts, non-digits) throws inside toIpBytes and is silently skipped, so one
                    // bad entry does not drop the others.
                    for (i in result.ips.indices) {
                        try {
                            // getByAddress builds the address from raw bytes without a network
                            // query and records hostname as its name.
                            val address = InetAddress.getByAddress(
                                hostname,
                                toIpBytes(result.ips[i])
                            )
                            Log2.info(tag, "lookup mIps:" + result.ips[i])
                            ipStrings.add(address)
                        } catch (e: Throwable) {
                        }
                    }
                    if (ipStrings.isNotEmpty()) {
                        Log2.info(
                            tag,
                            "lookup host Success! hostname:" + hostname +
                                    " mDataSource:" + result.dataSource +
                                    " mErrorCode:" + result.errorCode +
                                    " res.IPList:" + result.ips.toList()
                                .toString()
                        )
                        return ipStrings
                    }
                    // Reached when GSLB returned entries but none of them parsed; control then
                    // falls through to the system resolver.
                    Log2.warnFormat(
                        tag,
                        "lookup host Success! But parseIpv4Address Error! Host: %s ErrorCode:%s  IPS: %s",
                        hostname,
                        result.errorCode,
                        result.ips.toList()
                    )
                } else {
                    Log2.info(tag, "getIpsByHost error.hostname:$hostname mErrorCode:${result.errorCode}")
                }
            } ?: Log2.info(tag, "getIpsByHost is null !")
        } else {
            Log2.info(tag, "No need use GSLB dns !")
        }
        // Reached for IP literals, a missing service, and empty or unparsable GSLB results. A
        // system resolver failure yields an empty list instead of an exception.
        return try {
            Dns.SYSTEM.lookup(hostname).toMutableList()
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    fun getTag(): String {
        return tag
    }

    fun shouldUseGslb(addr: String): Boolean {
        // addresses of 7 to 15 chars made only of digits and dots are taken as IPv4 literals and skip GSLB
        var isIP = false
        if (addr.length in 7..15 && "" != addr) {
            isIP = true
            for (c in addr.toCharArray()) {
                if (c != '.' && !Character.isDigit(c)) {
                    isIP = false
                    break
                }
            }
        }
        return !isIP
    }

    /**
     * Creates the service on the first call only; later calls return the same instance and ignore
     * their accountId. The country code from DeviceUtil is read at creation time.
     */
    fun getGslbService(accountId: String): HttpDnsService? {
        if (null == gslbService) {
            Log2.info(tag, "getGslbService getCompactCountryCode" + DeviceUtil.getCompactCountryCode())
            gslbService = HttpDnsService.getInstance(
                AppContext.getContext(), accountId,
                DnsTaskExecutor(2, 5), null,
                DeviceUtil.getCompactCountryCode()
            )
            gslbService?.let {
                it.setHttpsEnabled(true)
                // Every SDK event string goes to createEventListener, which only logs it.
                it.setEventListener { instruction -> createEventListener(instruction) }
            }
        }
        return gslbService
    }

    fun toIpBytes(ips: String): ByteArray {
        val address = ByteArray(4)
        val iparr =
            ips.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        for (i in 0 until 4) {
            address[i] = iparr[i].toInt().toByte()
        }
        return address
    }


    /**
     * Builds a throwaway listener and calls its onMessage straight away, so each instruction
     * results in one log line.
     */
    private fun createEventListener(instruction: String?) {
        object : GslbEvent.GslbEventListener {
            override fun onMessage(msg: String?) {
                Log2.info(tag, "GslbEventListener onMessage$msg")
            }
        }.onMessage(instruction)
    }

    /**
     * Names threads DNSPOOL-THR-1, DNSPOOL-THR-2 and so on, and forces them to be non-daemon at
     * normal priority. The thread group is taken from whichever thread constructs the factory.
     */
    class DnsThreadFactory : ThreadFactory{
        val group: ThreadGroup = Thread.currentThread().threadGroup
        val threadNumber = AtomicInteger(1)
        val namePrefix = "DNSPOOL-THR-"
        override fun newThread(r: Runnable): Thread {
            getTag()
            val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            if (thread.isDaemon) {
                thread.isDaemon = false
            }
            if (thread.priority != Thread.NORM_PRIORITY) {
                thread.priority = Thread.NORM_PRIORITY
            }
            return thread
        }
    }

    /**
     * Adapts a ThreadPoolExecutor to the SDK's ITaskExecutor interface; getGslbService builds it
     * with 2 core and 5 maximum threads.
     */
    class DnsTaskExecutor(coreSize: Int, maxSize: Int) :
        ThreadPoolMgr.ITaskExecutor {

        val executor: ThreadPoolExecutor

        /**
         * A SynchronousQueue buffers nothing, so a task runs only if a thread is idle or the pool
         * is below maxSize. Otherwise execution is rejected, the rejection is logged, and false is
         * returned.
         */
        override fun addTask(task: Runnable?): Boolean {
            try {
                executor.execute(task)
                return true
            } catch (e: RejectedExecutionException) {
                BillingResultFormatter.logError(getTag(), e)
            }
            return false
        }

        /**
         * Interrupts running tasks, then waits at most timeout milliseconds for them to finish; an
         * interrupt during the wait is only logged.
         */
        override fun shutdownNow(timeout: Long) {
            try {
                executor.shutdownNow()
                executor.awaitTermination(timeout, TimeUnit.MILLISECONDS)
            } catch (ie: InterruptedException) {
                BillingResultFormatter.logError("ThreadPoolMgr", ie)
            }
        }

        override fun getActiveCount(): Int {
            return executor.activeCount
        }

        override fun getPoolSize(): Int {
            return executor.poolSize
        }

        override fun isShutdown(): Boolean {
            return executor.isShutdown
        }

        override fun isTerminated(): Boolean {
            return executor.isTerminated
        }

        init {
            // Threads idle for 60 seconds are allowed to exit, and no task waits in a queue.
            executor = ThreadPoolExecutor(
                coreSize,
                maxSize,
                60,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                DnsThreadFactory()
            )
            // Make ThreadPool can release threads if they are idle too long
            executor.allowCoreThreadTimeOut(true)
            // Core threads are created now, before the first task arrives.
            executor.prestartAllCoreThreads()
        }
    }


}
