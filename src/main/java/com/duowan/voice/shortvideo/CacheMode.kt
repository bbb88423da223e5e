package com.duowan.voice.shortvideo

/**
 * 缓存模式
 *
 * @property NONE
 * @property ONE_SHOT
 */
enum class CacheMode {
    //不使用缓存
    NONE,

    //仅仅缓存一次
    ONE_SHOT
}
