// Stands in for the tv.athena share SDK (not served by any registry): no other app is on this machine, so
// a share is recorded here instead of being handed to the target app, and reported as done.
package tv.athena.share.impl

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.hide.IShare
import tv.athena.share.api.model.ShareMediaContent

/**
 * The share provider: each share is kept in [shares] (what was shared, to which product, from which
 * screen), then the listener hears onShareSuccess, as when the user comes back from the target app.
 */
object RecordingShare : IShare {

    /** One share as it was handed over. */
    class Shared(val product: ShareProduct, val content: ShareMediaContent, val screen: String)

    val shares = CopyOnWriteArrayList<Shared>()

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun share(activity: Activity, product: ShareProduct, content: ShareMediaContent, listener: IShareListener) {
        shares.add(Shared(product, content, activity.javaClass.name))
        mainHandler.post { listener.onShareSuccess(product) }
    }
}
