/*
 * Process-wide entry point that forwards download requests to a supplier. It is created once,
 * lazily under a lock, and starts with a DownloadSupplier.
 */
package com.dorvarex.velsanor.videobeauty.download

import com.dorvarex.velsanor.videobeauty.download.supplier.IDownloadSupplier
import download.DownloadSupplier

/**
 * 下载工具管理包装类
 */
class DownloadManager {
    var supplier:IDownloadSupplier? = null

    constructor() {
        supplier = DownloadSupplier()
    }

    fun enqueue(request : DownloadRequest) {
        // Throws NullPointerException if supplier was set to null.
        supplier!!.enqueue(request)
    }

    companion object {
        val instance: DownloadManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadManager() }
    }
}
