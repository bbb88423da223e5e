/*
 * Reads the channel embedded in the installed APK and keeps it in cachedChannel for later calls;
 * when the read gives null or throws, callers get DEFAULT_CHANNEL.
 */
package app.channel

import android.content.Context
import app.apkchannel.ApkChannelReader
import log.Logger3
import java.io.File
import java.io.IOException

object ChannelCache {

    @JvmField
    var cachedChannel: String? = null

    const val TAG = "PackerNg"

    const val DEFAULT_CHANNEL = "official"

    fun getChannel(context: Context): String {
        try {
            val cache = cachedChannel
            if (cache != null) {
                Logger3.info(TAG, "sCachedChannel old: $cachedChannel")
                return cache
            }
            Logger3.info(TAG, "sCachedChannel new : $cachedChannel")
            val channel = readApkChannel(context)
            // A null result is stored as well, which leaves the cache empty, so the APK is read
            // again on the next call.
            cachedChannel = channel
            return channel ?: DEFAULT_CHANNEL
        } catch (e: Exception) {
            Logger3.info(TAG, "sCachedChannel error : $e")
            // Clears the cache so the next call retries the read instead of reusing a value from
            // before the failure.
            cachedChannel = null
        }
        return DEFAULT_CHANNEL
    }

    // Reads the channel written into the installed APK file.
    @Throws(IOException::class)
    @Synchronized
    fun readApkChannel(context: Context): String? {
        return ApkChannelReader.readChannel(File(context.applicationInfo.sourceDir))
    }
}
