/*
 * Declares what a video downloader must offer: optional setup, enqueuing a Config, pausing one
 * Config's download, or pausing all downloads.
 */
package com.duowan.voice.shortvideo.download

import com.duowan.voice.shortvideo.Config

interface IVideoDownloader {

    /**
     * 可选，在这里可以初始化下载器的一些环境，比如disklrucache等等
     */
    fun init()

    /**
     * 用来入队，正式加入下载任务
     */
    fun enqueue(config: Config)

    /**
     * 根据某个配置，暂停它的下载，如果没有，不用理会
     */
    fun pause(config: Config)

    /**
     * 暂停所有下载
     */
    fun pauseAll()

}
