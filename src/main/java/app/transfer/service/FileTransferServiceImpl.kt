package app.transfer.service

import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import standin.server.http.LocalHosts
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService

/**
 * Downloads over OkHttp on its background threads. The file is written to a ".tmp" beside the target and
 * renamed when complete, so a failed or canceled transfer leaves no half file under the target name.
 */
class FileTransferServiceImpl : IFileTransferService {
    private val calls = ConcurrentHashMap<String, Call>()

    override fun downloadFile(info: DownloadInfo, callback: IFileTransferCallback) {
        val request = try {
            Request.Builder().url(info.url).get().build()
        } catch (e: IllegalArgumentException) {
            callback.onFailure(CODE_BAD_URL, "bad url: ${info.url}")
            return
        }
        val call = client.newCall(request)
        calls.put(info.url, call)?.cancel()
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                calls.remove(info.url, call)
                if (call.isCanceled()) callback.onCanceled() else callback.onFailure(CODE_IO, e.message ?: e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    if (!it.isSuccessful) {
                        calls.remove(info.url, call)
                        callback.onFailure(it.code, it.message)
                        return
                    }
                    val target = File(info.filePath, info.fileName)
                    val temp = File(info.filePath, info.fileName + ".tmp")
                    try {
                        target.parentFile?.mkdirs()
                        val body = it.body!!
                        val total = body.contentLength()
                        var done = 0L
                        var lastPercent = -1
                        body.byteStream().use { input ->
                            temp.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    if (total > 0) {
                                        val percent = (done * 100 / total).toInt()
                                        if (percent != lastPercent) {
                                            lastPercent = percent
                                            callback.onProgressChange(percent)
                                        }
                                    }
                                }
                            }
                        }
                        if (target.exists()) target.delete()
                        if (!temp.renameTo(target)) throw IOException("cannot write $target")
                        calls.remove(info.url, call)
                        callback.onComplete(target.absolutePath)
                    } catch (e: IOException) {
                        temp.delete()
                        calls.remove(info.url, call)
                        if (call.isCanceled()) callback.onCanceled() else callback.onFailure(CODE_IO, e.message ?: e.toString())
                    }
                }
            }
        })
    }

    override fun cancel(url: String) {
        calls.remove(url)?.cancel()
    }

    companion object {
        const val CODE_BAD_URL = -1
        const val CODE_IO = -2

        private val client: OkHttpClient by lazy {
            val builder = OkHttpClient.Builder()
            LocalHosts.interceptor?.let { builder.addInterceptor(it) }
            builder.build()
        }
    }
}
