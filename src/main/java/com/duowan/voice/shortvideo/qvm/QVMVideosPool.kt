/*
 * Builds the video URL list from the QUICK_MATCH_BG_VIDEO_CONFIG JSON by prefixing each entry's
 * url with urlPrefix. A missing config or videos array yields an empty list, and because the lazy
 * value is local, the config is read again on each call.
 */
package com.duowan.voice.shortvideo.qvm

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

fun testVideoList(): List<String> {
    val videoConfig by lazy {
        AppConfigV2.getJsonObject(AppConfigKey.QUICK_MATCH_BG_VIDEO_CONFIG)
    }
    val urlPrefix = videoConfig?.optString("urlPrefix") ?: ""
    val videosArray = videoConfig?.optJSONArray("videos")
    return if (videosArray != null) {
        buildList {
            for (i in 0 until videosArray.length()) {
                val videoItem = videosArray.getJSONObject(i)
                // A missing url field adds the bare prefix as an entry.
                val url = videoItem?.optString("url") ?: ""
                add("$urlPrefix$url")
            }
        }
    } else {
        emptyList()
    }

}
