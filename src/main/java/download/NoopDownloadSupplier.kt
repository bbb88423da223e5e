/*
 * IDownloadSupplier that accepts requests and removals but never downloads or notifies any
 * listener.
 */
package download

import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import com.dorvarex.velsanor.videobeauty.download.supplier.IDownloadSupplier

class NoopDownloadSupplier : IDownloadSupplier {
    override fun enqueue(request: DownloadRequest) {
    }

    override fun remove(url: String) {
    }
}
