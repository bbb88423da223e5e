/*
 * Backs a screen that creates, edits or deletes a quick template (a topic) that bundles text with
 * at most one each of audio, picture and video. Picked media is held in the LiveData slots as
 * MediaItem objects, and those objects are changed in place while they upload. The submit and edit
 * paths first upload every item whose remote is still empty, wait for all uploads, and then send
 * the request to ChatRepository. Successful adds, edits and deletes post saveSuccess and reload
 * the first page of the topic list; loading stays true from the start of a request until its
 * callback or an upload failure.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log2.Log2
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ResourceUtil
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
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AddTemplateViewModel : ViewModel() {

    var enabled = false
    /**
     * -1 means no existing topic is being edited. hasTopicId tests for it, and delTopic does
     * nothing while it holds.
     */
    var topicId = -1L
    /**
     * Filled only by queryImTopicAuth, and replaced whole on each response; null until the first
     * response arrives.
     */
    var topicAuthMap: Map<Int, Boolean>? = null
    /**
     * isOverLimit compares against this cap; it counts the text as one entry alongside the media.
     */
    private var maxMediaCount = 1
    var topicName = ""

    /**
     * The text slot always holds an item, and the typed text is stored in its url field; the add
     * and edit requests read it from there.
     */
    val textData = SafeLiveData<MediaItem>(MediaItem(MediaItem.TYPE_TEXT))
    val audioData = SafeLiveData<MediaItem>(null)
    val picData = SafeLiveData<MediaItem>(null)
    val videoData = SafeLiveData<MediaItem>(null)
    val loading = SafeLiveData(false)
    val saveSuccess = SafeLiveData(false)

    //选择模版 1-图片 2 视频
    private var mediaType = 1

    /**
     * 图片选择
     */
    interface OpenAlbumType {
        object OpenAlbumTypeInstance
    }

    fun previewPic(context: Context) {
        val list = mutableListOf<MediaEntry>()
        // A missing picture still opens the preview, with an empty URL.
        list.add(MediaEntry(MediaEntry.TYPE_PHOTO, mPicUrl = picData.value?.url ?: ""))
        PreviewActivity.startPreview(context, list, 0)
    }

    fun previewVideo(context: Context) {
        val list = mutableListOf<MediaEntry>()
        // The same local-or-remote url is passed for both string arguments of the video entry.
        list.add(MediaEntry(MediaEntry.TYPE_VIDEO, videoData.value?.url ?: "", videoData.value?.url
                ?: ""))
        PreviewActivity.startPreview(context, list, 0)
    }

    fun delTopic() {
        if (!hasTopicId()) return
        loading.value = true
        ChatRepository.delCustomizeImTopicV2(topicId) {
            loading.value = false
            if (it) {
                ToastUtil.showShortToast(getStringById(R.string.delete_success))
                saveSuccess.value = true
                ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
            } else {
                ToastUtil.showShortToast(getStringById(R.string.add_quick_template_failed))
            }
        }
    }

    fun hasTopicId(): Boolean {
        return topicId != -1L
    }

    /**
     * For each slot, a null item gives null != false, which is true, so empty slots pass. A
     * present item passes only if its remote is non-empty. Example: picture uploaded, video remote
     * "", audio null gives true, false, true, so the result is false.
     */
    private fun isAllUploaded() = audioData.value?.remote?.isNotEmpty() != false && picData.value?.remote?.isNotEmpty() != false && videoData.value?.remote?.isNotEmpty() != false

    /**
     * Each non-empty text counts as one, and each non-null media slot counts as one. Example: text
     * "hi" plus a picture gives count 2, which is above maxMediaCount 1, so the result is true.
     */
    fun isOverLimit(): Boolean {
        var count = 0
        if (textData.value?.url?.isNotEmpty() == true)
            count++
        if (audioData.value != null)
            count++
        if (picData.value != null)
            count++
        if (videoData.value != null)
            count++
        return if (count > maxMediaCount) {
            true
        } else {
            false
        }
    }

    /**
     * Starts one IO-dispatched upload for the item and appends its Deferred to list so the caller
     * can await it. Item types other than the three handled add nothing. If an upload returns
     * null, remote stays empty and isAllUploaded later fails.
     */
    private fun upLoadInner(item: MediaItem, list: ArrayList<Deferred<Any?>>, scope: CoroutineScope) {
        when (item.type) {
            MediaItem.TYPE_AUDIO -> {
                list.add(scope.async(Dispatchers.IO) {
                    val remote = IMChatUtils.compressAndUploadAudio(AudioInfo(item.url, item.duration, false))
                    if (remote != null) {
                        item.remote = remote.url
                    }
                })
            }
            MediaItem.TYPE_PIC -> {
                list.add(scope.async(Dispatchers.IO) {
                    val remote = IMChatUtils.compressAndUploadImage(ImageInfo(item.url, width = item.width, height = item.height))
                    if (remote != null) {
                        // The picture's remote is taken from the thumbnail URL of the upload
                        // result.
                        item.remote = remote.thumbUrl
                    }
                })
            }
            MediaItem.TYPE_VIDEO -> {
                list.add(scope.async(Dispatchers.IO) {
                    val remote = IMChatUtils.compressAndUploadVideo(VideoInfo(item.url, "", coverWidth = item.width, coverHeight = item.height))
                    if (remote != null) {
                        // Both the cover and the video URL are written onto the same item, and the
                        // request builder later reads them back from videoData.
                        item.coverUrl = remote.coverUrl
                        item.remote = remote.videoUrl
                    }
                })
            }
        }
    }

    /**
     * 打开图片选择器，或者摄像机  mediaType = 1  mediaType = 2
     */
    fun openPicker(activity: BaseActivity, type: Int) {
        // Stored so that handlePickedImage, which runs later from the picker callback, knows which
        // media kind was asked for.
        mediaType = type
        ImagePickerBuilder().run {
            pickerParam.apply {
                mode = if (type == 2) {
                    Mode.VIDEO
                } else {
                    Mode.PICTURE
                }
                showCamera = type == 1
                // Passed to the picker as 5 * 10 * 1024 = 51200; its unit is whatever the picker
                // defines.
                videoSizeMaxLimit = 5 * 10 * 1024
                videoSizeMaxLimitTip = ResourceUtil.getString(R.string.im_chat_video_max)
                callback = object : PickerCallback {
                    override fun onSuccess(list: ArrayList<ImageItem>) {
                        // Only the first picked item is used; an empty list does nothing.
                        list.firstOrNull()?.let { handlePickedImage(it) }
                    }

                    override fun onPermissionDenied() {

                    }
                }
            }
            this.build(activity)
        }
    }

    private fun handlePickedImage(image: ImageItem) {
        // Items are classed as video by a "video" substring in the MIME type, for example
        // "video/mp4".
        val isVideo = image.mimeType.contains("video")
        // A video picked while pictures were asked for, or a non-video picked in any other mode,
        // is rejected with a toast and leaves the slot unchanged.
        if (mediaType == 1) {
            if (isVideo) {
                ToastUtil.showToastRes(R.string.im_template_item_pic_select_tip)
                return
            }
            // A new item has an empty remote, so the next submit or edit uploads it.
            picData.value = MediaItem().apply {
                type = MediaItem.TYPE_PIC
                url = image.path
                width = image.width
                height = image.height
            }
        } else {
            if (!isVideo) {
                ToastUtil.showToastRes(R.string.im_template_item_video_select_tip)
                return
            }
            videoData.value = MediaItem().apply {
                type = MediaItem.TYPE_VIDEO
                url = image.path
                width = image.width
                height = image.height
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * This path creates a new topic and does not check isOverLimit. Items that already have a
     * remote are skipped, so a retry after a partial failure uploads only what is still missing.
     */
    fun submitTopicUnCheck() {
        loading.value = true
        viewModelScope.launch {
            val waitUpLoadList = ArrayList<Deferred<Any?>>()
            audioData.value?.let {
                if (it.remote.isEmpty()) {
                    upLoadInner(it, waitUpLoadList, this)
                }
            }
            picData.value?.let {
                if (it.remote.isEmpty()) {
                    upLoadInner(it, waitUpLoadList, this)
                }
            }
            videoData.value?.let {
                if (it.remote.isEmpty()) {
                    upLoadInner(it, waitUpLoadList, this)
                }
            }
            // All uploads run at once; awaiting each one ensures the remotes are written before
            // isAllUploaded reads them.
            waitUpLoadList.forEach {
                it.await()
            }
            Log2.info("AddTemplateActivity", "upDataFinish ： audio：${audioData.value} pic：${picData.value} video：${videoData.value}")
            if (!isAllUploaded()) {
                loading.value = false
                ToastUtil.showShortToast(getStringById(R.string.upload_fail))
                return@launch
            }
            ChatRepository.addCustomizeImTopicV2(FindYouYrpcNotice.AddNewImTopicV2Req().apply {
                wrapperModel = FindYouYrpcNotice.ImTopicWrapperModel().apply {
                    topicName = this@AddTemplateViewModel.topicName
                    // Only the add request sets topicType, always to 0.
                    topicType = 0
                    textTopic = FindYouYrpcNotice.TextTopic().apply {
                        // Empty slots are sent as empty strings and zeros rather than being left
                        // out.
                        textTopic = textData.value?.url ?: ""
                    }
                    audioTopic = FindYouYrpcNotice.AudioTopic().apply {
                        audioTopic = audioData.value?.remote ?: ""
                        audioDuration = audioData.value?.duration ?: 0
                    }
                    picTopic = FindYouYrpcNotice.PicTopic().apply {
                        picTopic = picData.value?.remote ?: ""
                        picWidth = picData.value?.width ?: 0
                        picHeight = picData.value?.height ?: 0
                    }
                    videoTopic = FindYouYrpcNotice.VideoTopic().apply {
                        videoTopic = videoData.value?.remote ?: ""
                        videoCover = videoData.value?.coverUrl ?: ""
                        videoDuration = videoData.value?.duration ?: 0
                        videoWidth = videoData.value?.width ?: 0
                        videoHeight = videoData.value?.height ?: 0
                    }
                }
            }) { code, decs ->
                loading.value = false
                if (code == 0) {
                    ToastUtil.showShortToast(getStringById(R.string.add_quick_template_suc))
                    saveSuccess.value = true
                    // Requests page 1, with the page size read from app config.
                    ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
                } else {
                    ToastUtil.showShortToast(decs)
                }
            }
        }
    }

    /**
     * Same upload-then-send flow as submitTopicUnCheck, but the request carries id = topicId so
     * the existing topic is updated; topicType is not set here.
     */
    fun editTopicUnCheck() {
        loading.value = true
        viewModelScope.launch {
            val waitUpLoadList = ArrayList<Deferred<Any?>>()
            audioData.value?.let {
                if (it.remote.isEmpty()) {
                    upLoadInner(it, waitUpLoadList, this)
                }
            }
            picData.value?.let {
                if (it.remote.isEmpty()) {
                    upLoadInner(it, waitUpLoadList, this)
                }
            }
            videoData.value?.let {
                if (it.remote.isEmpty()) {
                    upLoadInner(it, waitUpLoadList, this)
                }
            }
            waitUpLoadList.forEach {
                it.await()
            }
            Log2.info("AddTemplateActivity", "upDataFinish： audio：${audioData.value} pic：${picData.value} video：${videoData.value}")
            if (!isAllUploaded()) {
                loading.value = false
                ToastUtil.showShortToast(getStringById(R.string.upload_fail))
                return@launch
            }
            ChatRepository.editCustomizeImTopicV2(FindYouYrpcNotice.EditImTopicV2Req().apply {
                wrapperModel = FindYouYrpcNotice.ImTopicWrapperModel().apply {
                    id = topicId
                    topicName = this@AddTemplateViewModel.topicName
                    textTopic = FindYouYrpcNotice.TextTopic().apply {
                        textTopic = textData.value?.url ?: ""
                    }
                    audioTopic = FindYouYrpcNotice.AudioTopic().apply {
                        audioTopic = audioData.value?.remote ?: ""
                        audioDuration = audioData.value?.duration ?: 0
                    }
                    picTopic = FindYouYrpcNotice.PicTopic().apply {
                        picTopic = picData.value?.remote ?: ""
                        picWidth = picData.value?.width ?: 0
                        picHeight = picData.value?.height ?: 0
                    }
                    videoTopic = FindYouYrpcNotice.VideoTopic().apply {
                        videoTopic = videoData.value?.remote ?: ""
                        videoCover = videoData.value?.coverUrl ?: ""
                        videoDuration = videoData.value?.duration ?: 0
                        videoWidth = videoData.value?.width ?: 0
                        videoHeight = videoData.value?.height ?: 0
                    }
                }
            }) { code, des ->
                loading.value = false
                if (code == 0) {
                    ChatRepository.queryAllImTopicListV2(1, AppConfigV2.getInt(AppConfigKey.IM_TOPICLIST_MAXNUM))
                    ToastUtil.showShortToast(getStringById(R.string.save_suc))
                    saveSuccess.value = true
                } else {
                    ToastUtil.showShortToast(des)
                }
            }
        }
    }

    /**
     * 查询趣打招呼权限
     */
    fun queryImTopicAuth() {
        // The map is assigned without the loading flag and without any failure handling in this
        // class.
        ChatRepository.queryImTopicAuth { resp ->
            topicAuthMap = resp.topicAuthMap
        }
    }
}
