// Stands in for the tv.athena share SDK's API (not served by any registry): the share targets.
package tv.athena.share.api

/** A place to share to; [key] names it (in reports and logs). */
class ShareProduct private constructor(val key: String) {
    override fun toString(): String = key

    companion object {
        @JvmField val FACEBOOK = ShareProduct("facebook")
        @JvmField val TWITTER = ShareProduct("twitter")
        @JvmField val INSTAGRAM = ShareProduct("instagram")
        @JvmField val SNAPCHAT = ShareProduct("snapchat")
        @JvmField val WHATSAPP = ShareProduct("whatsapp")
        @JvmField val VK = ShareProduct("vk")
        @JvmField val WECHAT_FRIENDS = ShareProduct("wechat_friends")
        @JvmField val WECHAT_MOMENTS = ShareProduct("wechat_moments")
        @JvmField val QQ = ShareProduct("qq")
        /** Copying the link instead of sharing it. */
        @JvmField val COPY = ShareProduct("copy")

        /** Every product, for lookups by [key]. */
        @JvmStatic
        fun values(): List<ShareProduct> =
            listOf(FACEBOOK, TWITTER, INSTAGRAM, SNAPCHAT, WHATSAPP, VK, WECHAT_FRIENDS, WECHAT_MOMENTS, QQ, COPY)
    }
}
