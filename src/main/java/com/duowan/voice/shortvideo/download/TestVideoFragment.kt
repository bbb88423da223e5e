/*
 * Fragment that inflates the activity_test_video layout and hands its fragment-scoped view model
 * to the base class; its lifecycle overrides only call through to super.
 */
package com.duowan.voice.shortvideo.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.duowan.voice.shortvideo.R
import com.dorvarex.velsanor.framework.platform.AbsBaseFragmentV1

class TestVideoFragment : AbsBaseFragmentV1<TestVideoFragmentVM>() {

    companion object {
        private const val TAG = "TestVideoFragment"
    }

    private val fragmentViewModel: TestVideoFragmentVM by viewModels()
    /**
     * Same class as above but scoped to the host activity, so it is a different instance from
     * fragmentViewModel.
     */
    private val activityViewModel: TestVideoFragmentVM by activityViewModels()

    /**
     * The base class gets the fragment-scoped instance, not activityViewModel.
     */
    override fun getViewModel(): TestVideoFragmentVM {
        return fragmentViewModel;
    }

    override fun getTags(): String {
        return TAG
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_test_video, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
    }

}
