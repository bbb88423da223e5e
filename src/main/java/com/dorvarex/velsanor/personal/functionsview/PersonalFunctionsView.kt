/*
 * Hosts a personal-page function panel, picks one of two child views by the configured personal
 * style, and keeps that child in sync with several app sources. After initLazy builds the child,
 * it registers lifecycle-bound observers for robot authorization, user info, task entrance,
 * customer-service red dots, view-model jump items and pay-account data. Each change is forwarded
 * to the child through IPersonalFunctionsView. When the signed-in uid changes, the child is
 * initialised again and the current cached values are pushed to it. Clicks reported by the child
 * come back here: guild, dashboard and invite-code entries are handled locally, and every other
 * function handles its own click.
 */
package com.dorvarex.velsanor.personal.functionsview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PersonTabConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.impl.FlavorDiffConfigUtil
import com.dorvarex.velsanor.impl.MeFunction
import com.dorvarex.velsanor.personal.customerservice.CustomerService
import com.dorvarex.velsanor.personal.dialog.InviteCodeDialog
import com.dorvarex.velsanor.personal.viewmodel.PersonalViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.svc.notice.nano.Notice
import account.AccountListResponse
import log.Logger3
import service.ServiceLocator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

class PersonalFunctionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    val TAG = "PersonalFunctionsView"

    /**
     * Null until initLazy runs; every call on it is null-safe, so updates that arrive earlier are
     * dropped, not queued.
     */
    private var personalFunctionsView: IPersonalFunctionsView? = null
    /**
     * Set only when the context is a FragmentActivity, and then scoped to that activity; otherwise
     * dashboard, guild and superior data are never observed or read.
     */
    private var viewModel: PersonalViewModel? = null
    /**
     * Last seen user id; because it starts at 0, the first user-info emission with a non-zero uid
     * counts as a user change.
     */
    private var uid: Long = 0L
    /**
     * Hold the jumpUrl of the last non-null guild and dashboard items; they are read when the
     * matching entry is clicked.
     */
    private var guildUrl = ""
    private var dataDashUrl = ""

    /**
     * Meant to run once: each call adds another child and registers every observer again. The
     * child must exist before setupClickListener and initObservers run, because both act on it.
     */
    fun initLazy() {
        val personalStyle = FlavorDiffConfigUtil.getPersonalStyle()
        // Only styles 5, 7, 12 and 13 select PersonalFunctionsView2; both the explicit list here
        // and any other value fall back to PersonalFunctionsView1.
        if (personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_1.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_2.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_3.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_4.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_6.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_8.value){
            personalFunctionsView = PersonalFunctionsView1(context).also {
                addView(it)
            }
        }
        else if(personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_5.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_7.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_12.value ||
            personalStyle == FlavorDiffConfigUtil.PersonalStyle.STYLE_13.value){
            personalFunctionsView = PersonalFunctionsView2(context).also {
                addView(it)
            }
        }
        else {
            personalFunctionsView = PersonalFunctionsView1(context).also {
                addView(it)
            }
        }
        (context as? FragmentActivity)?.let {
            viewModel =
                ViewModelProvider(it).get(PersonalViewModel::class.java)
        }

        setupClickListener()
        initObservers()
    }

    /**
     * Nothing is observed unless the context is a LifecycleOwner; all observers registered here
     * are bound to that owner's lifecycle.
     */
    private fun initObservers() {
        (context as? LifecycleOwner)?.let { lifecycleOwner ->
            lifecycleOwner.lifecycleScope.launch {
                // collectLatest suspends for as long as the flow stays active, so it runs in its
                // own coroutine; each authorization-state emission only refreshes the child.
                val robotService =
                    ServiceLocator.AxisService.getService(IVideoChatService::class.java)
                        ?.robotService()
                robotService?.robotAuthorizationState()?.collectLatest {
                    personalFunctionsView?.refresh()
                }
            }

            //用户信息变化监听。
            ServiceLocator.AxisService.getService(IUserService::class.java)?.let {
                // onUserInfoChanged both detects uid switches and recomputes the rank entry.
                it.observeCurrentUserInfo(lifecycleOwner, ::onUserInfoChanged)
            }
            //任务消息监听。
            ServiceLocator.AxisService.getService(ItaskCenter::class.java)
                ?.showMainPageTaskEntrance()
                ?.observe(lifecycleOwner, ::onTaskDataChanged)
            CustomerService.redDotLiveData
                .observe(lifecycleOwner, ::onCustomerRedDotChanged)

            viewModel?.jumpItemData?.observe(lifecycleOwner, ::onDashboardItemChanged)
            viewModel?.secondaryJumpItemData?.observe(lifecycleOwner, ::onGuildItemChanged)

            //账户信息变化监听
            ServiceLocator.AxisService.getService(IPayUIService::class.java)
                ?.getUserAccountLiveData()
                ?.observe(lifecycleOwner, ::onAccountChanged)
        }
    }

    /**
     * 关注用户信息变化
     */
    private fun onUserInfoChanged(userInfo: VelsanorUser.UserInfo) {
        // The check happens before uid is updated. On a switch, the child is initialised first and
        // then refilled with the latest cached values through pushCurrentState.
        if (uid != userInfo.uid) {
            personalFunctionsView?.init()
            pushCurrentState()
        }
        uid = userInfo.uid
        // Runs on every user-info emission, not only when the uid changes.
        updateRank(userInfo)
    }

    private fun updateRank(userInfo: VelsanorUser.UserInfo) {
        // True only when all of these hold: the IM_RANK_URL_SHOW flag is on, gender is 0, userType
        // is 1 or 4, and the IM_RANK_URL string is non-empty. Example: userType 2 gives false
        // whatever the config says.
        val showRank =
            AppConfigV2.getBoolean(AppConfigKey.IM_RANK_URL_SHOW) &&
                (userInfo.gender == 0 && listOf(4, 1).contains(userInfo.userType) && AppConfigV2.getString3(
                    AppConfigKey.IM_RANK_URL
                ).isNotEmpty())
        personalFunctionsView?.upDataRank(showRank)

    }

    /**
     * 关注账户变化
     */
    private fun onAccountChanged(accountInfo: AccountListResponse?) {
        // A null emission is ignored; a non-null one only acts as a trigger, because the account
        // is read again from the pay service's LiveData below.
        if (accountInfo == null) {
            return
        }
        val userAccount = ServiceLocator.AxisService.getService(IPayUIService::class.java)?.getUserAccountLiveData()?.value
        if (userAccount == null) {
            Logger3.info(
                TAG,
                "upDataAccount user account $userAccount"
            )
            return
        }

        // The full-share flag comes from the expand JSON, and a missing key or unparseable text
        // both count as false. Example: expand {"isFullShare":true} hides the invite entry, while
        // {} shows it.
        val isFullShareUser = try {
            JSONObject(userAccount.expand).optBoolean("isFullShare", false)
        } catch (e: Exception) {
            Logger3.error(TAG,"upDataAccount parse json failed.")
            false
        }
        Logger3.error(TAG, "upDataAccount isFullShareUser $isFullShareUser.")
        if (!isFullShareUser) {
            personalFunctionsView?.upDataInvite(true)
        } else {
            personalFunctionsView?.upDataInvite(false)
        }
    }

    /**
     * Null items are ignored, which leaves the child's previous state and the stored URL in place.
     */
    private fun onGuildItemChanged(item: PersonTabConfig.JumpItem?) {
        item?.run {
            personalFunctionsView?.upDataGuild(item)
            guildUrl = jumpUrl
        }
    }

    private fun onDashboardItemChanged(item: PersonTabConfig.JumpItem?) {
        item?.run {
            personalFunctionsView?.upDataDashboard(item)
            dataDashUrl = jumpUrl
        }
    }

    /**
     * 当变换到新用户时，push最后因当前状态
     */
    private fun pushCurrentState() {

        // Replays only values already held by the task, red-dot and view-model LiveData, skipping
        // any that are null. Account-based invite state is not replayed here, and the caller
        // recomputes rank right after.
        ServiceLocator.AxisService.getService(ItaskCenter::class.java)
            ?.showMainPageTaskEntrance()
            ?.value
            ?.let {
                personalFunctionsView?.upDataTaskData(it)
            }

        CustomerService.redDotLiveData
            .value?.let {
                personalFunctionsView?.upDataCusRed(it)
            }

        viewModel?.jumpItemData?.value?.let {
            personalFunctionsView?.upDataDashboard(it)
        }

        viewModel?.secondaryJumpItemData?.value?.let {
            personalFunctionsView?.upDataGuild(it)
        }

    }

    private fun onTaskDataChanged(isTaskData: Boolean) {
        personalFunctionsView?.upDataTaskData(isTaskData)
    }

    private fun onCustomerRedDotChanged(redDots: Notice.CustomerServerRedDotTipsUniCast) {
        personalFunctionsView?.upDataCusRed(redDots)
    }

    /**
     * Can also be called from outside; openInviteCodeFill uses the empty defaults when no superior
     * is known.
     */
    fun showInviteDialog(
        hasInputInviteCode: Boolean,
        inviterId: String = "",
        inviterName: String = ""
    ) {
        (InviteCodeDialog.newInstance(hasInputInviteCode, inviterId, inviterName)).show(context)
    }

    /**
     * Guild, dashboard and invite-code fill are handled here because they need this view's stored
     * URLs or view model; any other MeFunction handles its own click with this view's context.
     */
    private fun setupClickListener() {
        personalFunctionsView?.setFunctionsClickListen(object : IPersonalFunctionsViewClickListen {
            override fun click(function: MeFunction) {
                when (function) {
                    MeFunction.GUILD -> openGuild()
                    MeFunction.MY_DASHBOARD -> openDashboard()
                    MeFunction.INVITATION_CODE_FILL -> {
                        openInviteCodeFill()
                    }
                    else -> {
                        function.click(context)
                    }
                }
            }

            // Opens the URL in the top non-destroyed FragmentActivity, not this view's context; if
            // there is no such activity or the web-view service is missing, the click does
            // nothing.
            private fun openDashboard() {
                (BasicConfig.getNotDestroyedTopFragmentActivity())?.let { act ->
                    ServiceLocator.AxisService.getService(IWebViewService::class.java)
                        ?.toJSSupportedWebView(
                            act,
                            dataDashUrl
                        )
                }

            }

            private fun openInviteCodeFill() {
                // When superior info is present, the dialog opens pre-filled with the superior's
                // uid and nickname; if superiorInfo has no value yet, no dialog is shown.
                if (viewModel?.hasSuperiorInfo().isTrueBoolean()) {
                    viewModel?.superiorInfo?.value?.let {
                        showInviteDialog(
                            true,
                            it.superiorUid.toString(),
                            it.superiorNickName
                        )
                    }
                } else {
                    // Without a superior, the dialog opens as an empty fill form.
                    showInviteDialog(false)
                }
            }

            // Works like openDashboard but opens guildUrl.
            private fun openGuild() {
                (BasicConfig.getNotDestroyedTopFragmentActivity())?.let { act ->
                    ServiceLocator.AxisService.getService(IWebViewService::class.java)
                        ?.toJSSupportedWebView(
                            act,
                            guildUrl
                        )
                }
            }
        })
    }
}
