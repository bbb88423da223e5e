package com.dorvarex.velsanor.videobeauty.download.supplier

import com.dorvarex.velsanor.videobeauty.download.DownloadRequest

/** Carries out the downloads DownloadManager is given. */
interface IDownloadSupplier {
    fun enqueue(request: DownloadRequest)

    /** Stops the download of url, if one runs. */
    fun remove(url: String)
}
