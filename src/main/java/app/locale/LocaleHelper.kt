/*
 * Reads the country code of the app's primary locale, using the first entry of the locale list on
 * Android N and later and the older single locale field before that.
 */
package app.locale

import android.content.res.Configuration
import android.os.Build
import log.Logger
import java.util.Locale
import tv.athena.util.AppContext as RuntimeInfo

object LocaleHelper {

    @Suppress("DEPRECATION")
    fun getLocale(configuration: Configuration): Locale? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale


    /**
     * 获取当前国家
     *
     */
    fun getCountry(): String {
        val context = RuntimeInfo.sAppContext
        val resources = context.resources
        val configuration = resources.configuration
        val locale = getLocale(configuration)
        // A null locale gives an empty string.
        var country = locale?.country ?: ""
        Logger.info("FeedbackData.Builder", "country=$country")
        return country
    }

}
