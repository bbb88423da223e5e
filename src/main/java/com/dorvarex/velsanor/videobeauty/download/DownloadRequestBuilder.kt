/*
 * Collects download settings through chained setters that each return this same builder. build
 * checks the URL and then creates a DownloadRequest from the current values. Fields can be read
 * from outside but set only inside this class, and DownloadRequest's init reads them directly.
 */
package com.dorvarex.velsanor.videobeauty.download

import android.text.TextUtils

/**
 * 下载Request构造类
 */
class DownloadRequestBuilder {
    var url: String? = null
        private set

    var postprocessor: Postprocessor? = null
        private set

    var priority: Priority? = null
        private set

    var retryCount = 0
        private set

    var fileName: String? = null
        private set

    var directory: String? = null
        private set

    var title: CharSequence? = null
        private set

    var requestListener: DownloadListenerAdapter? = null
        private set

    /**
     * TextUtils.isEmpty treats null and "" alike, so either throws with the message "Invalid
     * request builder: Source must be set!".
     */
    fun checkSource() {
        if (TextUtils.isEmpty(this.url)) {
            throw BuilderException("Source must be set!")
        }
    }

    fun build(): DownloadRequest {
        this.checkSource()
        return DownloadRequest(this)
    }

    fun setFileName(fileName: String): DownloadRequestBuilder {
        this.fileName = fileName
        return this
    }

    fun setDirectory(dir: String): DownloadRequestBuilder {
        directory = dir
        return this
    }

    fun setRequestListener(requestListener: DownloadListenerAdapter?): DownloadRequestBuilder {
        this.requestListener = requestListener
        return this
    }

    fun setUrl(url: String?): DownloadRequestBuilder {
        this.url = url
        return this
    }

    class BuilderException constructor(message: String) : RuntimeException("Invalid request builder: $message")

    companion object {
        /**
         * A null url is accepted here; the error surfaces only when build is called.
         */
        fun create(url: String?): DownloadRequestBuilder {
            return DownloadRequestBuilder().setUrl(url)
        }
    }
}
