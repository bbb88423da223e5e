/*
 * Groups the ad entry points the ad screens call: init, loading a CacheAd, posting work, showing
 * an ad and reporting a close. show defaults to a 3000 ms timeout and source "1".
 */
package com.dorvarex.velsanor.ad

import android.content.Context

object AdManager {

    fun init(
        context: Context,
        key: String,
        appName: String,
        codeId: String,
        alias: String,
        isDebug: Boolean
    ) {

    }

    class CacheAd {
        lateinit var adId: String
        var time: Long = 0

        /**
         * Equality and hashCode both use adId and time. The same adId cached at two different
         * times therefore counts as two distinct entries.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheAd) return false

            if (adId != other.adId) return false
            if (time != other.time) return false

            return true
        }

        override fun hashCode(): Int {
            var result = adId.hashCode()
            result = 31 * result + time.hashCode()
            return result
        }

        override fun toString(): String {
            return "CacheAd(adId=$adId, time=$time)"
        }
    }


    suspend fun loadAdSuspend(): AdManager.CacheAd? = null

    fun post(runnable: Runnable, delayed: Boolean) {}

    fun reportClose(transId: String, source: String) {}

    fun show(activity: Context, timeout: Long = 3 * 1000L, source: String = "1") {

    }

}
