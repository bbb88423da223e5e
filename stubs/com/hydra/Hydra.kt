// Stand-in for the transport SDK's com.hydra.Hydra entry point. There is no network: the one
// connection (HydraTransport) carries every call to the in-process stand-in server (standin.server).
package com.hydra

import android.content.Context
import com.irpcservice.IRPCService

object Hydra {

    /** Log sink of the transport: (android.util.Log level, message). */
    fun interface Logger {
        fun log(level: Int, msg: String)
    }

    @Volatile
    internal var logger: Logger? = null

    @Volatile
    internal var statListener: ((RPCStatInfo) -> Unit)? = null

    @Volatile
    internal var zip = false

    @Volatile
    internal var gaEnabled = false

    @Volatile
    internal var callbackInMainThread = true

    @Volatile
    var appId: Long = 0L
        private set

    @Volatile
    var appVersion: String = ""
        private set

    @JvmStatic
    fun setLogger(logger: Logger?) {
        this.logger = logger
    }

    @JvmStatic
    fun setRPCStatListener(listener: ((RPCStatInfo) -> Unit)?) {
        statListener = listener
    }

    /** Compression of the payload on the wire; nothing to compress in-process, only recorded. */
    @JvmStatic
    fun enableZip(enable: Boolean) {
        zip = enable
    }

    /** Usage statistics of the SDK; only recorded. */
    @JvmStatic
    fun enableGA(enable: Boolean) {
        gaEnabled = enable
    }

    /** true: callbacks and pushes arrive on the main thread; false: on the transport's thread. */
    @JvmStatic
    fun setRPCCallbackInMainThread(inMain: Boolean) {
        callbackInMainThread = inMain
    }

    /** Sets the app identity and opens the connection. A second call only updates the identity. */
    @JvmStatic
    fun init(context: Context?, appId: Long, version: String?) {
        this.appId = appId
        this.appVersion = version ?: ""
        log(android.util.Log.INFO, "init appId=$appId version=$version")
        HydraTransport.connect()
    }

    /** The connection. */
    @JvmStatic
    fun hydra(): IRPCService = HydraTransport

    /**
     * A service handle for one more user of the connection. All handles share the one connection,
     * its login and its subscriptions.
     */
    @JvmStatic
    fun newIRPCServiceInstance(): IRPCService = HydraTransport

    internal fun log(level: Int, msg: String) {
        logger?.log(level, msg)
    }
}
