package tv.athena.util

import android.content.Context
import app.channel.AppChannel

/** What the SDK asks of the app it runs in. */
object ServiceLocator2 {

    /** The app's market (its distribution channel). */
    @Suppress("UNUSED_PARAMETER")
    fun getMarket(context: Context): String = AppChannel.afChannel
}
