package app.analytics.wellato

import android.content.Context
import app.channel.AppChannel
import com.dorvarex.velsanor.framework.util.VersionUtil
import com.yy.hiidostatis.api.WellatoSDK
import tv.athena.util.AppContext

/** Starts the statistics SDK for this app. */
object WellatoManager {

    /** The app's key at the statistics service. */
    const val appKey = "YOUR_WELLATO_APP_KEY"

    /** Starts the SDK with the app's key, channel and version; a debug build reports to the test server. */
    fun initWellato(context: Context) {
        WellatoSDK.isDebugMode = AppContext.isDebuggable
        WellatoSDK.instance().init(context, appKey, AppChannel.afChannel, VersionUtil.getVersionInfo(context).versionName)
    }
}
