// Stands in for the tv.athena share SDK (not served by any registry): its service, which installs the
// share provider the app's share facade (app.share2.ShareHelper) hands shares to.
package tv.athena.share.impl

import android.util.Log
import tv.athena.share.api.IShareConfig
import tv.athena.share.api.IShareService
import tv.athena.share.api.hide.IShare

/**
 * [apply] makes [RecordingShare] the app's share provider. The facade is found by name, as the SDK
 * does not link against the app.
 */
class ShareService : IShareService, IShareConfig {
    override fun config(): IShareConfig = this

    override fun apply(): IShareService {
        try {
            val facade = Class.forName(FACADE)
            val instance = facade.getField("INSTANCE").get(null)
            facade.getMethod("setShareProvider", IShare::class.java).invoke(instance, RecordingShare)
        } catch (e: Exception) {
            Log.w("ShareService", "no share facade $FACADE: $e")
        }
        return this
    }

    companion object {
        private const val FACADE = "app.share2.ShareHelper"
    }
}
