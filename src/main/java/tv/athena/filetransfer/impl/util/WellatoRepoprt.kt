package tv.athena.filetransfer.impl.util

import com.dorvarex.velsanor.wellato.api.IWellato
import service.ServiceLocator

/**
 * The transfer statistics: each transfer's start, success and failure, as counts per kind
 * (download or upload) sent to the statistics service.
 */
object WellatoRepoprt {
    private const val EVENT_ID = "20999"

    fun reportTaskStart(isDownload: Boolean) = report("0001", isDownload)

    fun reportTaskSuccess(isDownload: Boolean) = report("0002", isDownload)

    fun reportTaskFail(isDownload: Boolean) = report("0003", isDownload)

    private fun report(label: String, isDownload: Boolean) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(EVENT_ID, label, if (isDownload) "download" else "upload")
    }
}
