// Part of the in-process stand-in for the app's servers: the setting that points the hosts the app names
// (config, api, upload...) at this machine, where StandInHttp answers them. No real backend is reachable.
package standin.server.http

import java.net.UnknownHostException
import okhttp3.Interceptor
import standin.server.StandInServer

/**
 * The setting (system property [PROPERTY]): "on", the default, points every host the app names
 * at this machine: the OkHttp clients the app builds install [interceptor], which hands each
 * request to [StandInHttp] (a host no stand-in module serves fails as an unknown host), and the
 * GSLB stand-in resolves every host to [LOOPBACK]. "off" leaves the app on the network.
 */
object LocalHosts {
    const val PROPERTY = "standin.hosts"

    /** The address of this machine that the hosts resolve to. */
    const val LOOPBACK = "127.0.0.1"

    val enabled: Boolean
        get() = System.getProperty(PROPERTY, "on") != "off"

    /** The interceptor to install on an OkHttp client, null when the setting is off. */
    val interceptor: Interceptor?
        get() = if (enabled) answerHere else null

    private val answerHere = Interceptor { chain ->
        // Installs the server's modules (and with them their HTTP routes) on first use.
        StandInServer.isRegistered("", "")
        val host = chain.request().url.host
        if (!StandInHttp.serves(host)) throw UnknownHostException("$host is not served on this machine")
        StandInHttp.interceptor.intercept(chain)
    }
}
