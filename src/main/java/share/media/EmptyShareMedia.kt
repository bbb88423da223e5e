/*
 * A ShareMedia implementation with an empty body and no state.
 */
package share.media

import tv.athena.share.api.model.ShareMedia

class EmptyShareMedia : ShareMedia
