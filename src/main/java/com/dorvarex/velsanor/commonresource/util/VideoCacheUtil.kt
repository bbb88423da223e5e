/*
 * Rewrites remote video URLs to local proxy URLs through one HttpProxyCacheServer built at first
 * use, with a disk cache capped at 1 GiB.
 */
package com.dorvarex.velsanor.commonresource.util

import com.danikula.videocache.HttpProxyCacheServer

import tv.athena.util.AppContext

object VideoCacheUtil {

    private var proxyCache: HttpProxyCacheServer? = HttpProxyCacheServer.Builder(AppContext.getContext())
            .maxCacheSize(1024L * 1024 * 1024)
            .build()

    fun getProxyUrl(videoUrl:String):String =
        proxyCache?.getProxyUrl(videoUrl) ?: ""

}
