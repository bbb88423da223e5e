/*
 * Shows the profile page's wallet block: a charge balance, an income figure, a VIP entrance from
 * IVipUIService, a banner strip and one tip line under the income entry. Callers push data through
 * the IPersonalRevenueView methods. upDataAccount and updateGoldDrawFreeChanceTips each set a flag
 * and then rebuild the tip through updateIncomeTips, which reads both flags. updateUserInfo sets
 * the income entry's visibility from gender and app config, and upDataAccount reads that
 * visibility, so user info should arrive before account data for the withdraw tip to be allowed.
 */
package com.dorvarex.velsanor.personal.revenueview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.funcshield.ShieldRelativeLayout
import service.ServiceLocator
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import account.AccountListResponse

class PersonalRevenueView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs), IPersonalRevenueView {
    /**
     * Set only in upDataAccount: true when the remaining income amount passes the minimum check
     * and the income entry was visible at that moment.
     */
    private var canShowTakeMoneyOut: Boolean = false
    /**
     * Last value given to updateGoldDrawFreeChanceTips; while true, its tip takes the place of the
     * withdraw tip.
     */
    private var hasGoldDrawFreeChanceTips: Boolean = false

    init {
        // Inflates into this FrameLayout itself, so every later findViewById searches the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_revenue_2, this, true)

        // Tags each entry with a shield module and function key from ShieldConst.
        findViewById<ShieldRelativeLayout>(R.id.ll_charge).apply {
            setViewFunction(ShieldConst.Companion.Global.CHARGE_ENTRY.function)
            setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        }

        findViewById<ShieldRelativeLayout>(R.id.ll_income).apply {
            setViewModule(ShieldConst.Companion.MODULE.PERSONAL_TAB.module)
            setViewFunction(ShieldConst.Companion.PersonalTab.MY_INCOME.function)
        }

        // Clicks pass a network check and then go to clickListen; until
        // setPersonalRevenueViewClickListen is called the listener is null, so a click does
        // nothing.
        findViewById<ShieldRelativeLayout>(R.id.ll_charge).setOnClickWithNetworkCheck({ clickListen?.gotoCharge() })
        findViewById<ShieldRelativeLayout>(R.id.ll_income).setOnClickWithNetworkCheck({ clickListen?.gotoIncome() })

        // If the service or its view is missing, fl_vip keeps whatever the layout put there.
        ServiceLocator.AxisService.getService(IVipUIService::class.java)?.getVipEntranceView(context)?.let{
            findViewById<FrameLayout>(R.id.fl_vip).removeAllViews()
            findViewById<FrameLayout>(R.id.fl_vip).addView(it)
        }
    }

    override fun setPersonalRevenueViewClickListen(listen: IPersonalRevenueViewClickListen) {
        clickListen = listen
    }

    override fun upDataAccount(response: AccountListResponse) {
        // Each balance is the first account whose accountType matches; a missing type gives null,
        // which the sums below count as 0.
        val gold = response.accountList.find { it.accountType == 101 }
        val revenueGold= response.accountList.find { it.accountType == 81 }
        val revenueGoldExchangeBean = response.accountList.find { it.accountType == 102 }
        val diamond = response.accountList.find { it.accountType == 62 }
        val minLimit: Long = response.minAmountLimit

        val revenueDetailInfo = PersonalViewModel.RevenueDetailInfo(gold, revenueGold, revenueGoldExchangeBean, diamond, minLimit)
        //余额
        var amount = (revenueDetailInfo.diamondInfo?.total ?:0L) - (revenueDetailInfo.diamondInfo?.used?:0L)
        val creditDiamond = (revenueDetailInfo.freeDiamondInfo?.total?:0L) - (revenueDetailInfo.freeDiamondInfo?.used?:0L)
        // The shown charge balance is the sum of both remaining diamond amounts, each total minus
        // used.
        findViewById<TypeCompatTextView>(R.id.tv_revenue_charge).text = MoneyUtil.formatAmount(amount + creditDiamond)
        findViewById<TypeCompatTextView>(R.id.tv_charge).text = ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.me_revenue_charge)

        // Example: gold total 50000 and exchange total 10000, with 15000 and 5000 used, give 60000
        // - 20000 = 40000, shown as 40000 / 20000 = 2.0 before formatting.
        amount = (revenueDetailInfo.goldInfo?.total ?:0L) + (revenueDetailInfo.revenueGoldExchangeBean?.total?:0L)
        val spend = (revenueDetailInfo.goldInfo?.used?:0L) + (revenueDetailInfo.revenueGoldExchangeBean?.used?:0L)
        findViewById<TypeCompatTextView>(R.id.tv_revenue_income).text = MoneyUtil.formatAmount(((amount - spend) / 20000f).toDouble())
        // The minimum check takes the undivided remaining amount, not the shown figure.
        canShowTakeMoneyOut = MoneyUtil.hasEnoughGold(amount - spend, revenueDetailInfo.minAmountLimit) && findViewById<ShieldRelativeLayout>(R.id.ll_income).visibility == View.VISIBLE
        updateIncomeTips()
    }

    override fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {
        try {
            // Each notice replaces the old child with a fresh entrance view, then passes the
            // notice to whatever sits at child 0. Any exception is logged and dropped, so a bad
            // notice does not reach the caller.
            ServiceLocator.AxisService.getService(IVipUIService::class.java)?.getVipEntranceView(context)?.let {
                findViewById<FrameLayout>(R.id.fl_vip).removeAllViews()
                findViewById<FrameLayout>(R.id.fl_vip).addView(it)
            }
            ServiceLocator.AxisService.getService(IVipUIService::class.java)?.updateVipEntranceData(
                findViewById<FrameLayout>(R.id.fl_vip).getChildAt(0), notice
            )
        }catch (e: Exception) {
            Log2.error("PersonalRevenueView2", "upDataVip exception:${e.message}")
        }
    }

    override fun updateBanner(list: List<VelsanorLiveplay.Banner>) {
        findViewById<HomeBannerView>(R.id.hbv_banner)?.let {
            // An empty list hides the banner container, but initBanner still receives the list.
            findViewById<FrameLayout>(R.id.ll_banner).visibility =  if(list.size > 0) View.VISIBLE else View.GONE
            it.initBanner(list)
        }
    }

    override fun updateGoldDrawFreeChanceTips(hasGoldDrawFreeChanceTips: Boolean) {
        // Ignores repeated values, so an unchanged state neither rebuilds the tip nor sends
        // another show report.
        if (this.hasGoldDrawFreeChanceTips == hasGoldDrawFreeChanceTips) {
            return
        }
        this.hasGoldDrawFreeChanceTips = hasGoldDrawFreeChanceTips
        updateIncomeTips()
    }

    fun updateIncomeVisibility(userInfo: VelsanorUser.UserInfo) {
        // Any gender other than 0 or 1 hides the income entry; for 0 and 1 the entry shows only
        // when the matching config value is exactly 1.
        when(userInfo.gender) {
            0 -> {//0 是女性
                val showIncome = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
                Log2.info("PersonalFragment", "showIncomeFemale: $showIncome")
                findViewById<ShieldRelativeLayout>(R.id.ll_income).visibility = if(showIncome) View.VISIBLE else View.GONE
            }
            1 -> {//1 是男性
                val showIncome = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
                Log2.info("PersonalFragment", "showIncomeMale: $showIncome")
                findViewById<ShieldRelativeLayout>(R.id.ll_income).visibility = if(showIncome) View.VISIBLE else View.GONE
            }
            else -> {
                Log2.info("PersonalFragment", "gender error")
                findViewById<ShieldRelativeLayout>(R.id.ll_income).visibility = View.GONE
            }
        }
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        updateIncomeVisibility(user)
    }


    private var clickListen: IPersonalRevenueViewClickListen? = null

    /**
     * The free-chance tip comes first and reports a show each time it is drawn, which includes
     * every upDataAccount call while the flag is set. Otherwise the same view carries the withdraw
     * text, visible only for non-male users when canShowTakeMoneyOut is true.
     */
    fun updateIncomeTips() {
        if (hasGoldDrawFreeChanceTips) {
            findViewById<com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView>(R.id.tv_income_tips).apply {
                visibility = View.VISIBLE
                text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.personal_gold_draw_free_chance_tips)
            }
            reportGoldDrawFreeChanceTipsShow()
            return
        }

        findViewById<com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView>(R.id.tv_income_tips).apply {
            visibility = if (canShowTakeMoneyOut && !isCurrentUserMale()) View.VISIBLE else View.GONE
            text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.personal_can_take_money_out)
        }
    }

}
