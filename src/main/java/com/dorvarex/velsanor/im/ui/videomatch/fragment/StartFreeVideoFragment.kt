/*
 * Inflates the entry screen of the free video match flow and shows a remote icon image. It reports
 * an analytics event when the view is created and another when the start button is tapped. A tap
 * also asks the home service to fetch pre-masked info in this fragment's lifecycle scope. It then
 * sets the MATCHING tag on the activity-scoped FreeVideoMatchViewModel, which the sibling
 * fragments also use.
 */
package com.dorvarex.velsanor.im.ui.videomatch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import service.AxisService

class StartFreeVideoFragment: BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Fires the first event of the 57023 pair on every view creation, so recreating the view
        // reports it again.
        AxisService.getService(IWellato::class.java)?.sendEvent("57023", "0001")
    }

    fun initView() {
        loadImage(
            requireView().findViewById<ImageView>(R.id.imv_pic),
            OssResources.instance.IMG_start_free_video_match_icon
        )

        // With no attached activity, the start button gets no listener at all.
        activity?.let { it1 ->
            val freeVideoMatchViewModel = ViewModelProvider(it1).get(FreeVideoMatchViewModel::class.java)
            requireView().findViewById<TypeCompatTextView>(R.id.iv_startVideoMatch)
                ?.setOnClick {
                    // Both services come from AxisService and may be null, in which case their
                    // step is skipped and the tag change still runs.
                    AxisService.getService(IHomeService::class.java)
                        ?.fetchPreMaskedInfo(lifecycleScope)
                    AxisService.getService(IWellato::class.java)
                        ?.sendEvent(
                            "57023",
                            "0002"
                        )
                    // Runs last, after the fetch has been started and the click event sent.
                    freeVideoMatchViewModel.setTag(FreeVideoMatchViewModel.FragmentTag.MATCHING)
                }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_fragment_start_free_video, container, false)
    }
}
