package app.apkchannel

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * The distribution channel the packaging step writes into an APK: the APK's (zip) comment. An APK
 * without a comment has no channel.
 */
object ApkChannelReader {

    /** The channel of [apk], null when it has none; throws when the file can't be read as an APK. */
    @Throws(IOException::class)
    fun readChannel(apk: File): String? {
        ZipFile(apk).use { zip ->
            return zip.comment?.trim()?.takeIf { it.isNotEmpty() }
        }
    }
}
