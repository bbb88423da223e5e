/*
 * Shows the profile page's revenue block: a charge balance row, an income row, a VIP entrance slot
 * and a banner, each updated by a separate interface call from the owner. Account updates compute
 * both displayed balances and whether withdrawal may be offered, while the gold-draw flag arrives
 * separately; both feed refreshIncomeTips, which picks the single tip line. User info decides from
 * remote config whether the income row shows, and the next account update reads that visibility.
 * Taps pass a network check and then go to a listener that stays null until the owner sets it.
 */
package com.dorvarex.velsanor.personal.revenueview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DimenUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setMarginBottom
import com.dorvarex.velsanor.framework.util.setMarginEnd
import com.dorvarex.velsanor.framework.util.setMarginStart
import com.dorvarex.velsanor.framework.util.setMinHeightCompat
import com.dorvarex.velsanor.framework.util.setRadius
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import kotlinx.android.synthetic.main.layout_profile_revenue_new_1.view.*
import service.ServiceLocator
import account.AccountListResponse

class PersonalRevenueViewNew1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPersonalRevenueView {

    /**
     * Receives taps forwarded from the charge and income rows; while null, taps do nothing.
     */
    private var clickListen: IPersonalRevenueViewClickListen? = null
    /**
     * Set only by upDataAccount; lets refreshIncomeTips show the withdrawal tip when no draw tip
     * takes priority.
     */
    private var canShowTakeMoneyOut = false
    /**
     * Starts false, so a first update with false returns early without refreshing.
     */
    private var hasGoldDrawFreeChanceTips = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_revenue_new_1, this, true)

        // Tags each entry row with a module and function identifier from ShieldConst.
        ll_charge.apply {
            setViewFunction(ShieldConst.Companion.Global.CHARGE_ENTRY.function)
            setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        }

        ll_income.apply {
            setViewModule(ShieldConst.Companion.MODULE.PERSONAL_TAB.module)
            setViewFunction(ShieldConst.Companion.PersonalTab.MY_INCOME.function)
        }

        ll_charge.setOnClickWithNetworkCheck() {
            clickListen?.gotoCharge()
        }

        ll_income.setOnClickWithNetworkCheck() {
            clickListen?.gotoIncome()
        }

        // 添加VIP入口视图
        ServiceLocator.AxisService.getService(IVipUIService::class.java)?.getVipEntranceView(context)?.let {
            fl_vip.removeAllViews()
            fl_vip.addView(it)
        }
        // Runs after the VIP view is added, so STYLE_7 hides the whole slot including that view.
        applyPersonalStyle()
    }

    override fun upDataAccount(response: AccountListResponse) {
        // Takes the first account of each listed type; a missing type gives null, which the sums
        // below count as zero.
        val revenueDetail = PersonalViewModel.RevenueDetailInfo(
            response.accountList.firstOrNull { it.accountType == 101 },
            response.accountList.firstOrNull { it.accountType == 81 },
            response.accountList.firstOrNull { it.accountType == 102 },
            response.accountList.firstOrNull { it.accountType == 62 },
            response.minAmountLimit
        )

        // Each diamond account adds amount minus used, e.g. (500-200)+(100-0) shows 400.
        val diamondAmount = 
            (revenueDetail.diamondInfo?.let { it.amount - it.used } ?: 0L) +
            (revenueDetail.freeDiamondInfo?.let { it.amount - it.used } ?: 0L)
        tv_revenue_charge.text = MoneyUtil.formatAmount(diamondAmount)
        tv_charge.text = ResourceUtil.getString2(com.dorvarex.velsanor.framework.R.string.me_revenue_charge)

        // Same rule over the two gold accounts, e.g. (30000+10000)-(5000+0)=35000.
        val goldAmount = 
            (revenueDetail.goldInfo?.let { it.amount } ?: 0L) +
            (revenueDetail.revenueGoldExchangeBean?.let { it.amount } ?: 0L) -
            (revenueDetail.goldInfo?.let { it.used } ?: 0L) -
            (revenueDetail.revenueGoldExchangeBean?.let { it.used } ?: 0L)

        // Shown divided by 20000, so 35000 displays as the formatted value of 1.75.
        tv_revenue_income.text = MoneyUtil.formatAmount((goldAmount / 20000f).toDouble())
        // Reads ll_income's visibility as it is now, so it reflects the last updateIncomeEntrance
        // call; hiding the row later leaves this flag unchanged until the next account update.
        canShowTakeMoneyOut = MoneyUtil.hasEnoughGold(goldAmount, revenueDetail.minAmountLimit) &&
                ll_income.visibility == VISIBLE
        refreshIncomeTips()
    }

    override fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {
        try {
            // Replaces any existing entrance view, so child 0 is the fresh view that the next call
            // fills with the notice.
            ServiceLocator.AxisService.getService(IVipUIService::class.java)?.getVipEntranceView(context)?.let {
                fl_vip.removeAllViews()
                fl_vip.addView(it)
            }
            ServiceLocator.AxisService.getService(IVipUIService::class.java)?.updateVipEntranceData(
                fl_vip.getChildAt(0),
                notice
            )
        } catch (exception: Exception) {
            // Failures are logged and swallowed, leaving the slot as it was.
            Log2.error("PersonalRevenueViewNew1", "upDataVip exception:${exception.message}")
        }
    }

    override fun updateBanner(list: List<VelsanorLiveplay.Banner>) {
        hbv_banner?.let {
            // An empty list hides the banner container but is still passed to initBanner.
            ll_banner?.visibility = if (list.size > 0) VISIBLE else GONE
            it.initBanner(list)
        }
    }

    /**
     * 更新金币抽奖免费次数提示
     */
    override fun updateGoldDrawFreeChanceTips(hasGoldDrawFreeChanceTips: Boolean) {
        // Skips a repeated value, so the tip is not re-rendered and its show is not reported
        // again.
        if (this.hasGoldDrawFreeChanceTips == hasGoldDrawFreeChanceTips) return
        this.hasGoldDrawFreeChanceTips = hasGoldDrawFreeChanceTips
        refreshIncomeTips()
    }

    fun refreshIncomeTips() {
        // The draw tip wins over the withdrawal tip; its show is reported on every refresh while
        // the flag is set, including refreshes triggered by account updates.
        if (hasGoldDrawFreeChanceTips) {
            tv_income_tips.visibility = VISIBLE
            tv_income_tips.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.personal_gold_draw_free_chance_tips)
            reportGoldDrawFreeChanceTipsShow()
        } else {
            // The withdrawal tip needs enough gold, a visible income row and a current user who is
            // not male.
            tv_income_tips.visibility = if (canShowTakeMoneyOut && !isCurrentUserMale()) VISIBLE else GONE
            tv_income_tips.text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.personal_can_take_money_out)
        }
    }

    fun applyPersonalStyle() {
        // Styles other than 7 and 8 keep the layout's own margins, padding and background.
        when (FlavorDiffConfigUtil.getPersonalStyle()) {
            FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value -> {
                fl_vip.setGone()
            }
            FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value -> {
                // Style 8 drops the detail block's margins, bottom padding and background, and
                // gives the tip a minimum height and the banner rounded corners.
                ll_revenue_detail.setMarginStart(0f)
                ll_revenue_detail.setMarginEnd(0f)
                ll_revenue_detail.setMarginBottom(0f)
                ll_revenue_detail.setPadding(DimenUtil.dpToPx(12), DimenUtil.dpToPx(12), DimenUtil.dpToPx(12), 0)
                tv_income_tips.setMinHeightCompat(DimenUtil.dpToPx(48))
                ll_revenue_detail.background = null
                hbv_banner.setRadius(DimenUtil.dipToPx(12f))
            }
        }
    }

    fun updateIncomeEntrance(userInfo: VelsanorUser.UserInfo) {
        // Genders 0 and 1 each read their own config key, and the row shows only when that key's
        // value is exactly 1; any other gender hides the row.
        if (userInfo.gender == 0) {
            val showIncomeFemale = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
            Log2.info("PersonalFragment", "showIncomeFemale: $showIncomeFemale")
            ll_income.visibility = if (showIncomeFemale) VISIBLE else GONE
        } else if (userInfo.gender == 1) {
            val showIncomeMale= AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
            Log2.info("PersonalFragment", "showIncomeMale: $showIncomeMale")
            ll_income.visibility = if (showIncomeMale) VISIBLE else GONE
        } else {
            Log2.info("PersonalFragment", "gender error")
            ll_income.visibility = GONE
        }
    }

    override fun setPersonalRevenueViewClickListen(listen: IPersonalRevenueViewClickListen) {
        clickListen = listen
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        // Tips are not refreshed here, so the withdrawal tip picks up a visibility change only on
        // the next account update.
        updateIncomeEntrance(user)
    }
}
