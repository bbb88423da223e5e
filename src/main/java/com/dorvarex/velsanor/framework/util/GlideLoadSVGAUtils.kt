/*
 * Turns SVGA animation names into loadable URLs and exposes a config flag that decides whether
 * Glide loads them.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

object GlideLoadSVGAUtils {

    /**
     * The flag is read once, on first access, so later changes to the config value are not seen
     * here.
     */
    private val useGlideLoadSVGALazy = lazy {
        AppConfigV2.getBoolean(AppConfigKey.USE_GLIDE_LOAD_SVGA)
    }

    fun toAssetUrl(assetName: String): String {
        if(assetName.startsWith("http")) {
            return assetName
        }
        return "file:///android_asset/$assetName"
    }

    fun isUseGlideLoadSVGA() = useGlideLoadSVGALazy.value
}
