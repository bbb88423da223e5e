package com.duowan.voice.shortvideo

class Config {
    /**
     * Must be set before first read, or lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var builder: Builder

    class Builder {
        //下载标识
        var tag: Any? = null

        //优先级
        var priority: Priority = Priority.NORMAL

        //大小
        var maxSize: Float = 100F

        // Share of the file (0..1) after which the download counts as done and stops.
        var preloadPercent: Float = 1F

        //网络条件
        var network: Net = Net.MOBILE

        //缓存模式
        var cacheMode: CacheMode = CacheMode.NONE

        //缓存目录
        var cacheDir: () -> String = { "" }
    }
}
