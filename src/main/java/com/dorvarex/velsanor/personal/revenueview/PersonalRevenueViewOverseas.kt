/*
 * Shows a profile assets panel made of a charge entry, an income entry with a withdraw tip, a VIP
 * slot and a banner. Account data arrives through upDataAccount, which sums the balances and
 * formats them. User data arrives through updateUserInfo, which decides whether the income entry
 * is visible. That visibility is shared state: upDataAccount reads it for the tip and then
 * recomputes it. Clicks go to a listener registered with setPersonalRevenueViewClickListen.
 */
package com.dorvarex.velsanor.personal.revenueview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.util.getString2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import kotlinx.android.synthetic.main.layout_profile_revenue_overseas.view.*
import account.AccountListResponse
import log.L
import service.ServiceLocator
import app.vip2.isCurrentUserMale
import org.json.JSONObject

/**
 * 海外渠道的个人页资产信息View
 */
class PersonalRevenueViewOverseas @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPersonalRevenueView {

    /**
     * Stays null until setPersonalRevenueViewClickListen runs; because of the ?. call, clicks
     * before that do nothing.
     */
    private var clickListen: IPersonalRevenueViewClickListen? = null

    private val TAG = "PersonalRevenueOverseasView"

    /**
     * Written by upDataAccount: true only when gold meets the minimum and the income entry is
     * visible.
     */
    private var canShowTakeMoneyOut = false

    init {
        // Inflates with attachToRoot true, so the synthetic view references below resolve inside
        // this FrameLayout; they must come after this call.
        LayoutInflater.from(context).inflate(com.dorvarex.velsanor.personal.R.layout.layout_profile_revenue_overseas, this, true)
        // Tags the charge, income and tip views with module and function keys from ShieldConst.
        ll_charge.setViewFunction(ShieldConst.Companion.Global.CHARGE_ENTRY.function)
        ll_charge.setViewModule(ShieldConst.Companion.MODULE.GLOBAL.module)
        ll_income.setViewModule(ShieldConst.Companion.MODULE.PERSONAL_TAB.module)
        ll_income.setViewFunction(ShieldConst.Companion.PersonalTab.MY_INCOME.function)
        tv_income_tips.setViewFunction(ShieldConst.Companion.PersonalTab.MY_INCOME.function)
        tv_income_tips.setViewModule(ShieldConst.Companion.MODULE.PERSONAL_TAB.module)
        // The listener is read when the click happens, so one set after init still receives it.
        ll_charge.setOnClickWithNetworkCheck {
            clickListen?.gotoCharge()
        }

        ll_income.setOnClickWithNetworkCheck {
            clickListen?.gotoIncome()
        }
        //vip
        ServiceLocator.getService(IVipUIService::class.java)?.getVipEntranceView(context)?.let {
            // Clears the slot first so it holds only the entrance view; upDataVip later reads
            // child 0 of it.
            fl_vip.removeAllViews()
            fl_vip.addView(it)
        }
    }

    override fun setPersonalRevenueViewClickListen(listen: IPersonalRevenueViewClickListen) {
        clickListen = listen
    }

    override fun upDataAccount(user: AccountListResponse) {
        // find returns the first account with the type code or null; a missing account counts as
        // zero below.
        val coinsData =
                user.accountList.find { it.accountType == 101 }

        val diamondData =
                user.accountList.find { it.accountType == 81 }

        val freeDiamondData =
                user.accountList.find { it.accountType == 102 }

        val goldData =
                user.accountList.find { it.accountType == 62 }

        // Bundles the four accounts with the withdrawal minimum from the response.
        val t = PersonalViewModel.RevenueDetailInfo(coinsData, diamondData, freeDiamondData, goldData, user.minAmountLimit)

        // A balance is totalIn minus totalOut, e.g. in 500 and out 200 gives 300; the charge
        // figure adds the diamond and free diamond balances.
        val diamondTotal = (t.diamondInfo?.totalIn ?: 0L) - (t.diamondInfo?.totalOut ?: 0L)
        val freeDiamondTotal = (t.freeDiamondInfo?.totalIn ?: 0L) - (t.freeDiamondInfo?.totalOut ?: 0L)

        tv_revenue_charge.text = MoneyUtil.formatAmount(diamondTotal + freeDiamondTotal)
        tv_charge.text = getString2(com.dorvarex.velsanor.framework.R.string.me_revenue_charge)

        // The exchange bean's flows are added to the gold account's, e.g. gold in 40000,
        // everything else 0 gives 40000, which reaches formatAmount as 2.0 after the division
        // below.
        val goldTotal = ((t.goldInfo?.totalIn ?: 0L) + (t.revenueGoldExchangeBean?.totalIn
                ?: 0L)) - ((t.goldInfo?.totalOut ?: 0L) + (t.revenueGoldExchangeBean?.totalOut
                ?: 0L))

        // income is shown as gold divided by 20000
        tv_revenue_income.text =
                MoneyUtil.formatAmount((goldTotal / 20000.0f).toDouble())

        // Reads the income visibility left by the previous update, since
        // updateIncomeEntryVisibilityAndData only runs at the end of this method.
        canShowTakeMoneyOut = MoneyUtil.hasEnoughGold(goldTotal, t.minAmountLimit) && ll_income.visibility == View.VISIBLE
        if (ll_income.visibility == View.VISIBLE) {
            tv_income_tips.text = "\uD83D\uDCB0 withdraw"
            // The tip is hidden when there is no gold account, when isCurrentUserMale is true, or
            // when gold is below the minimum.
            tv_income_tips.visibility = if (t.goldInfo == null) View.GONE else
                if (isCurrentUserMale() || !MoneyUtil.hasEnoughGold(goldTotal, t.minAmountLimit) || ll_income.visibility != View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Recomputes income visibility from the data the services currently hold.
        updateIncomeEntryVisibilityAndData()
    }

    override fun updateGoldDrawFreeChanceTips(canShow: Boolean) {
    }

    override fun upDataVip(vipData: VelsanorVip.UserVipClientNotice) {
        // Each call adds the entrance view again and then passes vipData to child 0; any exception
        // is logged and swallowed.
        try {
            ServiceLocator.getService(IVipUIService::class.java)?.getVipEntranceView(context)?.let {
                fl_vip.removeAllViews()
                fl_vip.addView(it)
            }

            ServiceLocator.getService(IVipUIService::class.java)?.updateVipEntranceData(fl_vip.getChildAt(0), vipData)
        } catch (e: Exception) {
            L.error(TAG, "upDataVip exception:${e.message}")
        }
    }

    override fun updateBanner(bannerList: List<VelsanorLiveplay.Banner>) {
        // Does nothing if hbv_banner is null; an empty list hides the container, but initBanner
        // still receives the list.
        hbv_banner?.run {
            ll_banner?.setVisibility(if (bannerList.size > 0) View.VISIBLE else View.GONE)
            initBanner(bannerList)
        }
    }

    override fun updateUserInfo(uinfo: VelsanorUser.UserInfo) {
        // The second call overrides this result when both services return data; if either returns
        // null, the visibility set from uinfo remains.
        updateIncomeEntryVisibility(uinfo)
        updateIncomeEntryVisibilityAndData()
    }

    fun updateIncomeEntryVisibility(uinfo: VelsanorUser.UserInfo) {
        // Gender 0 reads the female config key and 1 reads the male key; a config value of 1 shows
        // the entry, and any other gender hides it.
        when (uinfo.gender) {
            0 -> {
                val shouldShow = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
                L.info("PersonalFragment", "showIncomeFemale: $shouldShow")
                ll_income.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
            }
            1 -> {
                val shouldShow = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
                L.info("PersonalFragment", "showIncomeMale: $shouldShow")
                ll_income.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
            }
            else -> {
                L.info("PersonalFragment", "gender error")
                ll_income.visibility = View.GONE
            }
        }
    }

    fun updateIncomeEntryVisibilityAndData() {
        val user = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
        val account = ServiceLocator.getService(IPayUIService::class.java)?.getUserAccountLiveData()?.value
        // Returns without changing visibility when the user or the account is missing.
        if (user == null || account == null) {
            L.info(TAG, "updateIncomeEntryVisibility user $user, user account $account")
            return
        }
        // Reads isFullShare from the account's expand JSON; a missing key or invalid JSON counts
        // as false.
        val isFullShareUser = try {
            val rootJson = JSONObject(account.expand)
            rootJson.optBoolean("isFullShare", false)
        } catch (e: Exception) {
            L.error(TAG, "updateIncomeEntryVisibilityAndData parse json failed.")
            false
        }
        when (user.gender) {
            0 -> {
                val shouldShow = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_FEMALE) == 1
                L.info(TAG, "showIncomeFemale: $shouldShow, isFullShareUser $isFullShareUser")
                // For gender 0 the entry also stays hidden for full-share users; the gender 1
                // branch ignores that flag.
                ll_income.setVisibility(if (shouldShow && !isFullShareUser) View.VISIBLE else View.GONE)
            }
            1 -> {
                val shouldShow = AppConfigV2.getInt(AppConfigKey.SHOW_INCOME_ENTRANCE_MALE) == 1
                L.info(TAG, "showIncomeMale: $shouldShow")
                ll_income.setVisibility(if (shouldShow) View.VISIBLE else View.GONE)
            }
            else -> {
                L.info(TAG, "gender error")
                ll_income.visibility = View.GONE
            }
        }
    }

}
