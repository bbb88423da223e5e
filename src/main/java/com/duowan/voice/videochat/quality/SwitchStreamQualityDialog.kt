/*
 * Full-width dialog that offers to switch the call to a lower stream config, driven by the bundle
 * arguments "type", "lowest" and "resultFetcher". When "lowest" is set, it shows only an OK button
 * and a check-network message. Otherwise the submit button switches through the ILinkDS returned
 * by the fetcher, and an analytics event records the type. Any close that does not go through
 * submit, including the lowest case, still calls switchToLowStreamConfig in onDestroyView.
 */
package com.duowan.voice.videochat.quality

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.ILinkDS
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import log.Logger3
import service.AxisService
import java.util.HashMap

class SwitchStreamQualityDialog : BaseDialog() {

    /**
     * Set by the submit click so that onDestroyView does not switch a second time.
     */
    private var submitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // closing without the submit button still switches to the low stream
        if (!submitted) {
            val resultFetcher = arguments?.getParcelable<ResultFetcher>("resultFetcher")
            // A missing fetcher, or a result that is not an ILinkDS, turns the switch into a no-op
            // through the safe calls.
            val ds = resultFetcher?.fetchResult() as? ILinkDS
            ds?.switchToLowStreamConfig()
        }
    }

    override fun onStart() {
        super.onStart()
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window fills the width and wraps its
        // content in height.
        dialog?.window?.setLayout(-1, -2)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to the normal switch layout.
        val lowest = arguments?.getBoolean("lowest", false) ?: false

        if (lowest) {
            requireView().findViewById<TypeCompatTextView>(R.id.tv_submit).text = getString(com.dorvarex.velsanor.framework.R.string.text_ok)
            requireView().findViewById<TypeCompatTextView>(R.id.tv_submit).setOnClickListener {
                dismiss()
            }
            requireView().findViewById<TypeCompatTextView>(R.id.content).text = getString(com.dorvarex.velsanor.framework.R.string.check_network)
            // Returning here skips both the switching submit handler and the analytics event.
            return
        }


        requireView().findViewById<TypeCompatTextView>(R.id.tv_submit).setOnClickListener {
            submitted = true
            val resultFetcher = arguments?.getParcelable<ResultFetcher>("resultFetcher")
            val ds = resultFetcher?.fetchResult() as? ILinkDS
            ds?.switchToLowStreamConfig()
            Logger3.info(TAG, "ds is null ${ds == null}")
            dismiss()
        }

        // The event is sent only when a type is given, which the callers set to "network" or
        // "device".
        val extra = arguments?.getString("type") ?: ""
        if (!TextUtils.isEmpty(extra)) {
            val params = HashMap<String, String>()
            params["type"] = extra
            AxisService.getService(IWellato::class.java)?.sendEvent("4444", "0001", params)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so the window size comes from onStart rather
        // than from the layout's root params.
        return LayoutInflater.from(context).inflate(R.layout.dialog_switch_stream_quality, null)
    }
}
