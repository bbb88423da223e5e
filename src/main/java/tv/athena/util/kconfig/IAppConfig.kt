package tv.athena.util.kconfig

/**
 * Build-time app settings: app ids and hosts per environment, the package type and third-party
 * login keys.
 */
interface IAppConfig {
    fun appIdDev(): String
    fun appIdPrd(): String
    fun appIdTest(): String
    fun crashAppId(): String
    fun hostDev(): String
    fun hostPrd(): String
    fun hostTest(): String
    fun packageType(): String
    fun qqAppId(): String
    fun qqSecret(): String
    fun wechatAppId(): String
    fun wechatSecret(): String
    fun weiboAppId(): String
    fun weiboSecret(): String
}
