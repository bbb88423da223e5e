/*
 * Publishes a post in the background: each picture is compressed and uploaded, each video is
 * uploaded, and the post is sent through DynamicRepository once every file has a remote address.
 * execute drives the flow: it launches one async upload per file, waits for all of them, checks
 * the results and the logged-in account, then finishes through publishSuccess or publishFail.
 * Those two methods undo the increment made in execute and send a report, so publishingCount
 * counts posts that have started but not finished. Failure tips appear as dialogs on the main
 * screen, or are queued in pendingTips until postShowPendingTips is called.
 */
package com.dorvarex.velsanor.dynamic.publish

import androidx.fragment.app.FragmentActivity
import com.duowan.voice.shortvideo.IUpLoad
import com.duowan.voice.shortvideo.UpLoadListen
import com.duowan.voice.shortvideo.VideoBean
import com.dorvarex.velsanor.commonresource.dialog.CommonSingleDialog
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.dynamic.repository.DynamicRepository
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResourceUtils
import com.dorvarex.velsanor.home.api.IHomeService
import auth.AccountUtil
import log.MLog
import service.ServiceLocator
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import report.DynamicReport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object DynamicPublishService {

    private const val TAG = "DynamicPublishService"

    /**
     * Built on first use. SupervisorJob keeps one failed upload or publish coroutine from
     * cancelling the others in the scope.
     */
    private val scope = lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    @Volatile
    private var publishingCount = 0

    /**
     * Keyed by local file path and kept for as long as this object lives, so a file that already
     * uploaded is not uploaded again when a post is retried or reused. Entries hold only path and
     * cover.
     */
    private val uploadCache = ConcurrentHashMap<String, ItemData>()

    /**
     * Tip texts that could not be shown because the main activity was not on top;
     * postShowPendingTips empties the list.
     */
    private val pendingTips = CopyOnWriteArrayList<String>()

    /**
     * The whole flow runs on an IO coroutine. The early failure branches call
     * publishResultCallback on that thread. The uploads all start before any await, so they run
     * concurrently. A failed upload does not throw; it leaves path or cover empty, and
     * isAllUploaded then reports the failure.
     */
    fun execute(publishData: PublishData, publishResultCallback: ((Boolean) -> Unit)? = null) {
        scope.value.launch {
            publishData.startTime = System.currentTimeMillis()
            MLog.info(TAG, "start publish $publishData")
            incrementPublishingCount()
            val list = ArrayList<Deferred<Unit>>()
            // 开始上传
            publishData.pic.forEach {
                list.add(startPicUpload(it))
            }
            publishData.video.forEach {
                list.add(startVideoUpload(it))
            }
            list.forEach {
                it.await()
            }
            val fileList = ArrayList<ItemData>()
            fileList.addAll(publishData.pic)
            fileList.addAll(publishData.video)
            if (!isAllUploaded(fileList)) {
                publishResultCallback?.invoke(false)
                publishFail(-10, publishData)
                MLog.error(TAG, "publish fail upLoad fail timestamp ${publishData.elapsedTime}")
                return@launch
            }
            // createTime holds the user id captured when PublishData was built, so a post made by
            // another account is dropped with -11, and publishFail shows no tip for that code.
            if (publishData.createTime != AccountUtil.getLoggedInUserId()) {
                publishResultCallback?.invoke(false)
                publishFail(-11, publishData)
                MLog.error(TAG, "publish fail no cur uid")
                return@launch
            }
            // A post counts as a success only when the repository reports success and resCode is
            // 0; a null info gives code -1.
            DynamicRepository.postDynamic(publishData) { isSuccess, dynamicPostStatusInfo ->
                if (isSuccess && dynamicPostStatusInfo != null && dynamicPostStatusInfo.resCode == 0) {
                    publishResultCallback?.invoke(true)
                    publishSuccess(publishData)
                    MLog.info(TAG, "publish success $publishData timestamp ${publishData.elapsedTime}")
                } else {
                    publishResultCallback?.invoke(false)
                    publishFail(dynamicPostStatusInfo?.resCode ?: -1, publishData)
                    MLog.error(TAG, "publish fail $publishData timestamp ${publishData.elapsedTime}")
                }
            }
        }
    }

    /**
     * Returns at once if the item already has a remote path, or copies the path from uploadCache.
     * Otherwise it compresses the image and uploads the result. If compression or upload fails,
     * path stays empty.
     */
    private fun startPicUpload(data: ItemData): Deferred<Unit> {
        return scope.value.async {
            MLog.info(TAG, "upLoadPic : $data")
            if (data.path.isNotEmpty()) {
                return@async
            }
            val item = uploadCache[data.localPath]
            if (item != null && item.path.isNotEmpty()) {
                data.path = item.path
                return@async
            }
            val compressPic = compressPic(data.localPath)
            if (compressPic == null) {
                return@async
            }
            val path = uploadPicToOss(compressPic)
            if (path != null) {
                data.path = path
                // Caches a fresh ItemData rather than data itself, so later changes to the post's
                // item do not touch the cache.
                uploadCache[data.localPath] = ItemData(path = path)
            }
        }
    }

    /**
     * Same steps as startPicUpload, but an item counts as done only when both path and cover are
     * set, from the item itself or from the cache.
     */
    private fun startVideoUpload(data: ItemData): Deferred<Unit> {
        return scope.value.async {
            MLog.info(TAG, "upLoadVideo : $data")
            if (data.path.isNotEmpty() && data.cover.isNotEmpty()) {
                return@async
            }
            val item = uploadCache[data.localPath]
            if (item != null && item.path.isNotEmpty() && item.cover.isNotEmpty()) {
                data.path = item.path
                data.cover = item.cover
                return@async
            }
            val videoBean = uploadVideo(data)
            if (videoBean != null) {
                data.path = videoBean.videoUrl
                data.cover = videoBean.videoCoverUrl
                uploadCache[data.localPath] = ItemData(path = videoBean.videoUrl, cover = videoBean.videoCoverUrl)
            }
        }
    }

    /**
     * Adapts Luban's callback API to a suspend call: success resumes with the compressed file's
     * path, and an error resumes with null. ignoreBy(100) sets Luban's size threshold below which
     * an image is not compressed.
     */
    private suspend fun compressPic(pic: String): String? {
        return suspendCoroutine { cont ->
            Luban.with(BasicConfig.getAppContext())
                .load(pic)
                .ignoreBy(100)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    override fun onSuccess(file: File) {
                        cont.resume(file.absolutePath)
                    }

                    override fun onError(e: Throwable) {
                        cont.resume(null)
                        MLog.error(TAG, "compressImageFile fail $pic")
                    }
                }).launch()
        }
    }

    /**
     * Copies the local path, duration and size into a VideoBean for the IUpLoad service. If no
     * such service is registered, the call returns null and the video counts as failed. Progress
     * events are ignored.
     */
    private suspend fun uploadVideo(data: ItemData): VideoBean? {
        return suspendCoroutine { cont ->
            val video = VideoBean()
            video.videoLocalUrl = data.localPath
            video.duration = data.duration
            video.width = data.width
            video.height = data.height
            val service = ServiceLocator.getService(IUpLoad::class.java)
            if (service == null) {
                cont.resume(null)
            } else {
                service.upLoadVideo(video, object : UpLoadListen {
                    override fun onProgress(progress: Int) {
                    }

                    override fun onSuccess(videoBean: VideoBean) {
                        cont.resume(videoBean)
                    }

                    override fun onFail() {
                        cont.resume(null)
                        MLog.error(TAG, "upLoadVideoOss fail $data")
                    }
                })
            }
        }
    }

    /**
     * Resumes with the URL the upload reports; a null URL is treated the same as a failure by the
     * caller.
     */
    private suspend fun uploadPicToOss(pic: String): String? {
        return suspendCoroutine {
            UploadUtil.getInstance().uploadFileWithNames(pic, "dynamic_pic", "", object : UploadUtil.UploadCallBack {
                override fun onSuccess(url: String?) {
                    it.resume(url)
                }

                override fun onFail() {
                    it.resume(null)
                    MLog.error(TAG, "upLoadPicOss fail $pic")
                }
            })
        }
    }

    /**
     * The dialogs must be created on the UI thread, so the work is posted there.
     */
    fun postShowPendingTips(activity: FragmentActivity) {
        activity.runOnUiThread {
            showPendingTips(activity)
        }
    }

    /**
     * Shows one dialog per queued tip, then empties the queue.
     */
    private fun showPendingTips(activity: FragmentActivity) {
        pendingTips.forEach { msg ->
            CommonSingleDialog().apply {
                title = ResourceUtils.getString(R.string.tips)
                content = msg
                confirmText = ResourceUtils.getString(R.string.text_ok)
                confirmCallback = {
                    dismiss()
                }
            }.show(activity)
        }
        pendingTips.clear()
    }

    @Synchronized
    private fun incrementPublishingCount() {
        publishingCount++
    }

    @Synchronized
    private fun publishFail(resCode: Int, dynamicPost: PublishData) {
        MLog.error(TAG, "publishFail $resCode")
        publishingCount--
        scope.value.launch(Dispatchers.Main) {
            if (dynamicPost.elapsedTime < 10000) {
                delay(10000)
            }
            // Code 4 selects the sensitive-content texts, and -11 shows nothing. For both other
            // branches, text takes precedence over pictures and pictures over videos, so only one
            // tip is picked.
            when (resCode) {
                4 -> {
                    if (dynamicPost.content != "") {
                        val tip = BasicConfig.getAppContext().getString(R.string.dynamic_send_dynamic_sensitive_fail)
                        showTipDialog(String.format(tip, abbreviateContent(dynamicPost.content)))
                    } else if (dynamicPost.pic.isNotEmpty()) {
                        val tip = BasicConfig.getAppContext().getString(R.string.dynamic_send_pic_dynamic_sensitive_fail)
                        showTipDialog(tip)
                    } else if (dynamicPost.video.isNotEmpty()) {
                        val tip = BasicConfig.getAppContext().getString(R.string.dynamic_send_video_dynamic_sensitive_fail)
                        showTipDialog(tip)
                    }
                }
                -11 -> {

                }
                else -> {
                    if (dynamicPost.content != "") {
                        val tip = BasicConfig.getAppContext().getString(R.string.dynamic_send_dynamic_fail)
                        showTipDialog(String.format(tip, abbreviateContent(dynamicPost.content)))
                    } else if (dynamicPost.pic.isNotEmpty()) {
                        val tip = BasicConfig.getAppContext().getString(R.string.dynamic_send_pic_dynamic_fail)
                        showTipDialog(tip)
                    } else if (dynamicPost.video.isNotEmpty()) {
                        val tip = BasicConfig.getAppContext().getString(R.string.dynamic_send_video_dynamic_fail)
                        showTipDialog(tip)
                    }
                }
            }
            // Every failure is reported with 2, including -11; publishSuccess reports 1.
            DynamicReport.report(2, dynamicPost.source.value, dynamicPost.getContentType(), dynamicPost.status)
        }
    }

    @Synchronized
    private fun publishSuccess(dynamicPost: PublishData) {
        publishingCount--
        DynamicReport.report(1, dynamicPost.source.value, dynamicPost.getContentType(), dynamicPost.status)
    }

    /**
     * Quotes short text whole and cuts longer text to 7 characters: "hello" becomes "\"hello\"",
     * and "hello world" becomes "\"hello w...\"".
     */
    private fun abbreviateContent(content: String): String {
        val realContent =
            if (content.length < 8) {
                "\"$content\""
            } else {
                val part = content.substring(0, 7)
                "\"$part...\""
            }
        return realContent
    }

    /**
     * The dialog appears only when the top activity is the main activity, as reported by
     * IHomeService. Other activities queue the tip, and with no top activity the tip is dropped.
     */
    private fun showTipDialog(tip: String) {
        MLog.info(TAG, "show dialog $tip")
        val activity = BasicConfig.getTopActivity()
        if (activity != null) {
            val homeService = ServiceLocator.getService(IHomeService::class.java)
            if (homeService != null && homeService.isMainActivityClass(activity)) {
                CommonSingleDialog().apply {
                    title = ResourceUtils.getString(R.string.tips)
                    content = tip
                    confirmText = ResourceUtils.getString(R.string.text_ok)
                    confirmCallback = {
                        dismiss()
                    }
                }.show(activity)
            } else {
                pendingTips.add(tip)
            }
        }
    }

    /**
     * Type 1 needs a path, type 2 needs both path and cover, and any other type fails the check.
     * An empty list passes.
     */
    private fun isAllUploaded(fileList: ArrayList<ItemData>): Boolean {
        fileList.forEach {
            when (it.type) {
                1 -> {
                    if (it.path == "") {
                        MLog.error(TAG, "upLoad Pic Fail $it")
                        return false
                    }
                }
                2 -> {
                    if (it.path == "" || it.cover == "") {
                        MLog.error(TAG, "upLoad Video Fail $it")
                        return false
                    }
                }
                else -> return false
            }
        }
        return true
    }

    fun hasPublishingInProgress(): Boolean {
        return publishingCount > 0
    }

    class PublishData(
        val content: String,
        val pic: List<ItemData>,
        val video: List<ItemData>
    ) {
        /**
         * Read once at construction, so it records who was logged in when the post was composed,
         * not when execute runs.
         */
        val createTime: Long = AccountUtil.getLoggedInUserId()
        var source = SOURCE.ORDINARY
        var status = 0
        /**
         * Set by execute. Until then elapsedTime measures from the epoch, which is far above the
         * 10 s used in publishFail.
         */
        var startTime = 0L
        /**
         * Pictures take precedence over video, and a post with neither counts as text-only, 1,
         * even when content is empty.
         */
        fun getContentType(): Int {
            return when {
                //1-只有文字, 2-文字+图片, 3-文字+视频
                pic.isNotEmpty() -> {
                    2
                }
                video.isNotEmpty() -> {
                    3
                }
                else -> 1
            }
        }
        val elapsedTime: Long
            get() {
                return System.currentTimeMillis() - startTime
            }

        /**
         * Equality uses only content, pic and video. Source, status, startTime and createTime are
         * left out, so two posts with the same body compare equal even when they come from
         * different accounts.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PublishData) return false

            if (content != other.content) return false
            if (pic != other.pic) return false
            if (video != other.video) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + pic.hashCode()
            result = 31 * result + video.hashCode()
            return result
        }

        override fun toString(): String {
            return "PublishData(content=$content, pic=$pic, video=$video)"
        }

    }

    class ItemData(
        var type: Int = 1,//1-图片 2-视频
        var localPath: String = "",
        var path: String = "",
        var cover: String = "",
        var width: Int = 0,
        var height: Int = 0,
        var duration: Long = 0,
    ) {
        /**
         * Every field takes part, and path and cover change during upload. An item's hashCode
         * therefore changes once it is uploaded, so it must not be kept as a key in a hash-based
         * set or map across an upload.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemData) return false

            if (type != other.type) return false
            if (localPath != other.localPath) return false
            if (path != other.path) return false
            if (cover != other.cover) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (duration != other.duration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type
            result = 31 * result + localPath.hashCode()
            result = 31 * result + path.hashCode()
            result = 31 * result + cover.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun toString(): String {
            return "ItemData(type=$type, localPath=$localPath, path=$path, cover=$cover, width=$width, height=$height, duration=$duration)"
        }

        companion object
    }

    /**
     * value is the number passed to DynamicReport as the post's source.
     */
    enum class SOURCE(val value: Int) {
        ORDINARY(1),
        GUIDE(2),
    }

}
