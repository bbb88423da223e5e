package locator

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

/**
 * The feedback log packing's limits.
 */
object ServiceLocator2 {
    /** The most log bytes one feedback carries (the app config's log size, in MB). */
    fun maxSize(): Long = AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE) * 1024L * 1024L
}
