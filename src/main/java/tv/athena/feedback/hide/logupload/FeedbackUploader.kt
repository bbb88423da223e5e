package tv.athena.feedback.hide.logupload

import android.os.Handler
import android.os.Looper
import app.multipart.MultipartBody
import java.io.File
import java.util.HashMap
import log.Logger
import org.json.JSONObject
import service.AxisService
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.FeedbackData.FeedbackStatusListener.FailReason
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.callback.ICallback

/**
 * Sends one feedback to the feedback server and reports the outcome to the feedback's
 * FeedbackStatusListener on the main thread: onComplete when the server answers code 0,
 * onFailure(UploadFail) otherwise.
 */
object FeedbackUploader {
    private const val TAG = "FeedbackUploader"

    /** Where feedback goes when [FeedbackData.remark] names no address. */
    const val DEFAULT_URL = "https://imobfeedback.example/userFeedbackSec"

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The form params sent for [data] (a feedback of kind [logType]). */
    fun params(data: FeedbackData, logType: Int): HashMap<String, String> = HashMap<String, String>().apply {
        put("appId", data.appId)
        put("uid", data.uid)
        put("profileId", data.profileId)
        put("feedbackMsg", data.feedbackMsg)
        put("contactInfo", data.contactInfo)
        put("marketChannel", data.marketChannel)
        put("guid", data.guid)
        put("logType", logType.toString())
        data.extraInfo?.let { put("extraInfo", it) }
        data.extraText?.let { put("extraText", it) }
    }

    /** The parts sent: the log archive (when there is one) and each screenshot that exists. */
    fun parts(data: FeedbackData, logZip: String?): MutableList<MultipartBody> {
        val parts = mutableListOf<MultipartBody>()
        if (!logZip.isNullOrEmpty() && File(logZip).exists()) {
            val zip = File(logZip)
            parts.add(MultipartBody("application/zip", "log", zip.name, zip))
        }
        data.imagePathlist?.forEachIndexed { index, path ->
            val image = File(path)
            if (image.exists()) {
                parts.add(MultipartBody("image/*", "image$index", image.name, image))
            }
        }
        return parts
    }

    /**
     * Sends [data] with the log archive [logZip] (null: none). [send] builds the request (url,
     * parts, params); by default this SDK's own [LogUploadApi].
     */
    fun upload(
        data: FeedbackData,
        logType: Int,
        logZip: String?,
        send: ((String, MutableList<MultipartBody>, HashMap<String, String>) -> IUpLoadRequest<String>?)? = null
    ) {
        val listener = data.feedbackStatusListener
        val url = if (data.remark.isNotEmpty()) data.remark else DEFAULT_URL
        val parts = parts(data, logZip)
        val params = params(data, logType)
        val request = if (send != null) {
            send(url, parts, params)
        } else {
            AxisService.getService(IHttpService::class.java)?.create(LogUploadApi::class.java)?.upload(url, parts, params)
        }
        if (request == null) {
            Logger.error(TAG, "no http service, feedback not sent")
            mainHandler.post { listener?.onFailure(FailReason.UploadFail) }
            return
        }
        mainHandler.post { listener?.onProgressChange(50) }
        request.enqueue(object : ICallback<String> {
            override fun onResponse(response: IResponse<String>) {
                val body = response.result
                val code = runCatching { JSONObject(body ?: "").optInt("code", -1) }.getOrDefault(-1)
                Logger.info(TAG, "feedback upload answered ${response.statusCode} code $code")
                mainHandler.post {
                    if (response.statusCode in 200..299 && code == 0) {
                        listener?.onProgressChange(100)
                        listener?.onComplete()
                    } else {
                        listener?.onFailure(FailReason.UploadFail)
                    }
                }
            }

            override fun onFailure(request: IRequest<String>, e: Throwable?) {
                Logger.error(TAG, "feedback upload failed ${e?.message}")
                mainHandler.post { listener?.onFailure(FailReason.UploadFail) }
            }
        })
    }
}
