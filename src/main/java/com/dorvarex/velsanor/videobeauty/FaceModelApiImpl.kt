/*
 * Downloads a face model file and exposes the result as a suspend call. A download request is
 * built with a target directory, a file name and a listener, then handed to the shared download
 * manager. The listener's callbacks resume the suspended coroutine. The caller gets the saved file
 * when the download completes and the file is on disk, and null otherwise, so callers must handle
 * null.
 */
package com.dorvarex.velsanor.videobeauty

import com.dorvarex.velsanor.videobeauty.api.IFaceModelApi
import com.dorvarex.velsanor.videobeauty.download.DownloadListenerAdapter
import com.dorvarex.velsanor.videobeauty.download.DownloadManager
import com.dorvarex.velsanor.videobeauty.download.DownloadRequest
import com.dorvarex.velsanor.videobeauty.download.DownloadRequestBuilder
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import log.Logger

internal class FaceModelApiImpl : IFaceModelApi {

    private val tag = "FaceModelApiImpl"

    override suspend fun fetchFaceModelData(
        url: String,
        saveDirPath: String,
        saveFileName: String
    ): File? {
        // The coroutine stays suspended until one of the listener callbacks below calls resume.
        return suspendCancellableCoroutine { cont ->
            //先获取文件是否存在
            val saveFilePath = File(saveDirPath, saveFileName)
            // Whether the file already exists is only logged; the request is enqueued either way.
            Logger.debug(tag, "fetchFaceModelData $saveFileName $saveDirPath ${saveFilePath.exists()}")
            val request = DownloadRequestBuilder.create(url)
                .setDirectory(saveDirPath)
                .setFileName(saveFileName)
                .setRequestListener(object : DownloadListenerAdapter() {
                    // Completion alone is not taken as success: the path is rebuilt and checked on
                    // disk, and a missing file resumes with null.
                    override fun onCompleted(request: DownloadRequest) {
                        val savePath = File(saveDirPath, saveFileName)
                        Logger.info(tag, "onCompleted ${savePath.exists()}")
                        //再确认一下 文件是否存在
                        cont.resume(if (savePath.exists()) savePath else null)
                    }

                    // A failure does not throw; it resumes with null, just as a missing file does
                    // after completion.
                    override fun onFailure(request: DownloadRequest, errorMsg: String) {
                        Logger.info(tag, "download failed. errorMsg $errorMsg.")
                        cont.resume(null)
                    }
                })
                .build()
            DownloadManager.instance.enqueue(request)
        }
    }
}
