/*
 * Implements IAppConfig by forwarding each value to the config instance, except packageType, which
 * is resolved locally. config must be assigned before any forwarding method is called.
 */
package config

import prefs.CommonPreferences
import tv.athena.util.kconfig.IAppConfig

object AppConfig : IAppConfig {
    @JvmField
    var enabled = true

    @JvmField
    var cacheEnabled = true

    @JvmField
    var defaultPackageType = "0"

    @JvmStatic
    lateinit var config: IAppConfig

    @JvmField
    var packageTypeOverride = ""

    /**
     * Returns "0" when cacheEnabled is off. Otherwise a packageType saved in CommonPreferences
     * wins, and the value comes from config only when none is saved or the preferences are
     * unavailable. A saved key holding null also gives "0".
     */
    private fun resolvePackageType(): String {
        if (!cacheEnabled)
            return "0"
        return if (CommonPreferences.getOrCreate()?.contains("packageType") ?: false) {
            CommonPreferences.getOrCreate()?.getString("packageType") ?: "0"
        } else {
            config.packageType()
        }
    }

    override fun appIdDev(): String = config.appIdDev()

    override fun appIdPrd(): String = config.appIdPrd()

    override fun appIdTest(): String = config.appIdTest()

    override fun crashAppId(): String = config.crashAppId()

    override fun hostDev(): String = config.hostDev()

    override fun hostPrd(): String = config.hostPrd()

    override fun hostTest(): String = config.hostTest()

    override fun packageType(): String = resolvePackageType()

    override fun qqAppId(): String = config.qqAppId()

    override fun qqSecret(): String = config.qqSecret()

    override fun wechatAppId(): String = config.wechatAppId()

    override fun wechatSecret(): String = config.wechatSecret()

    override fun weiboAppId(): String = config.weiboAppId()

    override fun weiboSecret(): String = config.weiboSecret()
}
