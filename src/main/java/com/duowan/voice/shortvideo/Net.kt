package com.duowan.voice.shortvideo

/**
 * 网络
 *
 * @property NONE
 * @property MOBILE
 * @property WIFI
 */
enum class Net {
    /**
     * 无网络
     */
    NONE,

    /**
     * 手机网络
     */
    MOBILE,

    /**
     * WiFi
     */
    WIFI
}
