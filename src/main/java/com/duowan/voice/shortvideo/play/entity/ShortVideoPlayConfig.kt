/*
 * Holds short-video playback settings with defaults; PlayerManager loads it from app config and
 * reads useGslbDns.
 */
package com.duowan.voice.shortvideo.play.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class ShortVideoPlayConfig {
    /**
     * 缓存的最大数量
     */
    var maxCacheSizeMB: Int = 100

    var diskLruCache: Boolean = false

    var preloadEnable: Boolean = false

    var useOnePlayer: Boolean = true
    /**
     * 预加载的配置
     */
    var preloadMaxPercentWifi: Float = 1.0f
    var preloadMaxPercentNotWifi: Float = 0.2f

    var dateTipsText: String = "马上视频约会"
    var dateTipsPriceTips: String = "70钻/分钟"
    var countDownTime: Int = 5000

    var playNextAfterComplete: Boolean = true

    var preloadPercent: Float = 0.2f//播放列表数据预加载控制
    /**
     * When this is true and a DNS is set, getPlayer installs the host-resolve callback.
     */
    var useGslbDns: Boolean = true//使用gslbdns
}
