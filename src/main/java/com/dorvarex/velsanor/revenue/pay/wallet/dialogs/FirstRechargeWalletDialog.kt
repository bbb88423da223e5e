/*
 * Wallet dialog that lets its charge area size to its content, reports an exposure event each time
 * its view is created, and keeps a banner and the wallet panel's top margin in step with the
 * recharge config. setupViews runs the base setup steps in a fixed order, then calls checkBanner
 * once directly and again on each emission of the recharge config LiveData, which is tied to
 * viewLifecycleOwner. When a currency charge arrives, it may ask the IM service to send a recharge
 * reward tip to attachUserId before the base class handles the event.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.pay.wallet.view.ChargeListBannerView
import currency.CurrencyChargeMessage
import app.log2.Log2
import service.ServiceLocator

/**
 * 充值飘窗
 */
class FirstRechargeWalletDialog : WalletDialog() {

    companion object {
        @JvmField
        val TAG = "FirstRechargeWalletDialog"
    }

    /**
     * The base setup runs first so that fl_charge is prepared, then only its height changes to
     * WRAP_CONTENT. Reassigning layoutParams makes the view request a new layout.
     */
    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.fl_charge).apply {
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reportExposure()
    }

    /**
     * Runs from onViewCreated, so a recreated view reports again.
     */
    private fun reportExposure() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("52003", "0001")
    }

    /**
     * checkBanner is called directly so the layout is set even if the config LiveData has no value
     * yet. If it already holds one, the observer calls checkBanner again.
     */
    override fun setupViews(view: View) {
        initView(view)
        refreshUserAccountBalance()
        updatePayChannelViews()
        updateVcTips()
        initClickListeners()
        setupDismissListeners()
        initObservers()
        // The emitted value is ignored because checkBanner reads the config from the service
        // again.
        ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfigLiveData()?.observe(viewLifecycleOwner) {
            checkBanner(view)
        }
        checkBanner(view)
    }

    /** Shows the diamond balance (account type 101) each time the user's account is fetched. */
    private fun initObservers() {
        // A null account, a null list or no entry of that type shows a formatted 0.
        ServiceLocator.getService(IPayUIService::class.java)?.getUserAccountLiveData()?.observe(viewLifecycleOwner) { account ->
            view?.findViewById<TypeCompatTextView>(R.id.tv_have_diamond)?.text =
                MoneyUtil.formatAmount(account?.accountList?.firstNotNullOfOrNull { if (it.accountType == 101) it else null }?.amount ?: 0L)
        }
    }

    override fun onCurrencyCharge(event: CurrencyChargeMessage) {
        Log2.info(TAG, "handlePayConsumeConfirmEvent")
        // Both ids must be nonzero. If the IM service is null, the left side is null, and null !=
        // 0L is true, so only attachUserId decides.
        if (ServiceLocator.getService(IIMChatService::class.java)?.getCurrentChatUid() != 0L && attachUserId != 0L) {
            ServiceLocator.getService(IIMChatService::class.java)?.sendSystemMsyRechargeRewardTip(attachUserId)
        }
        // The reward tip is sent before the base class handles the charge.
        super.onCurrencyCharge(event)
    }

    /**
     * 处理banner
     */
    private fun checkBanner(rootView: View){
        // Returns early when the fragment is not attached, for example if an update arrives while
        // it is not added.
        if(!isAdded){
            Log2.info(TAG, "checkBanner not added")
            return
        }
        // When a banner list exists, the banner is initialised with 1, and the wallet's top margin
        // is cleared only if the banner is not visible. When there is no list, the margin is
        // always cleared.
        ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfig()?.rechargeBannerList?.let {
            view?.findViewById<ChargeListBannerView>(R.id.banner_view)?.init(1)
            if (view?.findViewById<ChargeListBannerView>(R.id.banner_view)!!.visibility != View.VISIBLE) {
                if (view?.findViewById<View>(R.id.layout_wallet)?.layoutParams != null) {
                    (view?.findViewById<View>(R.id.layout_wallet)?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                }
            }
        } ?: kotlin.run {
            // The cast expects layout_wallet's params to be MarginLayoutParams.
            view?.findViewById<View>(R.id.layout_wallet)?.layoutParams?.let {
                (it as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }
    }

    override fun getDialogTag() = TAG

    override fun getLayoutRes() = R.layout.layout_first_recharge_dialog

    /**
     * 上报支付统计数据
     */
    override fun reportPayEvent(amount: Double, currency: Int) {
        // Amount and currency are sent as strings, so 9.99 and 1 become "9.99" and "1", followed
        // by a fixed "0".
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("52005", "0007", amount.toString(), currency.toString(), "0")
    }
}
