package tv.athena.thirdparty.impl

import tv.athena.thirdparty.api.IThirdPartyConfig

/**
 * The third-party module's configuration (what IThirdPartyService.config() hands out). It holds no
 * settings of its own: [apply] marks the module ready.
 */
object ThirdPartyConfig : IThirdPartyConfig {
    @Volatile
    var applied = false
        private set

    override fun apply() {
        applied = true
    }
}
