/*
 * A ShareMedia implementation that declares no members of its own.
 */
package share.media

import tv.athena.share.api.model.ShareMedia

class DefaultShareMedia : ShareMedia
