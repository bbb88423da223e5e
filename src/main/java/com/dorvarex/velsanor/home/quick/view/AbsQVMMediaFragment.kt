/*
 * A base fragment that inflates one fixed layout and, once its view exists, collects the view
 * model's matching-state flow. It maps each state to an overridable hook: IDLE to onIdle, Matching
 * to onMatching and Failed to onMatchingFailed. Subclasses must assign viewModel before
 * onViewCreated runs, because it is read only once.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.VQMUserInfoRepo.MatchingState
import com.dorvarex.velsanor.home.quick.vm.VQMthViewMainModel
import kotlinx.coroutines.launch

open class AbsQVMMediaFragment : AbsBaseFragment() {

    var viewModel: VQMthViewMainModel? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // If viewModel is null here, the coroutine ends and no hook ever fires for this view.
            // Setting it later does not restart collection.
            val viewModel = viewModel ?: return@launch
            // A null flow also skips collection through the safe call. Otherwise states are
            // handled one at a time, in emission order.
            viewModel.matchingStateFlow()?.collect { state ->
                Log2.info(getTags(), "isResume:$isResumed state:$state")
                when (state) {
                    MatchingState.IDLE -> {
                        onIdle()
                    }
                    MatchingState.Matching -> {
                        onMatching()
                    }
                    MatchingState.Failed -> {
                        onMatchingFailed()
                    }
                    else -> {
                    }
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.home_qvm_inner_media_female_layout,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    @CallSuper
    open fun onIdle() {
    }

    @CallSuper
    open fun onMatching() {
    }

    open fun onMatchingFailed() {
    }


}
