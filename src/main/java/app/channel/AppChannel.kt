/*
 * Resolves the app's channel name: outside production a non-empty test_channel preference wins;
 * otherwise the APK channel from ChannelCache is used, with placeholder digit runs mapped back to
 * '_' and '-'.
 */
package app.channel

import app.env.EnvSettings
import log.Logger3
import prefs.CommonPreferences
import com.dorvarex.velsanor.framework.util.BasicConfig

object AppChannel {


    /** This object, for callers that reach it through an instance. */
    @JvmStatic
    val instance: AppChannel
        get() = this

    /**
     * Recomputed on every read, so a changed test_channel preference applies at once; an absent or
     * empty one falls through to the APK channel.
     */
    val afChannel: String
        get() {
            if (EnvSettings.isNotProduct()) {
                CommonPreferences.getOrCreate()?.getString("test_channel", "")?.let {
                    if (it.isNotEmpty()) return it
                }
            }

            val channel = ChannelCache.getChannel(BasicConfig.getAppContext())
            Logger3.info("AppChannel", "getAfChannel packerNgChannel=$channel")
            // Turn the placeholder digit runs back into '_' and '-'.
            val origin =
                if (channel.contains(legacyUnderscoreTag)) channel.replace(legacyUnderscoreTag, "_")
                else channel

            // Example: google11111play22222x becomes google_play22222x, then google_play-x.
            return if (origin.contains(legacyDashTag)) origin.replace(legacyDashTag, "-")
            else origin
        }

    fun getDefaultChannel(): String = defaultChannel

    const val legacyUnderscoreTag = "11111"
    const val legacyDashTag = "22222"
    const val defaultChannel = "official"
}
