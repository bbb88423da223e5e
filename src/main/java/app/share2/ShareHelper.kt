/*
 * Forwards share requests to the settable shareProvider; while it is null, share does nothing and
 * the listener is never called from here.
 */
package app.share2

import android.app.Activity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.hide.IShare
import tv.athena.share.api.model.ShareMediaContent

object ShareHelper {
    /**
     * JvmStatic lets Java callers invoke share as a static method.
     */
    @JvmStatic
    fun share(
        activity: Activity,
        share: ShareProduct,
        content: ShareMediaContent,
        observer: IShareListener
    ) {
        shareProvider?.share(
            activity,
            share,
            content,
            observer
        )
    }

    /**
     * 分享实现
     */
    var shareProvider: IShare? = null
}
