/*
 * A ShareMedia implementation that adds no fields or methods.
 */
package share.media

import tv.athena.share.api.model.ShareMedia

class PlaceholderShareMedia : ShareMedia
