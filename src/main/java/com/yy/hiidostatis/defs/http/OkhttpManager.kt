/*
 * Provides one lazily built OkHttpClient for the SDK, used for example by ChannelReportController.
 * The client runs calls on its own thread pool, with 5 second connect and 30 second read timeouts,
 * and retries on connection failure. It resolves hosts through MyDns, which prefers addresses
 * supplied by IpController.ipListener and otherwise uses system DNS.
 */
package com.yy.hiidostatis.defs.http

import com.yy.hiidostatis.defs.controller.IpController
import com.yy.hiidostatis.inner.util.log.L
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.collections.listOf
import okhttp3.Dispatcher
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.internal.threadFactory
import standin.server.http.LocalHosts

object OkhttpManager {
    const val TAG = "OkhttpManager"

    @JvmStatic
    val okHttpClient: OkHttpClient by lazy {
        initOkHttpClient()
    }

    /**
     * With zero core threads and a SynchronousQueue, each call goes to an idle thread or a new
     * one, with no upper bound. Threads idle for 60 seconds exit, and they are not daemon threads.
     */
    private val executorService: ExecutorService = ThreadPoolExecutor(
        0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS,
        SynchronousQueue(), threadFactory("OkHttp-WellatoSdk", false)
    )

    private fun initOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .protocols(Collections.unmodifiableList(listOf(Protocol.HTTP_1_1, Protocol.HTTP_2)))
            .connectTimeout(5, TimeUnit.SECONDS) //默认是10
            .retryOnConnectionFailure(true)//连接失败时自动重试
            .dns(MyDns()) //设置自定义域名解析类
            .readTimeout(30, TimeUnit.SECONDS)//默认是10
            .dispatcher(Dispatcher(executorService))
            // The setting that points the SDK's hosts at the stand-in server on this machine.
            .apply { LocalHosts.interceptor?.let { addInterceptor(it) } }
            .build()
    }

    class MyDns : Dns {

        /**
         * Returns parsed addresses from the listener when at least one entry parses. Otherwise,
         * including when the listener is null or returns an empty list, it falls back to
         * Dns.SYSTEM.
         */
        override fun lookup(hostname: String): List<InetAddress> {
            //第三方域名解析服务ip列表
            val domainIpList = IpController.ipListener?.getIpByHost(hostname)
            domainIpList?.let { ipList ->
                if (ipList.isNotEmpty()) {
                    L.info(TAG, "lookup hostname=%s,ipList=%d", hostname, ipList.size)
                    val ips = ArrayList<InetAddress>(ipList.size)
                    for (ip in ipList) {
                        // An entry that throws UnknownHostException is logged and skipped, and the
                        // remaining entries are still tried.
                        try {
                            val inetAddress = InetAddress.getByName(ip)
                            ips.add(inetAddress)
                        } catch (e: UnknownHostException) {
                            L.error(TAG, "lookup hostname=%s,ipList=%d", hostname, ipList.size)
                        }
                    }
                    // If every entry failed to parse, control falls through to system resolution
                    // below.
                    if (ips.size > 0) {
                        return ips
                    }
                }
            }
            return Dns.SYSTEM.lookup(hostname)
        }
    }
}
