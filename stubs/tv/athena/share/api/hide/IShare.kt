// Stands in for the tv.athena share SDK's API (not served by any registry): the share action.
package tv.athena.share.api.hide

import android.app.Activity
import tv.athena.share.api.IShareListener
import tv.athena.share.api.ShareProduct
import tv.athena.share.api.model.ShareMediaContent

/** Shares [content] to [product] from [activity]; [listener] hears the result on the main thread. */
interface IShare {
    fun share(activity: Activity, product: ShareProduct, content: ShareMediaContent, listener: IShareListener)
}
