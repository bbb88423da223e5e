/*
 * Hosts the quick-match container layout and passes tab selection changes on to a child fragment
 * found by the tag "home_tab_qvm". When the view is created, it sets the title's height to the
 * status bar height and collects a matching-state flow from the IVQMUserInfo service to show or
 * hide a gradient animation. Selecting the tab also sends an event through IWellato, inside
 * runWhenInitialized.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.util.TypefaceUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.widget.FlowGradientView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo
import kotlinx.coroutines.launch
import service.AxisService

class QuickMatchHomeTabFragment : AbsBaseFragment() {

    override fun getTags(): String = "QuickMatchHomeTabFragment"

    /**
     * Holds the child once it is found, so later calls skip the lookup; while the lookup returns
     * null, each call tries again.
     */
    private var cachedFragment : AbsBaseFragment? = null

    private fun findTabFragment() : AbsBaseFragment? {
        if (cachedFragment == null) {
            // childFragmentManager throws IllegalStateException if the fragment is not attached to
            // a host, so a failure here becomes null instead of a crash.
            val tab = runCatching {
                childFragmentManager
            }.getOrNull() ?.findFragmentByTag("home_tab_qvm")
            // A fragment with this tag that is not an AbsBaseFragment is treated as missing.
            cachedFragment = tab as? AbsBaseFragment
        }
        return cachedFragment
    }

    override fun onTabSelect() {
        super.onTabSelect()
        runWhenInitialized {
            AxisService.serviceLookup.getService(IWellato::class.java)
                ?.sendEvent(
                    "10004",
                    "0010"
                )
            // The event above is sent even when the fragment is detached; only forwarding to the
            // child is skipped then.
            if (!isAdded) return@runWhenInitialized
            findTabFragment()?.onTabSelect()
        }

    }

    override fun onTabUnSelect() {
        super.onTabUnSelect()
        // Unlike selection, this forwards at once, without runWhenInitialized or the isAdded
        // check.
        findTabFragment()?.onTabUnSelect()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.home_video_quick_match_container,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TypeCompatTextView>(R.id.tv_title).run {
            // The title view gets exactly the status bar's height.
            RecyclerUtils.setViewHeight(this, DimenUtil.getStatusBarHeight(requireContext()))
        }
        // Other languages keep the typeface set in the layout.
        if (LanguageUtils.isChineseLanguage())
            requireView().findViewById<TypeCompatTextView>(R.id.tv_title).typeface =
                TypefaceUtil.getTypeface(2)


        // This scope follows the fragment's view, so collection ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // With no IVQMUserInfo service, nothing is collected and the animation view stays as
            // the layout defines it.
            val repo = AxisService.serviceLookup.getService(IVQMUserInfo::class.java) ?: return@launch
            repo.newMatchingStateFlow()?.let { flow ->
                flow.collect { state ->
                    // The view is looked up again for each state
                    when (state) {
                        // Failed and IDLE hide and stop the animation; any other state shows and
                        // starts it.
                        VQMUserInfoRepo.MatchingState.Failed,
                        VQMUserInfoRepo.MatchingState.IDLE -> {
                            // The view is null once it has been destroyed, and then the update is
                            // skipped.
                            this@QuickMatchHomeTabFragment.view?.findViewById<FlowGradientView>(R.id.bg_anim)?.goneAndStop()
                        }
                        else -> {
                            this@QuickMatchHomeTabFragment.view?.findViewById<FlowGradientView>(R.id.bg_anim)?.visibleAndStart()
                        }
                    }
                }
            }
        }


    }

    /**
     * Calls only the parent; no extra cleanup is done here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
