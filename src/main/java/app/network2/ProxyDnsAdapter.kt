/*
 * Resolves hostnames through the given IDns, falling back to the system resolver when it returns
 * null.
 */
package app.network2

import java.net.InetAddress

import okhttp3.Dns

import tv.athena.http.api.IDns

class ProxyDnsAdapter(val proxyDns: IDns):Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        return proxyDns.lookup(hostname) ?: Dns.SYSTEM.lookup(hostname)
    }

}
