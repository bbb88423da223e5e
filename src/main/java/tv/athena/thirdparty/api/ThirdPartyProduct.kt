package tv.athena.thirdparty.api

/**
 * A third-party account kind the app signs in with or unbinds; [key] names it to the account
 * server (the unbind page's channel).
 */
enum class ThirdPartyProduct(val key: String) {
    NONE("none"),
    QQ("qq"),
    WECHAT("wechat"),
    MOBILE("mobile"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    TWITTER("twitter"),
    INSTAGRAM("instagram"),
    LINE("line"),
    VK("vk");

    companion object {
        /** The product named [key]; [NONE] for an unknown name. */
        fun of(key: String?): ThirdPartyProduct = values().firstOrNull { it.key == key } ?: NONE
    }
}
