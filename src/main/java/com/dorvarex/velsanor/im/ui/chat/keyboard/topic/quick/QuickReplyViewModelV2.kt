/*
 * Holds the draft content of a quick-reply template for the chat keyboard and sends pin, delete,
 * add and edit requests through ChatRepository. Text, audio, picture and video content each live
 * in their own SafeLiveData, which the UI reads; pickMedia fills the picture and video holders.
 * submitQRUnCheck first uploads local media through uploadTopics, writes the returned URLs back
 * into those holders, then builds an ImTopicWrapperModel from the holder that matches the type.
 * Each suspend method turns a ChatRepository callback into a return value by launching on a
 * private IO scope and resuming the caller's continuation, and reloads the list on success.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.content.Context
import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.VideoInfo
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.PickerCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log2.Log2
import tv.athena.util.common.SizeUtils

class QuickReplyViewModelV2: ViewModel() {

    private val tag: String = "AddTopicViewModelV2"

    /**
     * 修改模板，当前修改的id
     */
    private var templateId: Long = -1L

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope or its siblings, so
     * a failed upload does not stop later requests.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO+SupervisorJob())
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any launches and uploads still running once the screen's ViewModel is discarded.
        scope.cancel()
    }

    fun getAllTopicListData() = ChatRepository.allImTopListData()

    /**
     * Each holder starts with an empty message, so `.value` has an object to read and mutate
     * before anything is picked or uploaded.
     */
    private val textTopic = SafeLiveData<FindYouYrpcNotice.TextTopic>(FindYouYrpcNotice.TextTopic())

    fun getTextTopicLiveData(): SafeLiveData<FindYouYrpcNotice.TextTopic> = textTopic

    fun getPicTopicLiveData(): SafeLiveData<FindYouYrpcNotice.PicTopic> = picTopic

    fun getAudioTopicLiveData(): SafeLiveData<FindYouYrpcNotice.AudioTopic> = audioTopic

    fun getVideoTopicLiveData(): SafeLiveData<FindYouYrpcNotice.VideoTopic> = videoTopic

    private val audioTopic = SafeLiveData<FindYouYrpcNotice.AudioTopic>(FindYouYrpcNotice.AudioTopic())

    private val picTopic = SafeLiveData<FindYouYrpcNotice.PicTopic>(FindYouYrpcNotice.PicTopic())

    private val videoTopic = SafeLiveData<FindYouYrpcNotice.VideoTopic>(FindYouYrpcNotice.VideoTopic())

    private var checkedMap: Map<Int,Boolean>? = null

    val loadingLiveData : SafeLiveData<Boolean> = SafeLiveData(false)

    fun getTemplateId(): Long {
        return templateId
    }



    fun getCheckedMap() = checkedMap

    fun loadTopicList() {
        // Queries from 1 with the maximum count taken from app config. Nothing is returned here;
        // the reloaded data is read through getAllTopicListData.
        ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
    }

    /**
     * 新增到置顶
     */
    suspend fun sendQuickReply2Top(id: Long): Boolean{

        // setValue runs on the caller's thread before suspending. The callback is started from an
        // IO coroutine, so it uses postValue to clear the flag.
        loadingLiveData.setValue(true)
        return suspendCancellableCoroutine {continuation ->

            scope.launch{
                ChatRepository.topCustomizeImTopicV2(id) {
                    loadingLiveData.postValue(false)
                    if (it) {
                        loadTopicList()
                        ToastUtil.showShortToast(getStringById(R.string.content_top_suc))
                    } else {
                        ToastUtil.showShortToast(getStringById(R.string.content_top_failed))
                    }
                    // Resumes the caller with the repository's boolean; only true triggers a list
                    // reload.
                    continuation.resume(it, null)
                }
            }

        }

    }

    /**
     * 删除模板
     */
    suspend fun delTopic(templateId: Long): Boolean {
        return suspendCancellableCoroutine { continuation ->
            scope.launch {
                // Posts loading false when done but never sets it to true itself.
                ChatRepository.delCustomizeImTopicV2(templateId) {
                    loadingLiveData.postValue(false)
                    if (it) {
                        ToastUtil.showShortToast(getStringById(R.string.delete_success))
                        loadTopicList()
                    } else {
                        ToastUtil.showShortToast(getStringById(R.string.delete_fail))
                    }
                    continuation.resume(it, null)
                }
            }
        }
    }

    fun previewPicTopic(context: Context) {
        val mediaList: MutableList<MediaEntry> = mutableListOf()
        // Falls back to an empty URL when no picture has been picked, and opens the preview at
        // index 0 of a one-item list.
        mediaList.add(MediaEntry(MediaEntry.TYPE_PHOTO, mPicUrl = getPicTopicLiveData().value?.picTopic ?: ""))
        PreviewActivity.startPreview(context, mediaList, 0)
    }

    fun previewVideoTopic(context: Context) {
        val mediaList: MutableList<MediaEntry> = mutableListOf()
        // The video URL is passed as both the media and the thumbnail URL.
        mediaList.add(MediaEntry(MediaEntry.TYPE_VIDEO, mMediaUrl = getVideoTopicLiveData().value?.videoTopic ?: "", mThumbnailUrl = getVideoTopicLiveData().value?.videoTopic ?: ""))
        PreviewActivity.startPreview(context, mediaList, 0)
    }

    // 当前选择的媒体类型：1 图片，2 视频
    private var topicType: Int = 1

    /**
     * Here type 1 means picture with the camera enabled and 2 means video. This differs from the 1
     * to 4 codes used by submit, edit and upload.
     */
    fun pickMedia(activity: BaseActivity, type: Int) {
        topicType = type
        ImagePickerBuilder().apply {
            pickerParam.apply {
                mode = when (type) {
                    2 -> Mode.VIDEO
                    else -> Mode.PICTURE
                }
                showCamera = type == 1
                videoSizeMaxLimit = 51200
                videoSizeMaxLimitTip = AppContextHolder.getString(R.string.im_chat_video_max)
                callback = object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        // Only the first selected item is used; an empty result is ignored.
                        onMediaSelected(list.firstOrNull() ?: return)
                    }
                }
            }
        }.build(activity)
    }

    private fun onMediaSelected(imageItem: ImageItem) {
        // The kind is decided from the mime type. A mismatch with the requested kind shows a tip
        // and leaves the live data unchanged.
        val isVideo = imageItem.mimeType.contains("video")
        if (topicType == 1) {
            if (isVideo) {
                ToastUtil.showToastRes(R.string.im_template_item_pic_select_tip)
                return
            }
            // Replaces the holder with a new message that points at the local path. uploadTopics
            // later swaps that path for the uploaded URL.
            picTopic.setValue(FindYouYrpcNotice.PicTopic().also {
                it.picTopic = imageItem.path
                it.picWidth = imageItem.width
                it.picHeight = imageItem.height
            })

        } else {
            if (!isVideo) {
                ToastUtil.showToastRes(R.string.im_template_item_video_select_tip)
                return
            }
            videoTopic.setValue(FindYouYrpcNotice.VideoTopic().also {
                it.videoTopic = imageItem.path
                // The cover starts as the local video path until an upload sets the returned
                // coverUrl.
                it.videoCover = imageItem.path
                it.videoDuration = imageItem.duration.toInt()
                it.videoWidth = imageItem.width
                it.videoHeight = imageItem.height
            })

        }
    }

    /**
     * 新增模板提交 V2
     * @param type 类型
     * @param name 标题
     */
    suspend fun submitQRUnCheck(type: Int, name: String): Int{

        return suspendCancellableCoroutine { continuation ->
            scope.launch {
                // uploadTopics adds at most one deferred. Text (type 1) adds none, so the loop is
                // skipped and the request goes out straight away.
                val content = ArrayList<Deferred<Any?>>()
                uploadTopics(type, content, this)

                var failed = false
                for (item in content) {
                    // A null result means the upload returned nothing. The loop still awaits every
                    // deferred before deciding.
                    if (item.await() == null) {
                        Log2.info(tag, "upDataFailed : $type")
                        failed = true
                    }
                }
                if (failed) {
                    // On upload failure the caller gets -1 and no request is sent.
                    continuation.resume(-1, null)
                    ToastUtil.showShortToast(getStringById(R.string.add_quick_template_suc))
                    loadingLiveData.postValue(false)
                    return@launch
                }

                Log2.info(tag, "upDataFinish ： $type")

                val req = FindYouYrpcNotice.AddNewImTopicV2Req()

                val wrapperModel = FindYouYrpcNotice.ImTopicWrapperModel()

                // Only the holder that matches the type is attached. For example, type 3 sends the
                // picture message, whose picTopic now holds the uploaded thumbUrl.
                wrapperModel.apply {
                    topicName = name
                    topicType = type
                    if (type == 1) {
                        textTopic = getTextTopicLiveData().value
                    }
                    if (type == 2) {
                        audioTopic = getAudioTopicLiveData().value
                    }
                    if (type == 3) {
                        picTopic = getPicTopicLiveData().value
                    }
                    if (type == 4) {
                        videoTopic = getVideoTopicLiveData().value
                    }
                }

                req.wrapperModel = wrapperModel

                ChatRepository.addCustomizeImTopicV2(req) {code, decs ->
                    loadingLiveData.postValue(false)
                    if (code == 0) {
                        ToastUtil.showShortToast(getStringById(R.string.add_quick_template_suc))
                        loadTopicList()
                    } else {
                        ToastUtil.showShortToast(decs)
                    }
                    // Resumes with the server code; 0 means success, and any other code shows the
                    // returned description.
                    continuation.resume(code, null)

                }

            }

        }

    }

    /**
     * 编辑之后提交
     */
    suspend fun editTopicUnCheck(templateName: String, type: Int): Int{
        return suspendCancellableCoroutine {continuation ->

            scope.launch {

                val editImTopicV2Request = FindYouYrpcNotice.EditImTopicV2Req()

                // Unlike submitQRUnCheck, no upload runs here. Media fields are sent exactly as
                // the live data holds them, whether that is a local path or an uploaded URL.
                val wrapperModel = FindYouYrpcNotice.ImTopicWrapperModel().apply {
                    id = getTemplateId()
                    topicName = templateName
                    topicType = type
                    when (type) {
                        1 -> {
                            textTopic = getTextTopicLiveData().value
                        }
                        2 -> {
                            audioTopic = getAudioTopicLiveData().value
                        }
                        3 -> {
                            picTopic = getPicTopicLiveData().value
                        }
                        4 -> {
                            videoTopic = getVideoTopicLiveData().value
                        }
                    }
                }

                editImTopicV2Request.wrapperModel = wrapperModel


                ChatRepository.editCustomizeImTopicV2(editImTopicV2Request) { code, des ->
                    loadingLiveData.postValue(false)
                    if (code == 0) {
                        loadTopicList()
                    } else {
                        ToastUtil.showShortToast(des)
                    }
                    // Resumes with the server code; a successful edit reloads the list but shows
                    // no toast.
                    continuation.resume(code, null)
                }

            }

        }
    }

    // 按类型上传媒体：2 语音，3 图片，4 视频
    private fun uploadTopics(type: Int, content: ArrayList<Deferred<Any?>>?, scope: CoroutineScope) {

        // The async calls run in the scope passed in, which is submit's launch coroutine.
        // Cancelling that coroutine also cancels the upload.
        when (type) {
            3 -> {
                scope.async(Dispatchers.IO) {
                    // Builds the upload input from the current picture message; it falls back to
                    // an empty path and 0x0 size when no message is present.
                    val imageInfo = IMChatUtils.compressAndUploadImage(
                        ImageInfo(
                            getPicTopicLiveData().value?.picTopic ?: "",
                            width = getPicTopicLiveData().value?.picWidth ?: 0,
                            height = getPicTopicLiveData().value?.picHeight ?: 0

                        )
                    )
                    if (imageInfo != null) {
                        // The URL is written into the existing message object in place, so
                        // observers of the live data are not notified.
                        getPicTopicLiveData().value?.picTopic = imageInfo.thumbUrl
                    }
                    imageInfo
                }.apply {
                    content?.add(this)
                }

            }
            2 -> {


                // The assignment inside let makes the deferred yield Unit on success and null when
                // the upload returns null, which is what submit's null check relies on.
                scope.async(Dispatchers.IO) {
                    IMChatUtils.compressAndUploadAudio(
                        AudioInfo(
                            getAudioTopicLiveData().value?.audioTopic ?: "",
                            getAudioTopicLiveData().value?.audioDuration ?: 0,
                            false
                        )
                    )?.let {
                        getAudioTopicLiveData().value?.audioTopic = it.url
                    }
                }.apply {
                    content?.add(this)
                }

            }
            4 -> {
                scope.async(Dispatchers.IO) {
                    IMChatUtils.compressAndUploadVideo(
                        VideoInfo(
                            videoUrl = getVideoTopicLiveData().value?.videoTopic ?: "",
                            coverUrl = "",
                            coverWidth = getVideoTopicLiveData().value?.videoWidth ?: SizeUtils.dp2px(100f),
                            coverHeight = getVideoTopicLiveData().value?.videoHeight ?: SizeUtils.dp2px(100f),
                        )
                    )?.let {
                        // Both the cover and the video URL are overwritten with the uploaded
                        // values, replacing the local paths set by onMediaSelected.
                        getVideoTopicLiveData().value?.videoCover = it.coverUrl
                        getVideoTopicLiveData().value?.videoTopic = it.videoUrl
                    }
                }.apply {
                    content?.add(this)
                }
            }
            else -> {

            }
        }

    }

}
