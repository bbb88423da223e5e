/*
 * Hosts one concrete revenue panel, chosen by the personal style setting, and connects it to data
 * and navigation. initLazy creates and adds that child, gets the activity-scoped
 * PersonalViewModel, then installs the click handlers and the observers. Until initLazy runs, the
 * view has no child and every update or click path goes nowhere. observeLiveData pushes user info,
 * VIP notice, banners, account balance and gold-draw entrance state into the child through
 * IPersonalRevenueView, and starts the needed fetches. The click handlers open the charge, VIP and
 * income pages.
 */
package com.dorvarex.velsanor.personal.revenueview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.dialog.AnnouncementTipDialog
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import app.auth.AccountManager
import app.log2.Log2
import service.AxisService
import account.AccountListResponse

class PersonalRevenueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val TAG = "PersonalRevenueView"
    /**
     * Stays null when the context is not a FragmentActivity; every viewModel call and observer is
     * then skipped.
     */
    private var viewModel: PersonalViewModel? = null
    private var personalRevenueView: IPersonalRevenueView? = null
    /**
     * Uid from the last user-info emission. Because it starts at 0, the first emission with a real
     * uid counts as a user change.
     */
    private var uid = 0L
    /**
     * Each call adds another child view and registers every observer again, so the hosting code
     * calls it once.
     */
    fun initLazy() {
        // The casts in addView hold because each concrete panel class is a View as well as an
        // IPersonalRevenueView.
        when (FlavorDiffConfigUtil.getPersonalStyle()) {
            FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value -> {
                personalRevenueView = PersonalRevenueViewOverseas(context)
                addView(personalRevenueView as PersonalRevenueViewOverseas)
            }
            FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value,
            FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value,
            FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value -> {
                personalRevenueView = PersonalRevenueView1(context)
                addView(personalRevenueView as PersonalRevenueView1)
            }
            FlavorDiffConfigUtil.PersonalStyle.STYLE_5.value -> {
                personalRevenueView = PersonalRevenueView2(context)
                addView(personalRevenueView as PersonalRevenueView2)
            }
            FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value,
            FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value,
            FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value,
            FlavorDiffConfigUtil.PersonalStyle.STYLE_13.value,
            FlavorDiffConfigUtil.PersonalStyle.STYLE_12.value -> {
                personalRevenueView = PersonalRevenueViewNew1(context)
                addView(personalRevenueView as PersonalRevenueViewNew1)

            }
            else -> {
                personalRevenueView = PersonalRevenueView1(context)
                addView(personalRevenueView as PersonalRevenueView1)
            }
        }
        (context as? FragmentActivity)?.let { activity ->
            viewModel = ViewModelProvider(activity).get(PersonalViewModel::class.java)
        }
        // Must run after personalRevenueView is assigned; otherwise the listener is set on null
        // and dropped.
        initListen()
        observeLiveData()
    }

    fun observeLiveData() {
        viewModel?.queryUserVipClientNotice()
        // All observers need a LifecycleOwner. Without one, only the VIP query above runs and its
        // result reaches no panel.
        val owner = context as? LifecycleOwner ?: return
        // 用户数据
        AxisService.getService(IUserService::class.java)?.observeCurrentUserInfo(owner) { userData: VelsanorUser.UserInfo ->
            personalRevenueView?.updateUserInfo(userData)
            // Example: an emission with uid 200 after uid 100 re-queries the VIP notice, hides the
            // gold-draw tip and refetches the entrance. Repeat emissions for the same user only
            // refresh the user info.
            if (uid != userData.uid) {
                viewModel?.queryUserVipClientNotice()
                personalRevenueView?.updateGoldDrawFreeChanceTips(false)
                viewModel?.fetchGoldDrawEntrance()
            }
            // Stored after the comparison so the next emission is checked against this user.
            uid = userData.uid
        }
        // vip Data
        viewModel?.vipClientNotice?.observe(owner, Observer { userVipClientNotice ->
            Log2.info(TAG, "userVipClientNotice:" + owner)
            // Null notices are ignored, so the panel keeps its previous VIP state.
            userVipClientNotice?.let { personalRevenueView?.upDataVip(it) }
        })
        // Banner
        viewModel?.bannerList?.observe(owner, Observer { bannerInfoList ->
            Log2.info(TAG, "imBannerData:" + bannerInfoList)
            personalRevenueView?.updateBanner(bannerInfoList)
        })
        // The result of this banner request reaches the panel through the bannerList observer
        // above.
        viewModel?.fetchBannerData()

        // 账户余额
        AxisService.getService(IPayUIService::class.java)?.getUserAccountLiveData()?.observe(owner, Observer { accountRsp: AccountListResponse? ->
            accountRsp?.let { personalRevenueView?.upDataAccount(it) }
        })
        // The entrance value is passed straight to the panel as the tip's visibility flag.
        viewModel?.goldDrawEntrance?.observe(owner, Observer { goldDrawEntranceLiveData ->
            Log2.info(TAG, "goldDrawEntranceLiveData:" + goldDrawEntranceLiveData)
            personalRevenueView?.updateGoldDrawFreeChanceTips(goldDrawEntranceLiveData)})
    }

    fun initListen() {
        personalRevenueView?.setPersonalRevenueViewClickListen(object : IPersonalRevenueViewClickListen {

            override fun gotoCharge() {
                AxisService.getService(IPayUIService::class.java)?.toChargePage(context, bundleOf("entryType" to 0))
            }

            override fun gotoVip() {
                // Logged-out users are sent to login, and neither the VIP page nor the analytics
                // event happens.
                if (!AccountManager.isLoggedIn()) {
                    AxisService.getService(ILoginService::class.java)?.toLoginActivity(context)
                    return
                }
                // Teenager mode shows a toast and stops. If the teenager service is missing, the
                // check is skipped.
                AxisService.getService(ITeenagerService::class.java)?.let {
                    if (it.isTeenagerMode()) {
                        tv.athena.util.toast.ToastUtil.showToastRes(R.string.user_mode_teenager_mode_tip)
                        return
                    }
                }
                // Opens the VIP page from the top non-destroyed FragmentActivity, not from this
                // view's context. If there is no such activity, nothing opens.
                val activity = BasicConfig.getNotDestroyedTopFragmentActivity()
                activity?.let {
                    AxisService.getService(IVipUIService::class.java)?.toVip(activity, IVipUIService.FromType.TYPE_PERSONAL)
                }
                // Sent whenever the login and teenager checks pass, even if no activity was found
                // to open the VIP page.
                AxisService.getService(IWellato::class.java)?.sendEvent("20201", "0001", "8")
            }

            override fun gotoIncome() {
                // Entry type 1 is the income page (IncomeActivity), as the wallet link's index 1. The
                // call is passed to showIfNeeded as a callback.
                AnnouncementTipDialog.showIfNeeded("personal", { AxisService.getService(IPayUIService::class.java)?.toIncomePage(context) }, context)
            }
        })
    }
}
