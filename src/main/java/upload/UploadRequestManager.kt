/*
 * Runs multipart file uploads with up to five tracked requests, parking later tasks in high, low
 * or normal lists by priority flag. enqueue either starts an upload or parks the task, and upload
 * records each request under its url before starting it. Every failure, bad status, success or
 * cancel goes through removeAndNext, which drops that url and feeds one waiting task back into
 * enqueue. Progress and outcomes reach the callback by url and are also reported to
 * WellatoRepoprt.
 */
package upload

import app.constants.StateFlags
import app.filetransfer.FileTransferTask
import log.Logger
import app.multipart.MultipartBody
import java.io.File
import service.ServiceLocator
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.iface.FileTransferApi
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback
import tv.athena.filetransfer.impl.util.WellatoRepoprt
import tv.athena.filetransfer.impl.util.HttpCodeChecker
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener

class UploadRequestManager(val callback: IDownloadRequestCallback) {
    /**
     * In-flight requests keyed by upload url; its size is checked against the cap, and a second
     * upload to the same url replaces the earlier entry.
     */
    private val requests: MutableMap<String, IRequest<String>> = mutableMapOf()
    private val normalQueue = mutableListOf<FileTransferTask>()
    private val highPriorityQueue = mutableListOf<FileTransferTask>()
    private val lowPriorityQueue = mutableListOf<FileTransferTask>()

    fun enqueue(task: FileTransferTask): Boolean {
        // Only a task without uploadInfo yields false; started and queued tasks both return true.
        val uploadInfo = task.uploadInfo ?: return false
        // Priority is read from downloadInfo, and a null or unknown value lands in the normal
        // list.
        if (requests.size >= 5) {
            val priority = task.downloadInfo?.priority
            when (priority) {
                StateFlags.stateA -> highPriorityQueue.add(task)
                StateFlags.stateB -> lowPriorityQueue.add(task)
                else -> normalQueue.add(task)
            }
            return true
        }
        upload(uploadInfo)
        return true

    }


    /**
     * Frees the slot and promotes a waiting task even when no request is tracked for url.
     */
    fun cancel(url: String): Unit {
        val request = requests[url]
        request?.cancel()
        removeAndNext(url)

    }


    // Drops the finished request and starts the next queued task, if any.
    private fun removeAndNext(
        url: String,
    ) {
        requests?.remove(url)
        // With all three lists empty, removeAt(0) throws IndexOutOfBoundsException, which the
        // catch logs, so promotion simply stops.
        try {
            // Queues are checked in this order: high, then low, then normal.
            if (highPriorityQueue.size > 0) {
                enqueue(highPriorityQueue.removeAt(0))
            } else if (lowPriorityQueue.size > 0) {
                enqueue(lowPriorityQueue.removeAt(0))
            } else {
                enqueue(normalQueue.removeAt(0))
            }
        } catch (e: Throwable) {
            Logger.info(TAG, e.message ?: "")
        }

    }

    private fun upload(
        uploadInfo: UploadInfo,
    ) {
        val multiList = mutableListOf<MultipartBody>()
        for (body in uploadInfo.multipart) {
            val file = File(body.mFile)
            val contentType = body.mContentType ?: "application/octet-stream"
            val name = body.mName ?: "file"
            multiList.add(MultipartBody(contentType, name, body.mFileName, file))
        }
        WellatoRepoprt.reportTaskStart(false)
        val httpService = ServiceLocator.getService(IHttpService::class.java)
        // The request is tracked and started only if the service, API and call are all non-null;
        // otherwise no callback fires.
        httpService
            ?.create(FileTransferApi::class.java)
            ?.uploadFile(uploadInfo.url, multiList, uploadInfo.params ?: hashMapOf())
            ?.let { request ->
                requests[uploadInfo.url] = request
                request.addHeaders(uploadInfo.header)
                (request as? IUpLoadRequest<String>)?.setProgressListener(object : IProgressListener {
                    override fun onProgressChange(total: Long, current: Long) {
                        // Multiplying before dividing keeps integer precision: current 512 of
                        // total 2048 gives 51200 / 2048 = 25.
                        callback.onProgress(uploadInfo.url, ((current * 100) / total).toInt())
                    }
                })

                request.enqueue(object : ICallback<String> {
                    override fun onFailure(failedRequest: IRequest<String>, e: Throwable?) {
                        callback.onError(uploadInfo.url, e?.message ?: "网络联接失败")
                        removeAndNext(uploadInfo.url)
                        WellatoRepoprt.reportTaskFail(false)
                    }

                    override fun onResponse(response: IResponse<String>) {
                        if (!HttpCodeChecker.isSuccessCode(response.statusCode)) {
                            callback.onError(
                                uploadInfo.url,
                                "网络情况异常，http Status Code:${response.statusCode}"
                            )
                            removeAndNext(uploadInfo.url)
                            WellatoRepoprt.reportTaskFail(false)
                        } else {
                            callback.onSuccess(uploadInfo.url, response.result ?: "后返回数据为空")
                            removeAndNext(uploadInfo.url)
                            WellatoRepoprt.reportTaskSuccess(false)
                        }
                    }
                })
            }
    }

    companion object {
        private var TAG = "UploadRequestManager"
    }
}
