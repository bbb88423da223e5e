/*
 * Read-only copy of a builder's values, taken once in init. Later setter calls on the same builder
 * do not change a request that is already built.
 */
package com.dorvarex.velsanor.videobeauty.download

/**
 * 下载Request构造
 */
class DownloadRequest constructor(builder: DownloadRequestBuilder) {
    /**
     * Only the adapter type is accepted, so listeners need just onFailure and onCompleted.
     */
    val requestListener: DownloadListenerAdapter?
    val title: CharSequence?
    val priority: Priority?
    val retryCount: Int
    val directory: String?
    val fileName: String?
    val postprocessor: Postprocessor?
    val url: String?

    init {
        this.url = builder.url
        postprocessor = builder.postprocessor
        requestListener = builder.requestListener
        title = builder.title
        priority = builder.priority
        retryCount = builder.retryCount
        directory = builder.directory
        fileName = builder.fileName
    }
}
