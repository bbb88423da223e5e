/*
 * Empties progress and cancel callbacks, so subclasses implement only onFailure and onCompleted.
 */
package com.dorvarex.velsanor.videobeauty.download

abstract class DownloadListenerAdapter : DownloadListener {
    override fun onProgressChanged(request: DownloadRequest, progress: Int) {}
    override fun onCanceled(request: DownloadRequest) {}
}
