package app.update.config

import android.content.Context
import com.dorvarex.velsanor.update.api.IUpdateCallBack

/**
 * What the update service needs to check for and install a new version: the app key used to query
 * the update server, the download channel, the notification icon, the running version, the
 * download root directory and whether the debug environment is in use.
 */
class UpdateConfig(
    val context: Context,
    val appKey: String,
    val channel: String,
    val iconRes: Int,
    val currentVersion: String?,
    val rootDir: String,
    val isDebug: Boolean,
    val callback: IUpdateCallBack
)
