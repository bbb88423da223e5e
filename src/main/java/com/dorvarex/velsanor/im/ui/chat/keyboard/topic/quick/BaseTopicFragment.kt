package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil

/**
 * One tab page of a topic (text, audio, picture or video). Written from its four pages' calls: each
 * page edits its part of the activity's [QuickReplyViewModelV2] and reports through [getCallback]
 * whether it holds content, with its tab index.
 */
abstract class BaseTopicFragment : Fragment() {

    var viewModel: QuickReplyViewModelV2? = null
        private set

    private var callback: (Boolean, Int) -> Unit = { _, _ -> }

    abstract fun getLayoutId(): Int

    abstract fun getTags(): String

    fun getCallback(): (Boolean, Int) -> Unit = callback

    open fun getTextTabIndex(): Int = 1

    open fun getVideoTabIndex(): Int = 4

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(requireActivity()).get(QuickReplyViewModelV2::class.java)
        return inflater.inflate(getLayoutId(), container, false)
    }

    /** Whether the album may be read for a picture (3) or a video (4) topic. */
    fun hasPermission(type: Int): Boolean {
        val permission = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> Manifest.permission.READ_EXTERNAL_STORAGE
            type == 4 -> Manifest.permission.READ_MEDIA_VIDEO
            else -> Manifest.permission.READ_MEDIA_IMAGES
        }
        return PermissionDialogUtil.isPermissionGranted(activity, permission)
    }

    fun requestAlbumPermission(activity: FragmentActivity) {
        PermissionDialogUtil.requestPermissionsByType(activity, 2)
    }
}
