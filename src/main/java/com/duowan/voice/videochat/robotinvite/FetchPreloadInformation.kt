/*
 * Loads preload data from RobotVideoRepo and builds one list, with video entries first and pop
 * video entries after them, then starts the download. If no short video service is registered,
 * nothing is downloaded.
 */
package com.duowan.voice.videochat.robotinvite

import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.PrepareVideoInfo
import service.ServiceLocator

suspend fun fetchPreloadInformation(){
    val bean = RobotVideoRepo.fetchPreloadInformation()
    val preloadList = ArrayList<PrepareVideoInfo>()
    with(RobotInviteService) {
        preloadList.addAll(bean.buildVideoPreloadList())
        preloadList.addAll(bean.buildPopVideoPreloadList())
    }
    ServiceLocator.getService(IShortVideo::class.java)?.batchDownloadNow(preloadList)
}
