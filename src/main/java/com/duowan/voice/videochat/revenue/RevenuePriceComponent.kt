/*
 * Shows the per-period chat price for a video chat link and keeps it in step with the link status.
 * The fragment gets revenueSource and linkDataSource from its own view model and observes four
 * streams: the price animation, stage tips, costStandard and linkStatus. A cost standard is drawn
 * through preCall while the link is PRE and through showChatPrice while it is LIVING. Entering
 * LIVING also redraws the price from the last cost standard. Tips live in the activity-scoped
 * VideoChatVM, so they are cleared on END and when the view is destroyed. Both drawing paths hide
 * the price view when the code or the chosen amount is -1.
 */
package com.duowan.voice.videochat.revenue

import com.duowan.voice.room.TAG
import com.duowan.voice.chat.base.viewModel
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import log.Logger3
import app.qualerex.QualeRexData
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.model.VideoChatVM
import com.dorvarex.velsanor.framework.util.isVisible
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import kotlinx.android.synthetic.main.layout_revenue_chat_price.*

class RevenuePriceComponent : AVChatBaseFragment<RevenuePriceViewModel>() {

    // This view model is scoped to the fragment, and its sources can be null, so every access goes
    // through safe calls.
    private val viewModelLazy = viewModels<RevenuePriceViewModel>()

    override fun getViewModel(): RevenuePriceViewModel = viewModelLazy.value

    // This view model is scoped to the activity and holds the price tips, so the tips outlive this
    // fragment's view unless cleared.
    private val videoChatVmLazy = activityViewModels<VideoChatVM>()
    private val videoChatVm
        get() = videoChatVmLazy.value

    override fun onDestroyView() {
        super.onDestroyView()
        // The tips are anchored on a view inside chat_price_display, so they are cleared once that
        // view is gone.
        videoChatVm.clearPriceTips()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty prices are ignored. Otherwise the price text shown now decides whether the switch
        // is animated.
        viewModel.revenueSource?.nextPriceAnimation()?.observe(viewLifecycleOwner) { price ->
            if (TextUtils.isEmpty(price)) return@observe
            // The same price is already shown: switch without animation
            if (TextUtils.equals(
                    chat_price_display?.currentNormalPrice(),
                    price
                )
            ) {
                chat_price_display?.showNextPrice(price)
            } else {
                chat_price_display?.showNextPriceAnim(price)
            }
        }
        // The tip is anchored to the imv_right view inside the price display. Empty texts are
        // skipped.
        viewModel.revenueSource?.nextStageTips()?.observe(viewLifecycleOwner) { text ->
            if (!TextUtils.isEmpty(text)) {
                videoChatVm.updatePriceTips(
                    chat_price_display
                        .findViewById<View>(com.dorvarex.velsanor.commonresource.R.id.imv_right), text
                )
            }
        }
        // Show the price according to the current link status
        viewModel.revenueSource?.costStandard?.observe(viewLifecycleOwner) { data ->
            Logger3.info(TAG, "chat_price_display:${viewModel.linkDataSource?.linkStatus?.value}")
            // Cost standard updates are drawn only in PRE or LIVING. Any other status, such as
            // END, leaves the display as it is.
            when (viewModel.linkDataSource?.linkStatus?.value) {
                LinkStatus.PRE -> {
                    preCall(data)
                }

                LinkStatus.LIVING -> {
                    showChatPrice(data)
                }

                else -> {
                }
            }
        }
        // On LIVING, the price is redrawn from the last cost standard, because it may have arrived
        // while the link was PRE. A null value is ignored by showChatPrice.
        viewModel.linkDataSource?.linkStatus?.observe(viewLifecycleOwner) { status ->
            when (status) {
                LinkStatus.LIVING -> {
                    val price = viewModel.revenueSource?.costStandard?.value
                    showChatPrice(price)
                }

                LinkStatus.END -> {
                    videoChatVm.clearPriceTips()
                }

                else -> {}
            }
        }
    }

    private fun showChatPrice(price: QualeRexData?) {
        Logger3.info(TAG, "chat_price_display:$price")
        // With no cost standard, the display is left unchanged.
        price ?: return
        val amount = getAmount(price)
        val period = getPeriod(price)
        // A code of -1 marks a cost standard that must not be shown
        val isValidCost = price.code != -1
        if (!isValidCost || amount == -1) {
            chat_price_display.setGone()
            return
        }
        chat_price_display?.showNormal()
        // While live, no separate VIP amount is passed. The stage price supplier falls back to 0
        // when there is no revenue source.
        PriceViewBinder().bindPriceView(
            chat_price_display,
            amount,
            0,
            period,
            price,
            { viewModel.revenueSource?.currentStagePrice() ?: 0 },
            videoChatVm
        )
    }

    private fun preCall(price: QualeRexData) {
        // The display is made visible first, and the invalid branch below hides it again.
        chat_price_display?.setVisible()
        if (chat_price_display.isVisible()) {
            val normalAmount = getAmount(price)
            val period = getPeriod(price)
            var vipAmount = price.vip?.amount ?: 0
            // Equal prices drop the VIP amount. For example, normal 30 and VIP 30 give vipAmount
            // 0.
            if (normalAmount == vipAmount) vipAmount = 0
            val isValidCost = price.code != -1
            if (isValidCost && normalAmount != -1) {
                // The supplier picks VIP by isPayerVip alone, unlike getAmount, which also needs
                // isStaged.
                PriceViewBinder().bindPriceView(
                    chat_price_display,
                    normalAmount,
                    vipAmount,
                    period,
                    price,
                    {
                        (if (price.isPayerVip) price.vip else price.normal)?.amount ?: 0
                    },
                    videoChatVm
                )
            } else {
                chat_price_display.setGone()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching, so the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.layout_revenue_chat_price, container, false)
    }

    // The VIP standard is used only when the payer is VIP and the price is staged. For example,
    // isPayerVip true with isStaged false takes normal.amount. A missing standard gives 0.
    private fun getAmount(price: QualeRexData): Int {
        val standard = if (price.isPayerVip && price.isStaged) {
            price.vip
        } else {
            price.normal
        }
        return standard?.amount ?: 0
    }

    // The standard is chosen the same way as in getAmount, so the period matches the amount. A
    // missing standard gives a period of 0.
    private fun getPeriod(price: QualeRexData): Int {
        val standard = if (price.isPayerVip && price.isStaged) {
            price.vip
        } else {
            price.normal
        }
        return standard?.period ?: 0
    }
}
