/*
 * A ShareMedia carrying a content Uri and an optional description.
 */
package share.media

import android.net.Uri
import tv.athena.share.api.model.ShareMedia

class LinkShareMedia(
    val contentUrl: Uri
) : ShareMedia {
    var description: String? = ""
}
