package tv.athena.thirdparty.api

/**
 * Third-party login service; [config] gives the configuration the app applies once the account
 * core is set up.
 */
interface IThirdPartyService {
    fun config(): IThirdPartyConfig
}
