package tv.athena.thirdparty.api

/**
 * Configuration of the third-party logins; [apply] puts it into effect.
 */
interface IThirdPartyConfig {
    fun apply()
}
