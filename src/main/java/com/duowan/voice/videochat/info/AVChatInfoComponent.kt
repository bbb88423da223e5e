/*
 * Shows the info overlay of a one-to-one video call, driven by the link data source. onViewCreated
 * subscribes, for the view's lifetime, to the link status and to the payee interaction guide's
 * message and show flag. Link status swaps the pre-call user info child fragment for the live
 * layout or hides everything. Guide text reveals a clickable entrance that reports an event and
 * opens a web dialog, and the show flag pops a voucher view briefly.
 */
package com.duowan.voice.videochat.info

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.userinfo.PreCallUserInfoComponent
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.FreeVoucherView
import com.dorvarex.velsanor.framework.funcshield.ShieldImageView
import com.dorvarex.velsanor.framework.kt.replaceQueryParam
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.AxisService
import tv.athena.live.utils.DimensUtils

class AVChatInfoComponent : AVChatBaseFragment<AVChatInfoViewModel>() {

    private val vmLazy : AVChatInfoViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every data-source access is null-checked, so without a LinkDataSource no observer is
        // registered and the view stays as inflated.
        getViewModel().linkDataSource?.linkStatus?.observe(viewLifecycleOwner) { linkStatus ->
            onLinkStatusChanged(view, linkStatus)
        }
        val data = getViewModel().linkDataSource?.payeeInteractionGuideBz?.messageLiveData
        // distinctUntilChanged drops repeats, so identical guide text does not re-send the
        // exposure event or re-bind the click.
        data?.distinctUntilChanged()?.observe(viewLifecycleOwner, Observer {
            onGuideTextChanged(it)
        })
        getViewModel().linkDataSource?.payeeInteractionGuideBz?.showDialogLiveData?.distinctUntilChanged()?.observe(viewLifecycleOwner, Observer {
            onGuideShownChanged(it)
        })
    }

    private fun onGuideShownChanged(b: Boolean) {
        val bz = getViewModel().linkDataSource?.payeeInteractionGuideBz
        val msg = bz?.messageLiveData?.value
        // Needs both a true flag and non-empty guide text already present; otherwise nothing pops.
        if (!b || TextUtils.isEmpty(msg)) {
            return
        }
        val payeeInteractionGuide = getViewModel().linkDataSource?.payeeInteractionGuideBz
        // Continues only when the guide exists and checkPopEnabled returns false; enablePop is
        // called below once the first delay passes.
        if (payeeInteractionGuide == null || payeeInteractionGuide.checkPopEnabled()) {
            return
        }
        // Runs in the view lifecycle scope, so pending delays end with the view; the pop shows at
        // 1 s and hides at 3.5 s.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(1000)
            getViewModel().linkDataSource?.payeeInteractionGuideBz?.enablePop()
            requireView().findViewById<FreeVoucherView>(R.id.v_pop).setVisible()

            delay(2500)
            requireView().findViewById<FreeVoucherView>(R.id.v_pop).setGone()
        }
    }

    private fun onGuideTextChanged(it: String) {
        // Empty guide text is ignored, leaving the entrance in whatever visibility it had.
        if (TextUtils.isEmpty(it)) {
            return
        }
        requireView().findViewById<ShieldImageView>(R.id.imv_video_guide_entrance).setVisible()
        AxisService.serviceLookup.getService(IWellato::class.java)?.apply {
            // Event fields are a gender flag (1 male, 2 otherwise), the target uid or empty, and
            // link status ordinal plus one or 0; the first LinkStatus constant reports 1.
            sendEvent("14009", "1001", *arrayOf(if (isCurrentUserMale()) "1" else "2", getViewModel().linkDataSource?.getTargetUid()?.toString() ?: "", getViewModel().linkDataSource?.linkStatus?.value?.let { (it.ordinal + 1).toString() } ?: "0"))
        }
        requireView().findViewById<ShieldImageView>(R.id.imv_video_guide_entrance).setOnClick {
            val linkStatus = getViewModel().linkDataSource?.linkStatus?.value
            // Only while LIVING does a click record the show time on the guide.
            if (linkStatus == LinkStatus.LIVING) {
                Log2.info(logTag, "payeeInteractionBtnClick")
                getViewModel().linkDataSource?.payeeInteractionGuideBz?.recordShowTime()
            }
            // The readSeconds query parameter is forced to 0 before the web dialog opens; a null
            // result falls back to an empty string.
            val url = it.replaceQueryParam("readSeconds", "0") ?: ""
            getViewModel().linkDataSource?.payeeInteractionGuideBz?.showPayeeWebDialog(url, context)
            AxisService.serviceLookup.getService(IWellato::class.java)?.apply {
                sendEvent("14009", "1001", *arrayOf(if (isCurrentUserMale()) "1" else "2", getViewModel().linkDataSource?.getTargetUid()?.toString() ?: "", getViewModel().linkDataSource?.linkStatus?.value?.let { (it.ordinal + 1).toString() } ?: "0"))
            }
        }
    }

    private fun onLinkStatusChanged(view: View, linkStatus: LinkStatus?) {
        // END, or a data source reporting not 1v1, hides the whole root; a null is1v1Video does
        // not, because of the == false check.
        if (linkStatus == LinkStatus.END || getViewModel().linkDataSource?.is1v1Video() == false) {
            view.setGone()
            return
        }
        if (linkStatus == LinkStatus.PRE) {
            // Tagged so the LIVING branch can find and remove it; commitAllowingStateLoss lets it
            // run after state is saved.
            childFragmentManager.beginTransaction().add(R.id.fl_pre_call_user_info, PreCallUserInfoComponent(), "PreCallUserInfoComponent")
                    .commitAllowingStateLoss()
        } else if (linkStatus == LinkStatus.LIVING) {
            val layoutParams =
                requireView().findViewById<ShieldImageView>(R.id.imv_video_guide_entrance).layoutParams as ConstraintLayout.LayoutParams
            // In LIVING the entrance moves to an 11 dp top margin, and reassigning layoutParams
            // applies it.
            layoutParams.topMargin = DimensUtils.dp2px(11f)
            requireView().findViewById<ShieldImageView>(R.id.imv_video_guide_entrance).layoutParams = layoutParams
            requireView().findViewById<FrameLayout>(R.id.fl_pre_call_user_info)
            ?.setGone()
            val preUserInfo = childFragmentManager.findFragmentByTag("PreCallUserInfoComponent")
            if (null != preUserInfo) {
                childFragmentManager.beginTransaction().remove(preUserInfo).commitAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_avc_info, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getViewModel(): AVChatInfoViewModel {
        return vmLazy
    }
}
