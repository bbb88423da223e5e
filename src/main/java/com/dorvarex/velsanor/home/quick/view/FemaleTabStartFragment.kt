/*
 * Drives the female start tab of a quick match screen by combining the view model's matching flow
 * with the IVQMUserInfo service's flow and, on each emission, toggling the take-break, ready and
 * finger-guide views. The host supplies behaviour through setStartMatchAction and
 * setShowGuideBtnAction; these lambdas are read only when invoked, so setting them any time before
 * a tap or emission takes effect. guideBtnClickAction is assigned in onViewCreated, so
 * getGuideBtnClickAction returns a no-op until then. Tapping start runs the host action and may
 * open a web guide; tapping break cancels the match and sends an event.
 */
package com.dorvarex.velsanor.home.quick.view

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.kt.appendParams
import com.dorvarex.velsanor.framework.platform.AbsBaseFragmentV1
import com.dorvarex.velsanor.framework.util.SvgaUtil
import com.dorvarex.velsanor.framework.util.combine2States
import com.velsanor.proto.liveplay.nano.VideoMatch
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setInvisible
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.quick.repo.IVQMUserInfo
import com.dorvarex.velsanor.webview.api.IWebViewService
import auth.AccountUtil
import service.AxisService
import kotlinx.android.synthetic.main.layout_qvm_female_tab_start.*
import kotlinx.coroutines.launch

class FemaleTabStartFragment : AbsBaseFragmentV1<VQMFemaleTabStartVM>() {

    private val viewModelLazy = viewModels<VQMFemaleTabStartVM>()

    /**
     * Defaults are no-ops, so taps and state changes call nothing outside this fragment until the
     * host sets them.
     */
    private var startMatchAction: () -> Unit = {}

    private var showGuideBtnAction: (Boolean) -> Unit = {}

    // 引导按钮被点击
    private var guideBtnClickAction: () -> Unit = {}

    /**
     * One animator on imv_finger_guide is restarted on every state emission and every start tap.
     */
    private val fingerGuideAnim = FingerGuideAnim()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_qvm_female_tab_start, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {

            // The lambda ignores the view model's value and drives the UI only from the service's
            // QueryIndexStateResp.
            combine2States(
                getViewModel().matchingStateFlow!!,
                AxisService.serviceLookup.getService(IVQMUserInfo::class.java)?.matchingStateFlow()!!,
                this
            ) { _, value: VideoMatch.QueryIndexStateResp ->
                        Log.d(getLogTag(), "state:${value.femaleInitiate} ${value.status} ${v_take_break}")
                        showGuideBtnAction.invoke(value.femaleInitiate)
                        // This unconditional call runs first, so the branch below decides the
                        // animator's final mode; when femaleInitiate is false, this call is the
                        // last one.
                        fingerGuideAnim.start(imv_finger_guide, false, lifecycleScope = lifecycleScope)
                        // Example: femaleInitiate true with status 1 shows take-break and the
                        // break button and hides ready; any other status hides take-break and
                        // shows ready; femaleInitiate false shows take-break without the break
                        // button.
                        if (value.femaleInitiate) {
                            if (value.status == 1) {
                                fingerGuideAnim.start(imv_finger_guide, false, lifecycleScope = lifecycleScope)

                                v_take_break.setVisible()
                                tab_to_break.setVisible()

                                v_ready.setInvisible()
                            } else {
                                fingerGuideAnim.start(imv_finger_guide, true, lifecycleScope = lifecycleScope)

                                v_take_break.setInvisible()
                                v_ready.setVisible()
                            }
                        } else {
                            v_take_break.setVisible()
                            // Gone rather than invisible, so the break button takes no layout
                            // space when the female side cannot initiate.
                            tab_to_break.setGone()
                            v_ready.setInvisible()
                        }
                    }
        }


        tab_to_start?.setOnClickListener {
            startMatchAction.invoke()
            // The web guide opens only after the host's start action, and only when the view model
            // allows it.
            if (getViewModel().shouldShowWebOnTabStart()) {
                guideBtnClickAction.invoke()
            }
            fingerGuideAnim.start(imv_finger_guide, false, lifecycleScope = lifecycleScope)
        }

        tab_to_break?.setOnClickListener {
            // cancelMatch runs in the fragment's scope, so the event below is sent without waiting
            // for the cancel to finish.
            lifecycleScope.launch {
                getViewModel().cancelMatch()
            }
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("20003", "0004", AccountUtil.getLoggedInUserId().toString())
        }

        lifecycleScope.launch {
            val entity = SvgaUtil.loadEntity("https://oss.example/common/admin/1691481880392_connecting.svga")
            // Stops quietly if the animation fails to load or the view no longer exists.
            entity ?: return@launch
            imv_connecting ?: return@launch
            SvgaUtil.showSvga(imv_connecting!!, entity)
        }

        tv_price.text = getViewModel().priceText
        tv_explain.text = getViewModel().priceCurrencyText

        // The labelled return exits only this lambda when no guide URL is configured.
        guideBtnClickAction = guideBtnClickAction@{
            val context = requireActivity()
            val url = getViewModel().webGuideUrl
            if (TextUtils.isEmpty(url)) {
                return@guideBtnClickAction
            }
            val info = AxisService.serviceLookup.getService(IVQMUserInfo::class.java)
            val status = info?.matchingStateFlow()?.value
            // Example: if the service or its state is missing, both query values become "0"; with
            // status 1 and femaleInitiate true, isReady is "1" and showBtn is "1".
            val readyStatus = status?.status ?: 0
            val readyIntValue = readyStatus
            val signInValue = if (status?.femaleInitiate == true) 1 else 0
            val params = hashMapOf("isReady" to readyIntValue.toString(), "showBtn" to signInValue.toString())
            // Falls back to an empty URL if appendParams returns null.
            val targetUrl = url.appendParams(params) ?: ""
            AxisService.serviceLookup.getService(IWebViewService::class.java)?.let { webViewService ->
                val bundle = Bundle().apply {
                    putInt("theme", com.dorvarex.velsanor.commonresource.R.style.FullScreen_Half_StatusBar)
                }
                webViewService.showWebViewDialog(context, targetUrl, bundle)
            }
        }
    }

    override fun lazyLoadData(tag: String) {
        super.lazyLoadData(tag)
        // Requests a fresh matching state from the service, which reaches the UI through the flow
        // combined in onViewCreated.
        AxisService.serviceLookup.getService(IVQMUserInfo::class.java)?.syncMatchingState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getViewModel(): VQMFemaleTabStartVM {
        return viewModelLazy.value
    }

    fun setStartMatchAction(function: () -> Unit) {
        startMatchAction = function
    }


    fun setShowGuideBtnAction(function: (Boolean) -> Unit) {
        showGuideBtnAction = function
    }

    /**
     * Returns the lambda currently stored, so a later setShowGuideBtnAction call is not reflected
     * in a reference taken earlier.
     */
    fun getShowGuideBtnAction() = showGuideBtnAction

    fun getGuideBtnClickAction() = guideBtnClickAction

}
