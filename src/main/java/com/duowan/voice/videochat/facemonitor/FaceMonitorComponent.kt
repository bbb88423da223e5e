/*
 * Fragment that starts face monitoring for a video chat link. When an activity is present,
 * initView clears the root views once the link status becomes END and passes each camera-open
 * change to the face monitor data source. In every case it then calls initFaceMonitor. When the
 * view is destroyed, observers of the has-face data that use the activity as owner are removed.
 */
package com.duowan.voice.videochat.facemonitor

import com.duowan.voice.room.TAG
import com.duowan.voice.chat.base.viewModel
import com.duowan.voice.videochat.link.linkStatusLiveData
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.link.ILinkDS
import log.Logger

class FaceMonitorComponent : AVChatBaseFragment<FaceMonitorViewModel>() {

    private val viewModelLazy = viewModels<FaceMonitorViewModel>()

    override fun getViewModel(): FaceMonitorViewModel = viewModelLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the activity as the lifecycle owner, so only observers registered with that owner
        // are removed.
        activity?.let { context ->
            viewModel.dataSource?.getHasFaceData()?.removeObservers(context)
        }
    }

    override fun initView() {
        activity?.let { context ->

            viewModel.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.observe(viewLifecycleOwner,
                {
                    // Only END clears the views; every other status leaves them as they are.
                    if (it == LinkStatus.END && activity != null) {
                        (view as? ViewGroup)?.removeAllViews()
                    }
                }
            )

            viewModel.getDataSource(ILinkDS::class.java)?.isCameraOpen()?.observe(viewLifecycleOwner,
                { isOpen ->
                    viewModel.dataSource?.setFaceTargetFlag(isOpen)
                }
            )
        }

        // Called after the observers above when an activity exists, and still called when there is
        // none.
        viewModel.dataSource?.initFaceMonitor()
        Logger.info(TAG, "initViews")
    }

    override fun initFromBundle(bundle: Bundle?) {}
}
