/*
 * Shows a home-page bar for a time-limited video voucher, with a per-second countdown.
 * onViewCreated collects the view model's voucher flow for the view's lifetime and passes each
 * pair to collectVouchers. That method waits one second, then asks prepareExpiration for the
 * remaining time, which also starts the countdown. The countdown is held in countDownJob, which
 * each call cancels and replaces. Tapping the bar opens a URL taken from the person-tab app
 * config.
 */
package com.dorvarex.velsanor.home.page.home.item

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.log2.Log2
import app.shield.FuncShieldManager
import app.vip2.isCurrentUserMale
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.funcshield.ShieldConst.Companion.HomeTab
import com.dorvarex.velsanor.framework.funcshield.ShieldConst.Companion.MODULE
import com.dorvarex.velsanor.framework.platform.AbsBaseFragmentV1
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import service.AxisService

class VideoVoucherBarFragment : AbsBaseFragmentV1<VideoVoucherBarViewModel>() {

    /**
     * The view model is scoped to this fragment's own viewModelStore and is created on the first
     * getViewModel call.
     */
    private val viewModelLazy = createViewModelLazy(
        VideoVoucherBarViewModel::class,
        { viewModelStore }
    )
    override fun getViewModel(): VideoVoucherBarViewModel = viewModelLazy.value
    private var countDownJob: Job? = null


    override fun getTags(): String {
        return "VideoVoucherBarFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_item_video_voucher_bar, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ConstraintLayout>(R.id.cl_video_voucher_bar)?.setOnClickListener {
            jumpFromConfig(it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().getVoucherFlow()
                .filter {
                    // Pairs whose Long is -1 are dropped, so the bar keeps whatever visibility it
                    // already has.
                    it.second != -1L
                }
                .collect { triple ->
                    collectVouchers(triple)
                }
        }
    }

    private suspend fun collectVouchers(triple: Pair<List<FindYouPrivilege.UserVoucherDto?>, Long>) {
        // 延迟 1 秒后再处理
        delay(1000)

        val shouldShield = FuncShieldManager.shouldShield(HomeTab.USER_FREE_VOUCHER.function, MODULE.HOME_TAB.module)
        Log2.info(getTags(), "isReviewVersion:$shouldShield")

        // An empty voucher list falls back to a default UserVoucherDto, so prepareExpiration still
        // runs and still cancels any earlier countdown.
        val delay = prepareExpiration((triple.first.firstOrNull() ?: FindYouPrivilege.UserVoucherDto()) to triple.second)
        // The bar shows only if time remains, the free-voucher feature is not shielded for the
        // home tab, and the current user is male; otherwise it is hidden.
        if (delay > 0 && !shouldShield && isCurrentUserMale()) {
            view?.findViewById<ConstraintLayout>(R.id.cl_video_voucher_bar)?.setVisible()
            // An event goes through IWellato on every emission that shows the bar.
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("12004", "1007")
        } else {
            view?.findViewById<ConstraintLayout>(R.id.cl_video_voucher_bar)?.setGone()
        }
    }

    /**
     * 准备过期时间
     */
    private fun prepareExpiration(expireTime: Pair<FindYouPrivilege.UserVoucherDto, Long>): Long {
        // The two clock reads cancel out, so delay is expireTime minus the pair's Long. For
        // example, an expireTime of 1,000,000 with a Long of 940,000 gives 60,000 ms.
        val clientOffset = System.currentTimeMillis() - expireTime.second
        val delay = expireTime.first.expireTime - System.currentTimeMillis() + clientOffset
        Log2.info(getTags(), "prepareExpiration localOffset:$clientOffset delay:$delay ${expireTime.first.expireTime}  c:${System.currentTimeMillis()}")
        // Cancelling first means only one countdown ever writes the label.
        countDownJob?.cancel()
        if (delay > 0) {
            // Integer division drops leftover milliseconds. 60,000 ms gives 60, so the loop shows
            // 59 down to 0, one value per second, and then hides the bar.
            val count = { delay / 1000 }
            // The countdown runs in the fragment's lifecycleScope, and its view lookups are
            // null-safe, so ticks after the view is destroyed change nothing.
            countDownJob = lifecycleScope.launch {
                for (i in count() - 1 downTo 0) {
                    view?.findViewById<TypeCompatTextView>(R.id.tv_expiration)?.text =
                        TimeUtils.formatClockLong(i)
                    delay(1000)
                }
                view?.findViewById<ConstraintLayout>(R.id.cl_video_voucher_bar)?.setGone()
            }
            return delay
        } else {
            return 0
        }
    }

    /**
     * Nothing happens when the config or its prop.jumpUrl is null. Otherwise jumpUrl is formatted
     * into the IUriService webValue template and handed back to that service.
     */
    private fun jumpFromConfig(view: View) {
        val voucherConfig =
            AppConfigV2.getObject(AppConfigKey.PERSON_TAB_CONFIG, PersonTabConfig::class.java)
        voucherConfig?.let {
            Log2.info(getTags(), voucherConfig.toString())
            val jumpUrl = voucherConfig.prop?.jumpUrl
            if (jumpUrl != null) {
                val url = String.format(
                    AxisService.serviceLookup.getService(IUriService::class.java)?.webValue ?: "",
                    jumpUrl
                )
                AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(url)
            }
        }
    }
}
