/*
 * Inflates the retry screen of the video match flow. Its only behaviour is a button that moves the
 * flow back to matching. It does this by setting the MATCHING tag on the FreeVideoMatchViewModel
 * scoped to the hosting activity.
 */
package com.dorvarex.velsanor.im.ui.videomatch.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel

class RetryFreeVideoMatchFragment : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that requireView returns the layout already inflated by
        // onCreateView.
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_fragment_retry_free_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initView() {
        requireView().findViewById<TypeCompatTextView>(R.id.iv_retryVideoMatch)
            ?.setOnClick {
                // The view model is taken from the activity, so the tag goes to the same instance
                // the other match fragments use. A detached fragment has no activity, so the tap
                // then does nothing.
                activity?.let { it1 ->
                    ViewModelProvider(it1).get(FreeVideoMatchViewModel::class.java)
                        .setTag(FreeVideoMatchViewModel.FragmentTag.MATCHING)
                }
            }
    }
}
