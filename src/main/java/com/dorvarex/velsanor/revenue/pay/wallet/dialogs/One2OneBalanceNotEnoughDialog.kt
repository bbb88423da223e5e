/*
 * Wallet dialog with a horizontal charge list, a white wallet panel and the pay description
 * hidden. It runs a countdown of countDownTime seconds once the view exists. Each tick rewrites
 * the tip text with the remaining number highlighted, and the tick with value 0 reports a charge
 * timeout through payCallback. The countdown job runs in the view lifecycle scope and is also
 * cancelled and cleared in onDestroyView.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.countDownCoroutines as countDownFlow
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.PayStatus
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers
import app.log2.Log2
import kotlin.time.DurationUnit

class One2OneBalanceNotEnoughDialog : WalletDialog() {

    /**
     * Number of seconds to count from. It must be set before the view is created, because
     * onViewCreated reads it, and it is narrowed with toInt().
     */
    var countDownTime: Long = 0
    private var countDownJob: Job? = null

    /**
     * The wallet panel is styled before the base initView runs.
     */
    override fun initView(view: View) {
        view.findViewById<View>(R.id.layout_wallet).background = ColorDrawable(Color.WHITE)
        view.findViewById<View>(R.id.layout_wallet).findViewById<RelativeLayout>(R.id.rl_pay_desc).setGone()
        super.initView(view)
    }

    override fun getLayoutRes() = R.layout.layout_one2one_balance_not_enough_dialog

    override val chargeListStyle = ChargeListStyle.HORIZONTAL

    override fun shouldShowCharge() = false

    override fun onDestroyView() {
        super.onDestroyView()
        countDownJob?.cancel()
        countDownJob = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startCountDown()
    }

    private fun startCountDown() {
        Log2.info(TAG, "startCountDown countDownTime $countDownTime.")
        // Cancelling first leaves only one countdown running if this runs again.
        countDownJob?.cancel()
        val scope = viewLifecycleOwner.lifecycleScope
        // The first flowOn moves only the upstream countdown to the default dispatcher. The second
        // puts onEach, and so the view updates in handleCountDown, on Main.
        val timeFlow = countDownFlow(countDownTime.toInt(), DurationUnit.SECONDS)
            .flowOn(DispatchersUtil.defaultScopeDispatcher)
            .onEach { handleCountDown(it) }
            .flowOn(Dispatchers.Main)

        // Collection happens in the view lifecycle scope, so it also stops when the view is
        // destroyed.
        countDownJob = timeFlow.launchIn(scope)
    }

    private fun handleCountDown(it: Int) {
        val originWording = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.charge_tip_content_1v1)
        // The span starts at the %d placeholder, or at 0 if the wording has none. For "Left %d s"
        // with 15 seconds left, the index is 5, and the span covers 5 to 7, the characters "15".
        var startIndex = originWording.indexOf("%d")
        if (startIndex == -1) {
            startIndex = 0
        }
        val wording = String.format(originWording, it)
        SpannableStringBuilder(wording).apply {
            // The span length is the number of digits in the remaining seconds.
            setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6959")),
                startIndex,
                startIndex + it.toString().length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            view?.findViewById<TypeCompatTextView>(R.id.charge_tip_text)?.text = this
        }

        // The timeout is reported only on the 0 tick, and this method does not dismiss the dialog.
        if (it == 0) {
            Log2.debug(TAG, "handleChargeCountDown() called with: leftTime = $it")
            payCallback?.onFail(PayStatus.CHARGE_OVER_TIME.code, PayStatus.CHARGE_OVER_TIME.message, null)
        }
    }

}
