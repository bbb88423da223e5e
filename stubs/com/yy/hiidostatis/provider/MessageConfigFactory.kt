// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): the settings
// the SDK was started with.
package com.yy.hiidostatis.provider

/** The SDK's main settings, set by WellatoSDK.init. */
object MessageConfigFactory {

    class MainConfig(
        @JvmField var appkey: String = "",
        @JvmField var from: String = "",
        @JvmField var ver: String = "",
        /** The id the SDK gave this install (see DeviceProxy). */
        @JvmField var bdCuid: String = "",
    )

    @Volatile
    private var main = MainConfig()

    @JvmStatic
    fun getMainConfig(): MainConfig = main

    @JvmStatic
    fun setMainConfig(config: MainConfig) {
        main = config
    }
}
