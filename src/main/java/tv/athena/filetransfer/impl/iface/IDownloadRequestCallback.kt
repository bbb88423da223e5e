package tv.athena.filetransfer.impl.iface

/**
 * Hears a transfer of [url]: its progress in percent, then its result or the reason it failed.
 */
interface IDownloadRequestCallback {
    fun onProgress(url: String, progress: Int)

    fun onSuccess(url: String, result: String)

    fun onError(url: String, errorInfo: String)
}
