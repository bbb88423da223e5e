package com.duowan.voice.shortvideo

/**
 * 获取缓存的url
 *
 */
interface IUrlProvider {
    /**
     * 获取缓存的地址
     *
     * @return
     */
    fun nextCachedUrl(): String?
}
