package com.duowan.voice.shortvideo

/**
 * 获取QVMPlayer的实力
 */
interface IQVMVideo {

    /**
     * 预加载视频
     *
     * @param url
     */
    fun preload(url: String = "preload")

    /**
     * 配置刷新, 全部失效
     *
     */
    fun configRefreshed()

    /**
     * 获取urlProvider
     *
     * @return
     */
    fun urlProvider(): IUrlProvider?

}
