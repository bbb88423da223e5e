/*
 * Shows a debug panel with the current publish video mode, its detail, its codec type and the
 * session sid, read from LiveSdkService.videoModeLiveData and DataSourceManager.chatParams.
 * onCreateView inflates the layout, and onViewCreated wires the two buttons and observes the live
 * data, so each new mode rewrites the text. The more button appends the chat params to the text.
 * After three seconds it rebuilds the text from the latest mode value, if one is present, which
 * drops the appended params.
 */
package com.duowan.voice.videochat.quality

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.zeus.manager.LiveSdkService
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.AbsBaseFragmentV1
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientStreammanageSimply
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebugStreamInfoFragment : AbsBaseFragmentV1<DebugStreamInfoVM>() {

    /**
     * The view model is scoped to this fragment's own viewModelStore and is created on first
     * access through getViewModel.
     */
    private val viewModelLazy = createViewModelLazy(
        DebugStreamInfoVM::class,
        { viewModelStore }
    )

    override fun getViewModel(): DebugStreamInfoVM = viewModelLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.btn_dismiss).setOnClickListener { onDismissClick(it) }
        requireView().findViewById<TextView>(R.id.btn_more).setOnClickListener { onMoreClick(it) }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. LiveData
        // delivers any value it already holds when the observer becomes active, so the text fills
        // in right away.
        LiveSdkService.videoModeLiveData.observe(viewLifecycleOwner){ it ->
            updateStreamInfo(it)
        }
    }

    private fun updateStreamInfo(videoMode: Lpfm2ClientStreammanageSimply.PublishVideoModeInfo?) {
        // A missing chatParams or sid shows as 0, and a null videoMode prints each of its fields
        // as null.
        val sid = DataSourceManager.chatParams?.sid ?: 0
        requireView().findViewById<TypeCompatTextView>(R.id.tv_content).text = "mode:${videoMode?.publishVideoMode}\n${videoMode?.detail}\ncodecType:${videoMode?.codecType}\n+sid:$sid"
    }

    private fun onMoreClick(view: View) {
        requireView().findViewById<TypeCompatTextView>(R.id.tv_content).let {
            it.text = it.text.toString() + "\n" +DataSourceManager.chatParams
        }

        // Refresh the stream info once after a short delay
        lifecycleScope.launch {
            // The coroutine runs in the fragment's lifecycleScope, so it is cancelled if the
            // fragment is destroyed within these 3000 ms.
            delay(3000)
            LiveSdkService.videoModeLiveData?.value?.let { it ->
                val sid = DataSourceManager.chatParams?.sid ?: 0
                requireView().findViewById<TypeCompatTextView>(R.id.tv_content).text = "mode:${it?.publishVideoMode}\n${it?.detail}\ncodecType:${it?.codecType}\n+sid:$sid"
            }
        }
    }

    private fun onDismissClick(view: View) {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        requireActivity().supportFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_debug_stream_info_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
