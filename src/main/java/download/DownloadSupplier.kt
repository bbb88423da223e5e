/*
 * Adapts IDownloadSupplier to the file transfer service found through ServiceLocator. enqueue
 * turns a request into a DownloadInfo and relays the service's completion, failure, progress and
 * cancel callbacks to the request's listener. remove cancels by URL. The service is looked up
 * once, when the supplier is constructed, and enqueue does nothing if that lookup gave null.
 */
package download

import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import com.dorvarex.velsanor.videobeauty.download.supplier.IDownloadSupplier
import service.ServiceLocator
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService

class DownloadSupplier : IDownloadSupplier {
    private var fileTransferService: IFileTransferService? = ServiceLocator.getService(IFileTransferService::class.java)

    override fun enqueue(request: DownloadRequest) {
        // url, directory and fileName must be non-null, or !! throws NullPointerException before
        // anything is queued.
        val downloadInfo = DownloadInfo(
            request.url!!,
            request.directory!!,
            request.fileName!!,
            false
        )
        fileTransferService?.downloadFile(downloadInfo, object : IFileTransferCallback {
            override fun onComplete(destFile: String) {
                request.requestListener?.onCompleted(request)
            }

            // Pause has no listener counterpart, so it is not reported.
            override fun onPaused() {

            }

            // The numeric code is dropped; only errorInfo reaches the listener.
            override fun onFailure(code: Int, errorInfo: String) {
                request.requestListener?.onFailure(request, errorInfo)
            }

            override fun onProgressChange(progress: Int) {
                request.requestListener?.onProgressChanged(request, progress)
            }

            override fun onCanceled() {
                request.requestListener?.onCanceled(request)
            }

        })
    }

    override fun remove(url: String) {
        // Unlike enqueue, this throws NullPointerException when no service was found.
        fileTransferService!!.cancel(url)
    }
}
