/*
 * Implements IHomeService, and on construction registers itself with Sly so that freeze-account
 * unicasts and service connection changes reach its @MessageBinding handlers. Most methods pass
 * straight through to home-module singletons such as HomeRepository, DatingFilterManager,
 * MainTabHelper and HomeConfigManager. One ConfessionGiftManager instance is owned here and shared
 * by the query, clear, filter, observer and scroll-bar data-source calls, so they all act on the
 * same data. The video-match entry checks 1v1 state, the recommendation setting, gender and
 * real-name status on a private background scope. It then either starts QuickMatchActivity or
 * shows the real-name dialog held in realNameDialog.
 */
package com.dorvarex.velsanor.home.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.auth.AccountManager
import service.Axis
import app.core.MessageResponse
import unicast.UnicastEvent
import app.log2.Log2
import app.scene.GlobalScene
import app.vip.FreeVipBean
import app.vip2.isCurrentUserMale
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.ad.AdManager
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.AppNetworkTipsView
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.commonresource.widget.floatwindow.NoPermissionFloatViewManager
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.irpcservice.IRPCService
import com.dorvarex.velsanor.framework.kt.isActivityValid
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.HomeConfigManager
import com.dorvarex.velsanor.home.LoginSucTaskAssemble
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.home.MainTabHelper
import com.dorvarex.velsanor.home.accost.OneKeyAccostDialog
import com.dorvarex.velsanor.home.globalgiftbroadcast.GlobalGiftBroadcastManager
import com.dorvarex.velsanor.home.oldfriend.OldFriendDialogQueue
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.api.IVideoFlipUrlSupply
import com.dorvarex.velsanor.home.api.IVideoFlipperView
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.home.data.pagingsource.RecommendUserPagingSource
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.dialogs.FreezeRemindOperatorDialog
import com.dorvarex.velsanor.home.dialogs.OpenMatchMakerDialog
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.dorvarex.velsanor.home.page.home.ConfessionGiftManager
import com.dorvarex.velsanor.home.page.home.DatingFilterManager
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity
import com.dorvarex.velsanor.home.quick.view.QuickMatchRedirectActivity
import com.dorvarex.velsanor.home.quick.view.VideoFlipper
import com.dorvarex.velsanor.home.quick.vm.VideoFlipModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.store.IMiscStore
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import kotlin.TypeCastException

@ServiceRegister(serviceInterface = IHomeService::class)
class HomeServiceImpl : IHomeService {

    companion object {
        const val TAG = "HomeServiceImpl"
    }

    private val logTag = "HomeServiceImpl"
    /**
     * Created on first use by tryEnterVideoMatchNew. SupervisorJob keeps one failed launch from
     * cancelling the scope or later launches.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
    /**
     * The three keys are compared against UnicastEvent serverName and funcName. unfreezeAccountKey
     * is not read anywhere in this class.
     */
    private val revenueKey = "revenue"
    private val freezeAccountKey = "freezeAccountNotice"
    private val unfreezeAccountKey = "userUnfreezeAccount"

    init {
        Sly.register(this)
    }

    /**
     * Shared by queryConfessionGiftMessages, clearConfessionData, setConfessionDataFilter,
     * addNoticeBarObserver and setConfessionGiftDataSource, so a filter or clear affects what the
     * bound scroll bar shows.
     */
    private val confessionGiftManager = ConfessionGiftManager()

    /**
     * Only handed out through getFreeVipLiveData. Nothing in this class posts to it, so values
     * come from whoever holds the returned reference.
     */
    private val freeVipLiveData = SafeLiveData<FreeVipBean>()

    /**
     * Holds the real-name dialog most recently built by showRealNameDialog. The confirm and cancel
     * listeners reset it to null, which lets a dialog that is still open be found and dismissed
     * before a new one is shown.
     */
    private var realNameDialog: CommonDialog? = null
    /**
     * Incremented inside each tryEnterVideoMatchNew coroutine and used only in log lines, so
     * concurrent attempts can be told apart.
     */
    var count = 0

    override fun getVideoFlipper(context: Context, logTag: String, urlSupply: IVideoFlipUrlSupply): IVideoFlipperView {
        return VideoFlipper(
            context,
            urlSupply = urlSupply,
            scene = VideoFlipModel.Companion.SCENES.LOGIN,
            logTag = logTag
        )
    }

    /**
     * The second callback argument from the repository is dropped. A null response is passed
     * through unchanged, and callers such as tryEnterVideoMatch treat it as failure.
     */
    override fun checkUserBalance(callback: (VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp?) -> Unit) {
        HomeRepository.checkUserBalance { resp, _ ->
            callback(resp)
        }
    }

    /**
     * 处理冻结账号通知
     */
    @MessageBinding
    fun freezeAccountNotice(unicastEvent: UnicastEvent) {
        // Every UnicastEvent is routed here by the binder, so both funcName and serverName must
        // match before the payload is parsed as a freeze notice.
        if (freezeAccountKey != unicastEvent.funcName) {
            return
        }
        if (revenueKey != unicastEvent.serverName) {
            return
        }
        Log2.info(logTag, "freezeAccountNotice Event ${unicastEvent.serverName}")

        // If parseFrom yields null, the run block is skipped and no dialog is queued.
        VelsanorRevenue.FreezeAccountNotice.parseFrom(unicastEvent.data)?.run {
            var freezeContent = freezeContent
            val freezeId = freezeId
            Log2.info(logTag, "freezeAccountNotice freezeId: $freezeId, freezeContent: $freezeContent")

            // A zero freezeId is treated as invalid, and nothing is queued for it.
            if (freezeId == 0L) {
                Log2.error(logTag, "freezeAccountNotice freezeId == 0 return")
                return
            }

            // An empty or null server text falls back to the local frozen-account string, so the
            // dialog never shows blank content.
            if (freezeContent.isNullOrEmpty()) {
                freezeContent = ResourceUtil.getString(R.string.home_account_frozen_tips)
            }

            Axis.getService(IWellato::class.java)?.sendEvent("51001", "0002")

            val bundle = Bundle().apply {
                putString(FreezeRemindOperatorDialog.contentKey, freezeContent)
                putLong(FreezeRemindOperatorDialog.operateIdKey, freezeId)
            }
            // The dialog is queued through VDialogManager under GlobalScene with NORMAL priority
            // rather than shown directly, so it waits its turn behind other queued dialogs.
            val task = DialogTask.Builder()
                .setDialogClass(FreezeRemindOperatorDialog::class.java)
                .setBundle(bundle)
                .setScene(GlobalScene::class.java)
                .setPriority(Priority.NORMAL)
                .build()
            VDialogManager.enqueue(task)
        }
    }

    /**
     * 监听Service连接状态
     */
    @MessageBinding
    fun onSvcConnectionStateChange(message: ServiceBinder.ConnectionChangeMessage) {
        Log2.info(logTag, "onSvcConnectionStateChange event: ${message.svcState}")
        // CONNECTED removes the network tip. Every other state tries to add the tip view to the
        // current top activity.
        if (message.svcState == IRPCService.ConnectionState.CONNECTED) {
            NoPermissionFloatViewManager.removeFloatView2()
        } else {
            val activity = BasicConfig.getTopActivity()
            // A missing, finishing or destroyed top activity cannot host the view, so the
            // disconnect is only logged.
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (!BasicConfig.isEnabled()) {
                // The banner spans the width minus 15dp on each side, is 46dp tall and sits 45dp
                // below the top edge.
                val frameLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(46)).apply {
                    leftMargin = ScreenUtils.dpToPx(15)
                    rightMargin = ScreenUtils.dpToPx(15)
                    topMargin = ScreenUtils.dpToPx(45)
                    gravity = Gravity.TOP
                }
                NoPermissionFloatViewManager.showFloatView(AppNetworkTipsView(activity),
                    activity,
                    frameLayoutParams)
            }
        }
    }

    /**
     * Clearing runs synchronously before the launch, so old entries are gone even before the new
     * query finishes. A null scope falls back to GlobalScope, and the query then outlives any
     * caller lifecycle.
     */
    override fun queryConfessionGiftMessages(scope: CoroutineScope?) {
        (scope ?: GlobalScope).let {
            confessionGiftManager.clearConfessionGiftData()
            it.launch(Dispatchers.Default) {
                confessionGiftManager.queryConfessionGiftMessages()
            }
        }
    }

    override fun reStart(activity: Activity) {
        val intent = Intent(activity, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK wipes the existing task, so the new MainActivity becomes the
        // only activity in it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    override fun reqCountStrikeUpUsers(uidList: List<Long>) {
        // The request is sent only when the LEGACY_API_ENABLE config string contains this exact
        // case-sensitive substring. Otherwise the call is a logged no-op.
        if (!AppConfigV2.getString3(AppConfigKey.LEGACY_API_ENABLE).contains("notice-countStrikeUpUsers", false)) {
            Log2.info(TAG, "reqCountStrikeUpUsers disable")
            return
        }
        Log2.info(TAG, "reqCountStrikeUpUsers $uidList")

        val request = VelsanorNotice.CountStrikeUpUsersReq()
        request.uidList = uidList.toLongArray()

        val rpcRequest = RpcRequest().apply {
            functionName = "countStrikeUpUsers"
            serverName = "notice"
            setReqParam(request)
        }
        Log2.info(
            TAG,
            "mFunctionName: ${rpcRequest.functionName} mServerName: ${rpcRequest.serverName} mReqParam: ${rpcRequest.reqParam}"
        )

        // Neither callback path changes state. Success and failure are only logged.
        VelsaNorRpcService.sendRequest(rpcRequest, object : VelsaNorRpcService.CallBack<VelsanorNotice.CountStrikeUpUsersResp> {
            override fun onMessageSuccess(messageResponse: MessageResponse<VelsanorNotice.CountStrikeUpUsersResp>) {
                messageResponse.message.run {
                    Log2.error(TAG, "reqCountStrikeUpUsers success, errorCode: $code, message: $message")
                }
            }

            override fun get(): VelsanorNotice.CountStrikeUpUsersResp {
                return VelsanorNotice.CountStrikeUpUsersResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Log2.info(TAG, "reqCountStrikeUpUsers errorCode = $errorCode")
            }
        })
    }

    /**
     * Only a ConfessionGiftScrollBar can take the shared manager as its supplier. Any other View
     * makes this throw instead of being ignored.
     */
    override fun setConfessionGiftDataSource(targetView: View) {
        if (targetView is ConfessionGiftScrollBar) {
            targetView.setDataSupplier(confessionGiftManager)
        } else {
            throw TypeCastException(
                "setConfessionGiftDataSource target view must be HomeNoticeScrollBar!!"
            )
        }
    }

    override fun showAd(activity: Activity, source: String) {
        // The ad is shown only for an activity that isActivityValid accepts. Otherwise the
        // activity is only logged.
        if (isActivityValid(activity).isTrue()) {
            AdManager.show(activity, source = source)
        } else {
            Log2.error(TAG, "activity is not valid:$activity")
        }
    }

    override fun showOpenMatchMakerDialog() {
        // This does nothing when no top activity exists.
        BasicConfig.getTopActivity()?.let {
            OpenMatchMakerDialog().show(it)
        }
    }

    override fun showStrikeUpDialog(context: Context, from: String) {
        val videoChatService = Axis.getService(IVideoChatService::class.java)

        // While the user is already in a 1v1 function, the accost dialog is suppressed and the
        // call only logs.
        if (videoChatService?.isIn1v1Function().isTrue()) {
            Log2.info(TAG, "showStrikeUpDialog() isIn1v1Activity true")
        } else {
            OneKeyAccostDialog().let {
                val bundle = Bundle()
                bundle.putString("from", from)
                it.arguments = bundle
                it.show(context)
            }
        }
    }

    /**
     * Each argument is put into the MainActivity intent under a fixed key, so MainActivity must
     * read the same key strings. TimeLogUtil records the moment after the start request is issued.
     */
    override fun toHome(
        act: Activity,
        fromRegister: Boolean?,
        mainTab: String?,
        subTab: String?,
        inviteEvent: VCInviteDialogEvent?,
        refreshAfterSelect: Boolean?,
        isFirstActivity: Boolean?,
        jumpFirstActivity: String?,
        pushLink: String?
    ) {
        Log2.info(
            TAG,
            "toHome act: $act, fromRegister: $fromRegister, " +
                "mainTab: $mainTab, subTab: $subTab,isFirstActivity:${isFirstActivity}，jumpFirstActivity:${jumpFirstActivity}pushlish :$pushLink"
        )

        val intent = Intent(act, MainActivity::class.java).apply {
            putExtra("KEY_FROMREGISTER", fromRegister)
            putExtra("KEY_TARGET_MAIN_TAB", mainTab)
            putExtra("KEY_TARGET_SUB_TAB", subTab)
            putExtra("KEY_REFRESH_AFTER_SELECT", refreshAfterSelect)
            putExtra("KEY_JUMP_FIRST_ACTIVITY_URL", jumpFirstActivity)
            putExtra("KEY_PUSH_URL", pushLink)
            putExtra("key_is_first_activity", isFirstActivity)
        }

        act.startActivity(intent)
        TimeLogUtil.logTime("prepare toHome")
    }

    /**
     * The loading dialog is shown before the balance request and dismissed first thing in the
     * callback, so it closes on both failure and success.
     */
    override fun tryEnterVideoMatch() {
        BasicConfig.getTopActivity()?.let { activity ->
            LoadingDialogUtils.showLoadingDialog2(activity)
            HomeRepository.checkUserBalance { resp, _ ->
                LoadingDialogUtils.dismissLoadingDialog2(activity)
                // A null response is the failure signal from checkUserBalance. The user gets a
                // toast and no charge dialog.
                if (null == resp) {
                    ToastUtil.showToastRes(R.string.home_check_user_balance_failed)
                    return@checkUserBalance
                }

                val duration = resp.duration / 1000
                val firstCharge = resp.firstChargeDuration / 1000
                // On any non-null response the charge dialog opens with the VIDEOSPEEDDATING
                // source.
                Axis.getService(IPayUIService::class.java)?.let { payService ->
                    payService.showChargeDialog(
                        activity,
                        source = IPaySource.VIDEOSPEEDDATING
                    )
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: an ongoing 1v1 call and a disabled personality
     * recommendation each stop the attempt with a toast on the calling thread. After that, a
     * coroutine on the Default scope decides between starting QuickMatchActivity and showing the
     * real-name dialog.
     */
    override fun tryEnterVideoMatchNew(isFirstActivity: Boolean, source: Int) {
        val axis1 = Axis.getService(IVideoChatService::class.java)
        val videoChatService = axis1

        if (videoChatService?.isIn1v1Function().isTrue()) {
            ToastUtil.showShortToast(BasicConfig.getAppContext().getString(R.string.home_video_quick_return))
            return
        }

        val axis = Axis.getService(IUserService::class.java)
        val userService = axis

        if (!userService?.isOpenPersonalityRecommend().isTrue()) {
            ToastUtil.showShortToast(BasicConfig.getAppContext().getString(R.string.home_video_personality_recommend_return))
            return
        }

        scope.launch {
            // The cached real-name flow counts as authorized only when the second element of its
            // current value equals 1. A missing store or a null value counts as not authorized.
            val isAuthorized = Axis.getService(IMiscStore::class.java)?.realNameFlow()?.value?.second == 1
            Log2.info(
                logTag,
                "is male :${isCurrentUserMale()} current authorized:${isAuthorized} ${++count}"
            )

            // Male users and already-authorized users skip the verification lookup entirely.
            if (isCurrentUserMale() || isAuthorized) {
                startQuickMatchActivity(isFirstActivity, source)
                return@launch
            }

            // A missing cached value is replaced by a placeholder whose code is -1000000. The next
            // check sees that code and forces a fresh query.
            var authInfo = Axis.getService(IUserService::class.java)?.userVerifyRealName()?.value
            if (null == authInfo) {
                authInfo = VelsanorUser.GetSaAuthInfoResp().apply {
                    this.code = -1000000
                }
            }
            // The cached answer is also refreshed when it belongs to a different uid than the
            // logged-in account, so another account's status is never reused.
            if (authInfo.uid != AccountManager.getLoggedInUserId() || authInfo.code == -1000000) {
                authInfo = queryRealNameAuthInfo()
            }
            Log2.info(logTag, "${count} 素人实名情况 :$authInfo")
            // Any non-zero authStatus lets the user in. A failed query resumes with an empty
            // response, so it takes the dialog branch; for example, onDataNotAvailable yields a
            // default response with authStatus 0, and the dialog is shown.
            if (authInfo.authStatus != 0) {
                startQuickMatchActivity(isFirstActivity, source)
            } else {
                // The dialog must be built and shown on the main thread, while this coroutine runs
                // on Dispatchers.Default. Exceptions thrown while showing it are logged rather
                // than propagated into the scope.
                withContext(Dispatchers.Main) {
                    kotlin.runCatching {
                        showRealNameDialog()
                    }.onFailure {
                        Log2.error(TAG, "show dialog failed: $it")
                    }
                }
            }
        }
    }

    override fun tryEnterVideoMatchPickup(called: Boolean, inviteId: Int) {
        // Any exception from starting the activity is caught and logged, so a failed start never
        // crashes the caller.
        runCatching {
            BasicConfig.getTopActivity()?.let {
                ContextCompat.startActivity(
                    it,
                    Intent(it, QuickMatchRedirectActivity::class.java).apply {
                        putExtra("called", called)
                        putExtra("inviteId", inviteId)
                    },
                    ActivityOptionsCompat.makeCustomAnimation(
                        it,
                        com.dorvarex.velsanor.commonresource.R.anim.window_fade_in,
                        com.dorvarex.velsanor.commonresource.R.anim.window_fade_out
                    ).toBundle()
                )
            }
        }.onFailure {
            Log2.errorWithThrowable(TAG, "[start activity exception] parcel data too large!", it)
        }
    }


    private fun showRealNameDialog() {
        // An open previous dialog is dismissed first, so at most one real-name dialog is visible.
        // Dismissing with state loss allowed avoids a failure when the activity has already saved
        // its state.
        if (realNameDialog != null && realNameDialog?.isDialogShowing?.isTrue() == true) {
            realNameDialog?.dismissAllowingStateLoss()
        }

        realNameDialog = CommonDialog.Builder()
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setContent(AppContextHolder.getString(R.string.one_realname_vqm))
            .setCancelText(AppContextHolder.getString(R.string.one_realname_no))
            .setConfirmText(AppContextHolder.getString(R.string.go_right_now))
            .setConfirmListener(object :
                CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    BasicConfig.getTopActivity()?.let { activity ->
                        Axis.getService(ICertificationService::class.java)?.toCertificationPage(activity)
                    }

                    Axis.getService(IWellato::class.java)?.sendEvent("30501", "0001", "1", "1")
                    realNameDialog = null
                }
            })
            .setCancelListener(object :
                CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    Axis.getService(IWellato::class.java)?.sendEvent("30501", "0001", "2", "1")
                    realNameDialog = null
                }
            })
            .build()

        // The tag is the current time in milliseconds, so each show uses a fresh fragment tag. If
        // no non-destroyed FragmentActivity exists, the dialog stays built but unshown, and
        // realNameDialog still references it.
        var isShow = false
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
            realNameDialog?.let { dialog ->
                dialog.showAllowingStateLoss(it, System.currentTimeMillis().toString())
                isShow = true
            }
        }

        if (!isShow) {
            Log2.info(TAG, "MainActivity is null")
        }
    }

    private fun startQuickMatchActivity(isFirstActivity: Boolean, source: Int) {
        // With no top activity, nothing starts and nothing is logged.
        BasicConfig.getTopActivity()?.let {
            kotlin.runCatching {
                ContextCompat.startActivity(it, Intent(it, QuickMatchActivity::class.java).apply {
                    putExtra("key_is_first_activity", isFirstActivity)
                    putExtra("source", source)
                }, ActivityOptionsCompat.makeCustomAnimation(
                    it,
                    com.dorvarex.velsanor.commonresource.R.anim.slide_in_from_right,
                    com.dorvarex.velsanor.commonresource.R.anim.slide_out_from_left
                ).toBundle())
            }.onFailure { ex ->
                Log2.errorWithThrowable(TAG, "[start activity exception] parcel data too large!", ex)
            }
        }
    }

    /**
     * Bridges the callback-based verification lookup into a suspend call for
     * tryEnterVideoMatchNew. The data-not-available path resumes with an empty response instead of
     * throwing, so callers always get a value.
     */
    private suspend fun queryRealNameAuthInfo() = suspendCancellableCoroutine<VelsanorUser.GetSaAuthInfoResp> {
        Axis.getService(IUserService::class.java)?.isUserVerifyRealName(
            AccountManager.getLoggedInUserId(),
            object : IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
                override fun onDataNotAvailable(code: Int, desc: String) {
                    it.resume(VelsanorUser.GetSaAuthInfoResp(), null)
                }

                override fun onDataLoaded(result: VelsanorUser.GetSaAuthInfoResp) {
                    it.resume(result, null)
                }
            })
            ?: kotlin.run {
                it.resume(VelsanorUser.GetSaAuthInfoResp(), null)
            }
    }

    /**
     * Delegates to the shared manager, which attaches the observer to attachedOwner.
     */
    override fun addNoticeBarObserver(attachedOwner: LifecycleOwner, enabled: Boolean, observer: Observer<Boolean>) {
        confessionGiftManager.addNoticeBarObserver(attachedOwner, enabled, observer)
    }

    override fun clearConfessionData() {
        confessionGiftManager.clearConfessionGiftData()
    }

    override fun energyIsInMainTab(): Boolean {
        return MainTabHelper.hasDynamicEnergyTab()
    }

    override fun fetchPreMaskedInfo(scope: LifecycleCoroutineScope) {
        // The fetch runs on the framework's default dispatcher in the caller's lifecycle scope, so
        // it stops with that lifecycle. Results reach observers registered through
        // observePreMaskedInfo.
        scope.launch(DispatchersUtil.getDefaultScopeDispatcher()) {
            HomeRepository.fetchPreMaskedInfo()
        }
    }

    override fun getDynamicDatingSexSelect(): Int {
        return DatingFilterManager.getDynamicSexSelect()
    }

    override fun getFreeVipLiveData(): MutableLiveData<FreeVipBean> {
        return freeVipLiveData
    }

    override fun getGetConfigInfos(function: ((ConfigInfo) -> Unit)?, refresh: Boolean) {
        HomeConfigManager.loadConfig(function, refresh)
    }

    override fun getRecommendUserData(indexTabType: Int): MutableList<VelsanorUser.RecommendUserInfo>? {
        return HomeRepository.recommendUsersByPage[indexTabType]
    }

    override fun getShortDatingSexSelect(): Int {
        return DatingFilterManager.getShortSexSelect()
    }

    override fun initConfig() {
        HomeRepository.register()
        // the pushed popups' listeners: old friends' log-in notices and the global gift broadcasts
        OldFriendDialogQueue.register()
        GlobalGiftBroadcastManager()
    }

    override fun initLoginSucTask() {
        LoginSucTaskAssemble.init()
    }

    override fun isMainActivityClass(context: Context): Boolean {
        return context is MainActivity
    }

    override fun isQuickMatchActivity(activity: Activity?): Boolean {
        return activity is QuickMatchActivity
    }

    override fun observePreMaskedInfo(owner: LifecycleOwner, observer: Observer<VelsanorLiveplay.GetPreMaskedInfoResp>) {
        // Observation is bound to owner, so the observer is removed when that lifecycle is
        // destroyed.
        HomeRepository.getPreMaskedInfo().observe(owner, observer)
    }

    override fun preloadRecommendList() {
        // GlobalScope ties the preload to no caller lifecycle, and it keeps running after the
        // requesting screen is gone.
        GlobalScope.launch(DispatchersUtil.getDefaultScopeDispatcher()) {
            Log2.info(TAG, "preloadRecommendList ")
            RecommendUserPagingSource.preload()
        }
    }

    override fun setConfessionDataFilter(filter: ConfessionGiftDataFilter) {
        confessionGiftManager.setDataFilter(filter)
    }

    override fun setDatingSelectLoginSuccess(loginSuccess: Boolean) {
        DatingFilterManager.setDefaultSexSelect(loginSuccess)
    }

    override fun showDynamicFunc(): Boolean {
        // Only an index above zero counts as a shown dynamic tab; for example, an index of 0 or -1
        // makes this false.
        return MainTabHelper.getDynamicTabIndex() > 0
    }

    override fun videoIsInMainTab(): Boolean {
        return MainTabHelper.hasVideoTab()
    }
}
