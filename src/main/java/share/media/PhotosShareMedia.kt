/*
 * A ShareMedia holding the caller's list of photo Uris, stored without copying.
 */
package share.media

import android.net.Uri
import tv.athena.share.api.model.ShareMedia

class PhotosShareMedia(
    val photos: ArrayList<Uri>
) : ShareMedia
