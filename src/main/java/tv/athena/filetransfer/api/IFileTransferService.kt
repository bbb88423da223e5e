package tv.athena.filetransfer.api

/**
 * Downloads files: [downloadFile] fetches [DownloadInfo.url] into [DownloadInfo.filePath]/[DownloadInfo.fileName]
 * and reports to the callback; [cancel] stops the transfer of that url.
 */
interface IFileTransferService {
    fun downloadFile(info: DownloadInfo, callback: IFileTransferCallback)

    fun cancel(url: String)
}
