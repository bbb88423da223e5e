/*
 * A ShareMedia whose named companion object declares no members.
 */
package share.media

import tv.athena.share.api.model.ShareMedia

class ShareMediaConstants : ShareMedia {
    companion object ShareMediaCompanion
}
