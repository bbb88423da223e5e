package com.duowan.voice.shortvideo

/**
 * 上传文件
 *
 */
interface IUpLoad {
    /**
     * 上传视频
     *
     * @param video
     * @return
     */
    fun upLoadVideo(video: VideoBean, listener: UpLoadListen)
}
