/*
 * Callbacks for one download, each given its request: progress, failure with message, completion,
 * cancellation.
 */
package com.dorvarex.velsanor.videobeauty.download

/**
 * 下载回调接口
 */
interface DownloadListener {

    fun onProgressChanged(request: DownloadRequest, progress: Int)

    fun onFailure(request: DownloadRequest, failure: String)

    fun onCompleted(request: DownloadRequest)

    fun onCanceled(request: DownloadRequest)
}
