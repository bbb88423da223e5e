// Stand-in for AndroidVideoCache (com.danikula.videocache), written from the app's callers. The
// real server proxies video downloads through a local disk cache; here there is no proxy, so a
// video is played straight from its own address.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer private constructor(val maxCacheSize: Long) {

    /** The address a player should open for [url]: without a local proxy, [url] itself. */
    fun getProxyUrl(url: String): String = url

    class Builder(context: Context) {
        private var maxSize = 512L * 1024 * 1024

        fun maxCacheSize(maxSize: Long): Builder = apply { this.maxSize = maxSize }

        fun build(): HttpProxyCacheServer = HttpProxyCacheServer(maxSize)
    }
}
