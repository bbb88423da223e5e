// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): the app's hook
// for resolving the SDK's hosts.
package com.yy.hiidostatis.defs.controller

/** An optional resolver the app may set for the SDK's hosts; none by default. */
object IpController {

    fun interface IpListener {
        /** The addresses of [host], null or empty for none. */
        fun getIpByHost(host: String): List<String>?
    }

    @JvmStatic
    @Volatile
    var ipListener: IpListener? = null
}
