/*
 * Lets the user attach one picture as a chat topic. The view model's pic topic LiveData holds the
 * state: the delete button writes an empty PicTopic into it, and the observer shows either a
 * thumbnail or the add placeholder. The observer then reports to getCallback whether a picture is
 * present, tagged with topicType 3. The same ImageView both shows the picture and acts as the
 * button that previews it or starts picking one.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.framework.glide.GlideImageLoader
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.im.R

class TopicPicFragment : BaseTopicFragment() {
    override fun getTags(): String = "TopicPicFragment"

    override fun getLayoutId(): Int = R.layout.im_fragment_topic_pic
    /**
     * Passed to getCallback; TopicAudioFragment passes 2.
     */
    val topicType: Int
        get() = 3

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.iv_open_album).setOnClick {
            // A missing view model, value or path becomes "", so "no picture" and "empty path"
            // take the same route.
            val picTopic = viewModel?.getPicTopicLiveData()?.value?.picTopic ?: ""
            if (!TextUtils.isEmpty(picTopic)) {
                viewModel?.previewPicTopic(requireActivity())
                return@setOnClick
            }

            // When hasPermission(3) is false, requestAlbumPermission is called and pickMedia is
            // not called on this tap.
            if (hasPermission(3)) {
                (requireActivity() as? BaseActivity)?.let {
                    viewModel?.pickMedia(it, 1)
                }
            } else {
                requestAlbumPermission(this@TopicPicFragment.requireActivity())
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_delete_src).setOnClick {
            viewModel?.getPicTopicLiveData()?.run {
                // Assigning a new empty PicTopic fires the observer, which restores the
                // placeholder, hides delete and reports false.
                this.value = FindYouYrpcNotice.PicTopic()
            }
        }

        viewModel?.getPicTopicLiveData()?.observe(viewLifecycleOwner) {
            updatePicTopic(this@TopicPicFragment, it)
        }
    }

    companion object {
        private fun updatePicTopic(
            fragment: TopicPicFragment,
            it: FindYouYrpcNotice.PicTopic?
        ) {
            if (!TextUtils.isEmpty(it?.picTopic)) {
                // remote images are loaded as a cropped thumbnail
                val smallImgUrl =
                    it?.picTopic + if (it?.picTopic?.startsWith("http") == true) "?x-oss-process=image/resize,h_200,m_lfit/crop,w_200,h_200" else ""
                // The thumbnail is drawn into the same view that opens the preview on tap.
                GlideImageLoader.with(fragment.requireView().findViewById<ImageView>(R.id.iv_open_album))
                    .load(smallImgUrl)
                    .into(fragment.requireView().findViewById<ImageView>(R.id.iv_open_album))
                fragment.requireView().findViewById<ImageView>(R.id.iv_delete_src).isVisible = true
                fragment.getCallback().invoke(true, fragment.topicType)
            } else {
                fragment.requireView().findViewById<ImageView>(R.id.iv_open_album)
                    .setImageResource(R.drawable.im_topic_add_pic)
                fragment.requireView().findViewById<ImageView>(R.id.iv_delete_src).isVisible = false
                fragment.getCallback().invoke(false, fragment.topicType)
            }
        }
    }
}
