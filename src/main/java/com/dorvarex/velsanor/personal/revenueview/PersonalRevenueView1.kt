/*
 * Shows a personal-page revenue panel built on a FrameLayout: the spendable diamond balance, an
 * income figure converted from gold, a VIP entrance view and a banner strip. The init block
 * inflates the layout and applies corner styling for the current flavor. It also tags the charge
 * and income entries with shield module and function ids and forwards their network-checked clicks
 * to the listener. updateUserInfo decides whether the income entry is visible. upDataAccount
 * computes the balances and reads that visibility, so the order of these two calls changes the
 * tip. updateIncomeTips picks the tip text from two flags.
 */
package com.dorvarex.velsanor.personal.revenueview

import account.AccountListResponse
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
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
import com.dorvarex.velsanor.framework.util.RecyclerUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import kotlinx.android.synthetic.main.layout_profile_revenue_1.view.*
import app.log2.Log2
import service.ServiceLocator
import tv.athena.util.common.SizeUtils
import app.vip2.isCurrentUserMale

class PersonalRevenueView1 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPersonalRevenueView {
    /**
     * Set only in upDataAccount: true when the remaining gold meets minAmountLimit and the income
     * entry is visible at that moment. It is not recomputed when visibility changes later.
     */
    private var canShowTakeMoneyOut: Boolean = false
    private var clickListen: IPersonalRevenueViewClickListen? = null
    /**
     * Holds the last value given to updateGoldDrawFreeChanceTips; while true, its tip takes
     * priority over the take-money-out tip.
     */
    private var hasGoldDrawFreeChanceTips: Boolean = false

    init {
        // Inflation must run first, because applyPersonalStyle and the synthetic view references
        // below need the inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_revenue_1, this, true)
        applyPersonalStyle()
        ll_charge.setViewFunction(ShieldConst.Companion.Global.CHARGE_ENTRY.function)
        ll_charge.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        ll_income.setViewModule(ShieldConst.Companion.MODULE.PERSONAL_TAB.module)
        ll_income.setViewFunction(ShieldConst.Companion.PersonalTab.MY_INCOME.function)
        // Clicks do nothing while clickListen is null, that is, until
        // setPersonalRevenueViewClickListen has been called.
        ll_charge.setOnClickWithNetworkCheck {
            clickListen?.gotoCharge()
        }
        ll_income.setOnClickWithNetworkCheck {
            clickListen?.gotoIncome()
        }
        // If the service or its view is null, fl_vip keeps whatever the layout inflated into it.
        val vipUIService = ServiceLocator.AxisService.getService(IVipUIService::class.java)
        vipUIService?.getVipEntranceView(context)?.let {
            fl_vip.removeAllViews()
            fl_vip.addView(it)
        }

    }

    override fun setPersonalRevenueViewClickListen(listen: IPersonalRevenueViewClickListen) {
        clickListen = listen
    }

    override fun updateUserInfo(user: VelsanorUser.UserInfo) {
        updateIncomeEntrance(user)
    }

    /**
     * Takes the first account of each type; a missing account becomes null and counts as zero in
     * the sums below.
     */
    override fun upDataAccount(response: AccountListResponse) {
        val accountList = response.accountList
        val revenueDetail = PersonalViewModel.RevenueDetailInfo(
            goldInfo = accountList.firstOrNull { it.accountType == 101 },
            freeDiamondInfo = accountList.firstOrNull { it.accountType == 81 },
            revenueGoldExchangeBean = accountList.firstOrNull { it.accountType == 102 },
            diamondInfo = accountList.firstOrNull { it.accountType == 62 },
            minAmountLimit = response.minAmountLimit
        )

        // The displayed diamonds are the remainders (total minus used) of the paid and free
        // accounts added together. For example, 300−100 plus 50−0 shows 250.
        val diamondAccount = revenueDetail.diamondInfo?.let {
            it.total - it.used
        } ?: 0L
        val freeDiamondAccount = revenueDetail.freeDiamondInfo?.let {
            it.total - it.used
        } ?: 0L
        tv_revenue_charge.text = MoneyUtil.formatAmount(diamondAccount + freeDiamondAccount)

        tv_charge.text = ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.me_revenue_charge)

        // Gold and the exchange account are pooled before dividing, so the income is (totalGold −
        // totalUsed) / 20000 as a float. For example, 50000 total with 10000 used shows 2.0.
        val totalGold = (revenueDetail.goldInfo?.total ?: 0L) + (revenueDetail.revenueGoldExchangeBean?.total ?: 0L)
        val totalUsed = (revenueDetail.goldInfo?.used ?: 0L) + (revenueDetail.revenueGoldExchangeBean?.used ?: 0L)
        tv_revenue_income.text = MoneyUtil.formatAmount(((totalGold - totalUsed) / 20000.0f).toDouble())
        // ll_income.isVisible reflects the last updateUserInfo call, so this flag depends on which
        // of the two methods ran first.
        canShowTakeMoneyOut =
                MoneyUtil.hasEnoughGold(totalGold - totalUsed, revenueDetail.minAmountLimit)
                && ll_income.isVisible
        updateIncomeTips()
    }

    /**
     * Fetches a fresh entrance view on every call, replacing the previous child, and then passes
     * the notice to child 0. Any exception is logged and swallowed, so the rest of the panel keeps
     * rendering.
     */
    override fun upDataVip(notice: VelsanorVip.UserVipClientNotice) {
        try {
            val vipUIService = ServiceLocator.AxisService.getService(IVipUIService::class.java)
            vipUIService?.getVipEntranceView(context)?.let {
                fl_vip.removeAllViews()
                fl_vip.addView(it)
            }
            val viewUIService = ServiceLocator.AxisService.getService(IVipUIService::class.java)
            viewUIService?.updateVipEntranceData(fl_vip.getChildAt(0), notice)
        } catch (e: Exception) {
            Log2.error("PersonalRevenueView1", "upDataVip exception:${e.message}")
        }
    }

    override fun updateBanner(list: List<VelsanorLiveplay.Banner>) {
        hbv_banner?.let {
            // Runs only when hbv_banner exists. An empty list hides the banner container, but
            // initBanner is still called with that list.
            ll_banner?.visibility = if (list.size > 0) View.VISIBLE else View.GONE
            it.initBanner(list)
        }
    }

    override fun updateGoldDrawFreeChanceTips(hasGoldDrawFreeChanceTips: Boolean) {
        // Returning on an unchanged value avoids rerunning updateIncomeTips and sending a repeated
        // show report.
        if (this.hasGoldDrawFreeChanceTips == hasGoldDrawFreeChanceTips) {
            return
        }
        this.hasGoldDrawFreeChanceTips = hasGoldDrawFreeChanceTips
        updateIncomeTips()
    }

    /**
     * Only delegates to the interface's default implementation.
     */
    override fun reportGoldDrawFreeChanceTipsShow() {
        super.reportGoldDrawFreeChanceTipsShow()
    }

    /**
     * The gold-draw tip wins when its flag is set. Otherwise the take-money-out text is set but
     * shown only when canShowTakeMoneyOut is true and the current user is not male.
     */
    fun updateIncomeTips() {
        if (hasGoldDrawFreeChanceTips) {
            tv_income_tips.isVisible = true
            tv_income_tips.text =
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.personal_gold_draw_free_chance_tips)
            // Reports on every call while the flag is set, including calls made by upDataAccount
            // refreshes.
            reportGoldDrawFreeChanceTipsShow()
        } else {
            tv_income_tips.isVisible = canShowTakeMoneyOut && !isCurrentUserMale()
            tv_income_tips.text =
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.personal_can_take_money_out)
        }
    }

    /**
     * Any style value not matched below leaves the layout as inflated, the same as styles 1 and 3.
     */
    fun applyPersonalStyle() {
        val style = FlavorDiffConfigUtil.getPersonalStyle()
        if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value ||
                style == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value) {
            // Styles 1 and 3 keep the layout as inflated
        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value) {
            // The 15dp radius set on fl_vip here is reset to 0 at the end of this branch, so only
            // ll_revenue_detail and ll_banner end up rounded.
            RecyclerUtils.setTopRadius(fl_vip, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setBottomRadius(fl_vip, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setTopRadius(ll_revenue_detail, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setBottomRadius(ll_revenue_detail, ScreenUtils.dipToPx(15f))

            RecyclerUtils.setTopRadius(fl_vip, 0)
            RecyclerUtils.setBottomRadius(fl_vip, 0)

            RecyclerUtils.setTopRadius(ll_banner, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setBottomRadius(ll_banner, ScreenUtils.dipToPx(15f))

        } else if (style == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value) {
            // Style 4 also swaps the detail background and adds a 12dp top margin. The cast throws
            // if the parent's layout params are not MarginLayoutParams.
            ll_revenue_detail?.background = resources.getDrawable(R.drawable.personal_white_top_radius)
            ll_revenue_detail?.layoutParams?.apply {
                (this as ViewGroup.MarginLayoutParams).topMargin = SizeUtils.dp2px(12f)
            }
            RecyclerUtils.setTopRadius(fl_vip, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setBottomRadius(fl_vip, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setTopRadius(ll_revenue_detail, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setBottomRadius(ll_revenue_detail, ScreenUtils.dipToPx(15f))

            RecyclerUtils.setTopRadius(ll_banner, ScreenUtils.dipToPx(15f))
            RecyclerUtils.setBottomRadius(ll_banner, ScreenUtils.dipToPx(15f))

            // Runs last, so fl_vip ends with no corner radius in this style as well.
            RecyclerUtils.setTopRadius(fl_vip, 0)
            RecyclerUtils.setBottomRadius(fl_vip, 0)
        }
    }

    /**
     * Gender 1 and gender 0 each read their own config key and show the entry only when it equals
     * 1. Any other gender value hides the entry.
     */
    fun updateIncomeEntrance(info: VelsanorUser.UserInfo) {
        when (info.gender) {
            1 -> {
                val isShow = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
                Log2.info("PersonalFragment", "showIncomeMale: $isShow")
                ll_income.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            0 -> {
                val isShow = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
                Log2.info("PersonalFragment", "showIncomeFemale: $isShow")
                ll_income.visibility = if (isShow) View.VISIBLE else View.GONE
            }
            else -> {
                Log2.info("PersonalFragment", "gender error")
                ll_income.visibility = View.GONE
            }
        }
    }


}
