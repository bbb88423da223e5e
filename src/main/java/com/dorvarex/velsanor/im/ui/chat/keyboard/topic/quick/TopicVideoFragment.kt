/*
 * Video tab of a topic editor, driven by the view model's video-topic LiveData. Tapping the album
 * image either starts a media pick, after a permission check, when no video is stored, or previews
 * the stored video. The delete button resets the LiveData to an empty VideoTopic. Every LiveData
 * change goes through updateVideoState, which toggles the overlays and reports to the shared
 * callback under tab index 4.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.velsanor.proto.nano.FindYouYrpcNotice.VideoTopic
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R
import tv.athena.util.infix.onClick

class TopicVideoFragment : BaseTopicFragment() {

    override fun getLayoutId(): Int {
        return R.layout.im_fragment_topic_video
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored video path decides the action: if it is null or empty, the tap picks media
        // when hasPermission(4) passes and otherwise asks for album permission. If a video is
        // stored, the tap previews it.
        requireView().findViewById<ImageView>(R.id.iv_open_album).onClick {
            viewModel?.getVideoTopicLiveData()?.value?.videoTopic.isNullOrEmpty().let {
                if (it) {
                    if (hasPermission(4)) {
                        ((requireActivity() as? BaseActivity))?.let { act ->
                            viewModel?.pickMedia(act, 2)
                        }
                    } else {
                        requestAlbumPermission(requireActivity())
                    }
                } else {
                    viewModel?.previewVideoTopic(requireContext())
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_delete_src).onClick {
            // An empty VideoTopic has no cover, so the observer switches the tab back to its empty
            // state and reports false.
            viewModel?.getVideoTopicLiveData()?.value = VideoTopic()
        }

        // The observer also gets the current value when the view starts, so a video chosen earlier
        // is drawn again on recreation.
        viewModel?.getVideoTopicLiveData()?.observe(viewLifecycleOwner, ::updateVideoState)
    }

    override fun getTags(): String {
        return "TopicVideoFragment"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateVideoState(topic: VideoTopic?) {
        // A non-empty cover alone marks the tab as filled; the video path is not checked here.
        if (!TextUtils.isEmpty(topic?.videoCover)) {
            // The resize-and-crop query is added only to covers starting with "http" (which
            // includes https). Other paths load unchanged.
            val url =
                if (topic?.videoCover?.startsWith("http") == true) "?x-oss-process=image/resize,h_200,m_lfit/crop,w_200,h_200" else ""
            GlideImageLoader.with(requireView().findViewById<ImageView>(R.id.iv_open_album))
                .load("${topic?.videoCover}${url}")
                .into(requireView().findViewById<ImageView>(R.id.iv_open_album))
            requireView().findViewById<ImageView>(R.id.iv_delete_src).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_video_play).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_video_cover).visibility = View.VISIBLE
            requireView().findViewById<TypeCompatTextView>(R.id.tv_topic_video_duration).visibility =
                View.VISIBLE
            // Shows the raw duration number with no formatting, and 0 when the topic is null.
            requireView().findViewById<TypeCompatTextView>(R.id.tv_topic_video_duration).text =
                (topic?.videoDuration ?: 0).toString()
            getCallback().invoke(true, getVideoTabIndex())
        } else {
            // Restores the add-picture drawable in place of the cover loaded earlier.
            requireView().findViewById<ImageView>(R.id.iv_open_album)
                .setImageResource(R.drawable.im_topic_add_pic)
            requireView().findViewById<ImageView>(R.id.iv_delete_src).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_video_play).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_video_cover).visibility = View.GONE
            requireView().findViewById<TypeCompatTextView>(R.id.tv_topic_video_duration).visibility =
                View.GONE
            getCallback().invoke(false, getVideoTabIndex())
        }
    }

    override fun getVideoTabIndex(): Int = 4

}
