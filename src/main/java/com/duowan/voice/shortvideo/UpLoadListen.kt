/*
 * Upload callbacks: progress, failure, and success with the resulting video.
 */
package com.duowan.voice.shortvideo

interface UpLoadListen{

    fun onProgress(progress:Int)

    fun onFail()

    fun onSuccess(videoBean: VideoBean)

}
