/*
 * Shows the waiting screen while a video match is sought. It plays an SVGA animation and asks the
 * activity-scoped FreeVideoMatchViewModel to load masked info. A coroutine tied to the view
 * lifecycle waits two minutes and then sets the RETRY tag. The back button sets START instead.
 */
package com.dorvarex.velsanor.im.ui.videomatch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import com.opensource.svgaplayer.SVGAImageView
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Logger

class VideoMatchingFragment : BaseFragment() {
    /**
     * Set only when an activity is attached. It stays null otherwise, and the timeout then has no
     * effect.
     */
    private var viewModel: FreeVideoMatchViewModel? = null
    /**
     * Holds the timeout coroutine so onDestroyView can stop it before it fires.
     */
    private var matchingJob: Job? = null

    private val tag = "VideoMatchingFragment"

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here means a destroyed view never switches the flow to RETRY after it is
        // gone.
        matchingJob?.cancel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_fragment_video_matching, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.info("VideoMatchingFragment", "onViewCreated $this")
        super.onViewCreated(view, savedInstanceState)

        // Without a match after the waiting time, switch to the retry page
        matchingJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val duration = 2.toDuration(DurationUnit.MINUTES)
            delay(duration)
            Logger.info(tag, "intervalRange complete")
            withContext(Dispatchers.IO) {
                // The tag is set from the IO dispatcher, not the main thread.
                viewModel?.setTag(FreeVideoMatchViewModel.FragmentTag.RETRY)
            }
        }

        activity?.let { it1 ->
            viewModel = ViewModelProvider(it1).get(FreeVideoMatchViewModel::class.java)
            // Starts loading for this fresh view each time onViewCreated runs.
            viewModel?.loadMaskedInfo()

            requireView().findViewById<TypeCompatTextView>(R.id.iv_videoMatchingBack)?.setOnClick {
                viewModel?.setTag(FreeVideoMatchViewModel.FragmentTag.START)
            }
        }

        val url = OssResources.instance.FREE_VIDEO_MATCHING_SVGA
        // The animation is loaded in the fragment's lifecycle scope, not the view's. A failed load
        // gives null, and then nothing is shown.
        lifecycleScope.launch {
            val svgaEntity = SvgaUtil.loadSvgaEntity(url)
            svgaEntity?.let {
                val svgaImageView = requireView().findViewById<SVGAImageView>(R.id.svgaImageView)
                SvgaUtil.showSvga(svgaImageView, it)
            }
        }
    }
}
