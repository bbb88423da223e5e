package tv.athena.filetransfer.api

/**
 * Hears one transfer: its progress in percent, then exactly one of complete (with the file it wrote),
 * failure (code and reason), canceled or paused.
 */
interface IFileTransferCallback {
    fun onComplete(destFile: String)

    fun onFailure(code: Int, errorInfo: String)

    fun onCanceled()

    fun onPaused()

    fun onProgressChange(progress: Int)
}
