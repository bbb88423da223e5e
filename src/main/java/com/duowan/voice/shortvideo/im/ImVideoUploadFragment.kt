/*
 * Shows a tile for the user's own short video, reflecting its upload and review state.
 * UploadVideoService pushes status and progress to a listener that is registered in onViewCreated
 * and removed in onDestroyView. The listener switches views between three modes: an upload prompt,
 * a reviewing cover, and a failed-review re-upload prompt. Separately, the activity-scoped view
 * model's myVideos flow supplies a cover image, and the coverUrl field stops the same cover from
 * being loaded twice. Tapping the tile reads the current status from the IShortVideo service and
 * either starts an upload or opens the preview.
 */
package com.duowan.voice.shortvideo.im

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.shortvideo.IShortVideo
import com.duowan.voice.shortvideo.MyVideoStatus
import com.duowan.voice.shortvideo.R
import com.duowan.voice.shortvideo.ShortVideoParam
import com.duowan.voice.shortvideo.ShortVideoType
import com.duowan.voice.shortvideo.upload.UploadVideoService
import com.duowan.voice.shortvideo.upload.formatInt
import com.velsanor.proto.svc.liveplay.nano.VideoUserInfo
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.AbsBaseFragmentV1
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import service.AxisService

class ImVideoUploadFragment : AbsBaseFragmentV1<ImVideoVm>() {

    /**
     * Scoped to the host activity, so this fragment shares one ImVideoVm instance with the
     * activity and its other fragments; it is created on the first getViewModel call.
     */
    private val viewModelLazy = activityViewModels<ImVideoVm>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.im_layout_video_upload_fragment,container,false)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The listener is paired with the removeListener call in onDestroyView; without that
        // removal, callbacks would keep reaching a fragment whose view is gone.
        UploadVideoService.addListener(myVideoListener)

        // The service or its status may be absent; a null status matches no branch, so the tap
        // does nothing. Statuses 0, 1, 3 and 4 start an upload, status 2 opens the preview, and
        // any other value is ignored.
        requireView().findViewById<ConstraintLayout>(R.id.v_container).setOnClick {
            val video = AxisService.serviceLookup.getService(IShortVideo::class.java)
            val status = video?.myVideoStatus()?.value
            when(status?.status){
                0, 1, 3 -> {
                    UploadVideoService.uploadVideo(requireActivity())
                }
                4 -> {
                    UploadVideoService.uploadVideo(requireActivity())
                }
                2 ->{
                    openMyVideoPreview()
                }
            }
        }

        // The collection is tied to the view lifecycle, so it stops when the view is destroyed.
        // collectLatest drops work for an older list once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().myVideos.collectLatest {
                // the first video entry with a non-blank video URL provides the cover
                val info : VideoUserInfo? = it.videoUserInfos?.firstOrNull { item -> item.videoUrl?.isNotBlank().isTrue() }
                // When no entry has a non-blank URL, the cover shown stays as it is.
                info?.let { it1 -> loadCover(it1.coverUrl) }
            }
        }
    }

    private fun loadCover(coverUrl: String) {
        // A URL equal to the one last loaded is ignored while the cover is shown, so repeated
        // status and flow updates do not reload the image.
        if(!TextUtils.equals(this.coverUrl,coverUrl) || requireView().findViewById<ImageView>(R.id.imv_cover).visibility != View.VISIBLE){
            this.coverUrl = coverUrl

            requireView().findViewById<ImageView>(R.id.imv_cover).setVisible()
            // Width and height fall back to 0 when the cover view has not been measured yet.
            // Before the load, the cover is made visible, so the visibility check above then
            // applies to later calls with the same URL.
            GlideUtilsKt.loadBlurredImage(requireView().findViewById<ImageView>(R.id.imv_cover),coverUrl,10,8,requireView().findViewById<ImageView>(R.id.imv_cover)?.measuredWidth?:0,requireView().findViewById<ImageView>(R.id.imv_cover)?.measuredHeight?:0,defaultIconResId = com.dorvarex.velsanor.commonresource.R.drawable.bg_transparent)
        }
    }

    private fun openMyVideoPreview() {
        // If the IShortVideo service cannot be found, nothing is opened.
        AxisService.serviceLookup.getService(IShortVideo::class.java)?.toShortVideoActivity(requireContext(),
            ShortVideoParam(shortVideoType = ShortVideoType.TYPE_MINE_VIDEO_PREVIEW)
        )
    }

    override fun getViewModel(): ImVideoVm = viewModelLazy.value

    /**
     * Callbacks can arrive after the view is destroyed. In that case view is null and the listener
     * returns at once, before any requireView call. A non-null progress takes priority over the
     * status.
     */
    private val myVideoListener: (MyVideoStatus) -> Unit = listener@{ myVideo ->
        if(view?.findViewById<TypeCompatTextView>(R.id.text) ==null) return@listener
        when{
            myVideo.progress != null -> {
                requireView().findViewById<TypeCompatTextView>(R.id.text).setVisible()
                requireView().findViewById<ImageView>(R.id.imv_icon).setGone()
                requireView().findViewById<TypeCompatTextView>(R.id.tv_status).setTextColor(Color.parseColor("#333333"))
                requireView().findViewById<TypeCompatTextView>(R.id.tv_status).setVisible()
                // During an upload, the status label gets a trailing ellipsis and the main text
                // shows the percentage, so a progress of 42 displays as "42%".
                requireView().findViewById<TypeCompatTextView>(R.id.tv_status).text =
                    formatInt(com.dorvarex.velsanor.framework.R.string.upload_custom)+ "..."
                requireView().findViewById<TypeCompatTextView>(R.id.tv_status).setBackgroundResource(R.drawable.bg_shortvideo_upload_fff0f0)
                requireView().findViewById<TypeCompatTextView>(R.id.text).text =
                    myVideo.progress.toString() + "%"
            }
            else -> {
                // The status values match the tap handler. 0, 1 and 3 reset the tile to the upload
                // prompt, 2 shows the reviewing cover, and 4 shows the failed-review text with a
                // re-upload label. Any other status leaves the views untouched.
                when(myVideo.status){
                    0, 1, 3 -> {
                        // Hiding the cover here means a later loadCover call reloads the image
                        // even if the URL is unchanged, because its visibility check no longer
                        // passes.
                        requireView().findViewById<ImageView>(R.id.imv_cover).setGone()
                        requireView().findViewById<TypeCompatTextView>(R.id.text).apply {
                            text = formatInt(com.dorvarex.velsanor.framework.R.string.text_upload_video)
                        }

                        requireView().findViewById<TypeCompatTextView>(R.id.tv_status).apply {
                            setTextColor(Color.parseColor("#333333"))
                            text = formatInt(com.dorvarex.velsanor.framework.R.string.upload_custom)
                            setBackgroundResource(R.drawable.bg_shortvideo_upload_fff0f0)
                        }
                        requireView().findViewById<TypeCompatTextView>(R.id.text).setVisible()
                        requireView().findViewById<ImageView>(R.id.imv_icon).setVisible()
                        requireView().findViewById<TypeCompatTextView>(R.id.tv_status).setVisible()
                        requireView().findViewById<ImageView>(R.id.icon_video_flag).setGone()
                        requireView().findViewById<TypeCompatTextView>(R.id.text_reviewing).setGone()
                    }
                    2 -> {
                        // Status 2 is also the only status whose tap opens the preview, so the
                        // cover shown here is what the user taps through to.
                        requireView().findViewById<TypeCompatTextView>(R.id.text_reviewing).setVisible()
                        requireView().findViewById<TypeCompatTextView>(R.id.tv_status).setGone()
                        requireView().findViewById<TypeCompatTextView>(R.id.text).setGone()
                        requireView().findViewById<ImageView>(R.id.imv_icon).setGone()
                        loadCover(myVideo.coverUrl?:"")
                    }
                    4 -> {
                        requireView().findViewById<ImageView>(R.id.imv_icon).setVisible()
                        requireView().findViewById<TypeCompatTextView>(R.id.text_reviewing).setGone()
                        requireView().findViewById<ImageView>(R.id.imv_cover).setGone()
                        // Unlike the neutral grey label used for statuses 0, 1 and 3, the failed
                        // state uses white text on a red shape background.
                        requireView().findViewById<TypeCompatTextView>(R.id.tv_status).apply {
                            setTextColor(Color.WHITE)
                            setVisible()
                            setBackgroundResource(R.drawable.shape_ff4040)
                            text = getString(com.dorvarex.velsanor.framework.R.string.shortvideo_mystatus_reupload)
                        }

                        requireView().findViewById<TypeCompatTextView>(R.id.text).apply {
                            text = formatInt(com.dorvarex.velsanor.framework.R.string.video_review_failed)
                            setVisible()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        UploadVideoService.removeListener(myVideoListener)

        //删除自己的上传视频
        if(!arguments?.getString("dragToDelete").isNullOrEmpty()){
            ImVideoVm.markVideoDismissed(arguments?.getLong("targetUid")?:0L)
        }
    }

    /**
     * Holds the URL of the last cover loaded, which loadCover compares against before loading
     * again.
     */
    var coverUrl = ""//只加载一次

}
