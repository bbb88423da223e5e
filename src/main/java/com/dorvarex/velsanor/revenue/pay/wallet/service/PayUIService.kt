/*
 * Runs charging and wallet UI: keeps the recharge guide config, the currency account and VIP
 * product data, opens charge screens and dialogs, and turns a chosen product into a paid order.
 * pay and payAndVipSubscript wait for a real-identity verify callback, build a ChargeCurrencyReq
 * and pass it to chargeCurrency, which places the order through Turnover.service and then starts
 * the store payment via IVelsaNorPayMethod. Product lists are merged with store prices from
 * queryRealPrice. rechargeGuide drives templates, dialog choice and agency URLs, and
 * revenueTraceId links one flow's trace events. init must run first: it sets up Turnover and
 * registers the @MessageBinding handlers.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import event2.ErrorEvent
import event2.UserUnoEvent
import event2.EmptyEvent
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.nano.FindYouMission
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResultFetcher
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.kt.appendQueryParams
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import com.dorvarex.velsanor.framework.messages.ActivityStatus
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import tv.athena.util.AppContext as AppContextProvider
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.DispatcherProvider
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.bool
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.dismissLoadingForPay
import com.dorvarex.velsanor.framework.widget.dialog.showLoadingForPay
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.profile.api.IUserService
import app.bizcode.BizType
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.revenue.api.IVelsaNorPayMethod
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.PayStatus
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.dorvarex.velsanor.revenue.api.events.ChargeSucEvent
import com.dorvarex.velsanor.revenue.api.events.PendingReportData
import com.dorvarex.velsanor.revenue.api.pay.RechargeConfig
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainManager
import com.dorvarex.velsanor.revenue.pay.config.ImPayChargeProductInfoData
import com.dorvarex.velsanor.revenue.pay.vip.RevenueRepository
import com.dorvarex.velsanor.revenue.pay.wallet.IncomeActivity
import com.dorvarex.velsanor.revenue.pay.wallet.WalletActivity
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstChargeAwardDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstRechargeWalletDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.One2OneBalanceNotEnoughDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.TransparentDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.VideoMatchingChargeDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletUserGuideDialog
import com.dorvarex.velsanor.revenue.prize.FreePrizeDialog
import com.dorvarex.velsanor.revenue.vip.VipConfigManager
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.request.ContinuationHolder
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.protobuf.nano.MessageNano
import com.hydra.Hydra
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.abroad.pay.torlevel.GpProductDetails
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.ISuccess
import com.lorranex.turnover.report.trace.TraceReport
import currency.ChargeCurrencyReq
import currency.ChargeCurrencyResp
import currency.ProductConf
import currency.ProductListReq
import currency.ProductListResp
import currency.UserAccountReq
import currency.UserAccountResp
import app.scene.GlobalScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import service.ServiceLocator
import log.Logger
import org.json.JSONObject
import app.zallalia.WellatoConfig
import rpc.ProtocolError
import rpc.ProtocolResult
import app.shield.FuncShieldManager as FuncShield
import trace.TraceInfo
import app.log.HolderData
import com.lorranex.turnover.baseapi.IServiceLocator
import currency.CurrencyChargeMessage
import com.lorranex.turnover.baseapi.reporter.IReporter
import reporting.ReporterHolder
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext as AppRuntime
import tv.athena.util.NetworkUtils
import com.dorvarex.velsanor.framework.util.VersionUtil
import unicast.UnicastEvent
import app.revenue.isVipActivityProduct
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import app.auth.AccountManager

/**
 * Registered as the IPayUIService implementation, so ServiceLocator lookups of IPayUIService
 * inside this class, as in payForTargetPrice, tryShowChargeRetain and
 * reportRevenueEventOnPayStatus, may resolve back to this same object. Its state lives in plain
 * fields that are read and written from the main thread, SDK callbacks and coroutines; only the
 * intercept callback list is guarded by a lock.
 */
@ServiceRegister(serviceInterface = IPayUIService::class)
class PayUIService : IPayUIService {

    internal val tag = "PayUIService"
    /**
     * MMKV key under which saveRechargeConfig stores the last recharge guide response as JSON and
     * loadRechargeConfigCache reads it back.
     */
    private val rechargeConfigKey = "key_cache_recharge_config"
    /**
     * Main-thread handler used to dismiss the pay loading dialog when a WECHAT_PAY request is
     * turned away before any order is placed.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Exposes rechargeConfigLiveData read-only; it receives each guide loaded from the network,
     * and null after a load failure, a kick-out or a logout.
     */
    override fun getRechargeConfigLiveData(): LiveData<VelsanorRevenue.GetRechargeGuideResp> {
        return rechargeConfigLiveData
    }

    /**
     * Current recharge guide. getRechargeConfig first fills it from the disk cache and later
     * replaces it with the network result, or sets it to null when the load fails; kick-out and
     * logout clear it too. Dialog choice, the H5 skip URL, template ids and the agency pay URLs
     * are all read from it.
     */
    private var rechargeGuide: VelsanorRevenue.GetRechargeGuideResp? = null
    /**
     * Display price of the VIP product: first its srcAmount as text, then the store's formatted
     * price when queryRealPrice returns a non-empty one.
     */
    private var vipPriceStr: String = ""
    private val rechargeConfigLiveData = SafeLiveData<VelsanorRevenue.GetRechargeGuideResp>()
    /**
     * First-charge award that arrived while no FragmentActivity was on top; onActivityResume shows
     * it on the next resumed activity and then clears it.
     */
    private var pendingFirstChargeCast: FindYouMission.FirstChargeUniCast? = null
    /**
     * Free-prize payload held back while the user is in a video chat activity; it is shown on a
     * later resume of another activity and dropped on kick-out or logout.
     */
    private var pendingPrizeBytes: ByteArray? = null
    /**
     * Set once by init, so repeated init calls return without registering or initializing again.
     */
    private var initialized = false
    /**
     * VIP product parsed from the guide's prodInfo JSON; vipProductSubscribed is true when it is a
     * VIP activity product, and that flag also makes queryRealPrice look the product up as a
     * subscription.
     */
    private var vipProductInfo: ProductInfo? = null
    private var vipProductSubscribed: Boolean = false
    /**
     * Trace id shared by the revenue trace events of the current flow; generateRevenueTraceId
     * replaces it at each entrance, and later events and product list requests read it.
     */
    internal var revenueTraceId = ""
    /**
     * payInProgress and payStartTime are set when the store payment starts and read by
     * isInPayProcess; a success or failure callback clears the flag, and onWalletActivityResume
     * resets both.
     */
    private var payInProgress = false
    private var payStartTime = 0L
    /**
     * Tracks whether a charge list view is attached; isShowingChargingList only reports it while a
     * config flag is on.
     */
    private var chargeListShowing = false
    /**
     * Result messages used by the revenue request result events in getProductItemList.
     */
    private val successMessage = "Success"
    private val failMessage = "Fail"
    /**
     * Extra listeners told of each store payment result in chargeCurrency before the caller's own
     * callback. The copy-on-write list lets that iteration run while other threads add or remove
     * listeners.
     */
    internal val interceptCallbacks = CopyOnWriteArrayList<IPayCallback<String>>()
    /**
     * Response code from chargeCurrency's order request that means the order was created; any
     * other code is handled as an order failure.
     */
    private val successCode = 1
    private val httpOkCode = 200

    /**
     * The lock makes the contains check and the add one step, so a callback is never registered
     * twice even when two threads add it at the same time.
     */
    override fun addInterceptCallback(callback: IPayCallback<String>) {
        synchronized(this) {
            if (!interceptCallbacks.contains(callback)) {
                interceptCallbacks.add(callback)
            }
        }
    }

    override fun removeInterceptCallback(callback: IPayCallback<String>) {
        synchronized(this) {
            interceptCallbacks.remove(callback)
        }
    }

    override fun onChargeListAttach() {
        chargeListShowing = true
    }

    override fun onChargeListDetach() {
        chargeListShowing = false
    }

    /**
     * Reports the charge list as showing only when the NOT_RECEIVE_1V1_CHARGE_LIST config is on;
     * with it off the answer is false whatever attach and detach recorded.
     */
    override fun isShowingChargingList(): Boolean {
        if (!AppConfigV2.getBoolean(AppConfigKey.NOT_RECEIVE_1V1_CHARGE_LIST)) return false
        return chargeListShowing
    }
    /**
     * Example: a payment started 30000 ms ago with no callback yet gives true; after 70000 ms it
     * gives false even though payInProgress may still be true.
     */
    override fun isInPayProcess(): Boolean {
        // 如果支付进程已经调用支付方法，且调用支付方法超过1分钟还未回调，则显示不在支付流程里面
        val result = payInProgress && System.currentTimeMillis() - payStartTime < 60 * 1000
        Logger.info(tag, "isInPayProcess $result")
        return result
    }

    override fun isInIncomeActivity(): Boolean {
        return BasicConfig.curActivity() is IncomeActivity
    }

    override fun isInWalletActivity(): Boolean {
        return BasicConfig.curActivity() is WalletActivity
    }

    /**
     * Returning to the wallet screen ends any recorded payment, so isInPayProcess turns false at
     * once.
     */
    override fun onWalletActivityResume() {
        Logger.info(tag, "onWalletActivityResume")
        payInProgress = false
        payStartTime = 0L
    }

    /**
     * Called from chargeCurrency's store callbacks: set to true on pay start, back to false on
     * success or failure.
     */
    fun setPayInProcess(inProcess: Boolean) {
        payInProgress = inProcess
    }

    fun setPayStartTime(time: Long) {
        payStartTime = time
    }

    override fun getVipProductInfo(): ProductInfo? {
        return vipProductInfo
    }

    override fun isInit(): Boolean {
        return initialized
    }

    override fun getUserAccountLiveData(): LiveData<UserAccountResp> {
        return userAccountLiveData
    }

    private val userAccountLiveData: SafeLiveData<UserAccountResp> = SafeLiveData()

    /**
     * Diamond balance taken from the account whose accountType is 101; -1 means no account
     * response has been seen yet.
     */
    private val diamondAccountFlow: MutableStateFlow<Long> = MutableStateFlow(-1L)
    /**
     * When nothing has been loaded yet (-1), one getUserAccount call is started on the main scope
     * and the flow is returned at once; collectors get the amount when that call emits it.
     */
    override fun getDiamondAccountStateFlow(): StateFlow<Long> {
        if (diamondAccountFlow.value == -1L) {
            mScope.launch {
                //尝试拉取一次，防止外界没有触发数据拉取
                getUserAccount()
            }
        }
        return diamondAccountFlow
    }

    override fun isVipProductSubscribe(): Boolean {
        return vipProductSubscribed
    }

    override fun getRevenueTraceId(): String {
        return revenueTraceId
    }

    /**
     * Asks the trace reporter for a new id and stores it in revenueTraceId so the later events of
     * this flow share it; with no reporter the id becomes an empty string.
     */
    override fun generateRevenueTraceId(): String {
        val traceId = traceReport()?.generateTraceId() ?: ""
        revenueTraceId = traceId
        return traceId
    }

    override fun vipProductPriceStr(): String {
        return vipPriceStr
    }

    override fun reportPayDialogCancel(result: Int) {
        RevenueRepository.reportChargeEvent(result)
    }

    /**
     * Sends event 21803/0001 with the charge source, the statistic ids, the first-charge flag of
     * the current guide (false when no guide is held) and the live business type of the video chat
     * service.
     */
    override fun reportChargeSucceed(result: Int) {
        val isFirstCharge = rechargeGuide?.isFirstRecharge ?: false
        val reportData = HashMap<String, String>()
        reportData["key1"] = result.toString()
        reportData["key2"] = StatisticHelper.getIcn().toString()
        reportData["key3"] = StatisticHelper.getSid().toString()
        reportData["key4"] = StatisticHelper.getSsid().toString()
        reportData["key5"] = StatisticHelper.getSubSID().toString()
        reportData["key6"] = if (isFirstCharge) "1" else "2"  // 1是首充，2非首充
        reportData["key7"] = "1"
        reportData["key8"] = StatisticHelper.getAppFrom().toString()
        val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
        reportData["key9"] = videoChatService?.currentLiveBzType.toString()
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "21803",
            "0001",
            reportData
        )
    }

    /**
     * Starts a one-step charge: the target price defaults to 15 and is replaced by
     * defaultChargeAmount1 when a RECHARGE_CONFIG object exists. A pay loading dialog is shown,
     * and the wrapped callback dismisses it and toasts the outcome around the caller's callback.
     */
    override fun quickCharge(activity: Activity?, callback: IPayCallback<String>?) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            Logger.info(tag, "quickCharge with invalid activity $activity.")
            return
        }
        val rechargeConfig =
            AppConfigV2.getObject(AppConfigKey.RECHARGE_CONFIG, RechargeConfig::class.java)
        var targetPrice = 15
        rechargeConfig?.apply {
            targetPrice = defaultChargeAmount1
        }
        activity.showLoadingForPay(10 * 1000L, false)
        payForTargetPrice(
            activity,
            targetPrice,
            object : IPayCallback<String> {
                override fun onFail(errorCode: Int, reason: String, payCallBackBean: PayCallBackBean?) {
                    Logger.info(tag, "quickCharge onFail:$errorCode")
                    activity.dismissLoadingForPay()
                    callback?.onFail(errorCode, reason, payCallBackBean)
                    ToastUtil.showShortToast(getResString(R.string.charge_failed))
                }

                override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
                    Logger.info(tag, "quickCharge onSuccess:$result")
                    activity.dismissLoadingForPay()
                    callback?.onSuccess(result, payCallBackBean)
                    // The success toast is skipped when the activity finished or was destroyed
                    // during the payment.
                    if (!activity.isFinishing && !activity.isDestroyed) ToastUtil.showToastRes(R.string.recharge_suc)
                }

                override fun onPayStart() {
                    callback?.onPayStart()
                }

                override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                    callback?.onPayStatus(status, payCallBackBean)
                }
            },
            IPaySource.QUICK_CHARGE
        )
    }

    /**
     * Picks the product matching targetPrice from the current product list and pays for it. An
     * invalid activity stops here, and an empty or missing list ends the flow inside the list
     * callback without calling back.
     */
    override fun payForTargetPrice(activity: Activity?, targetPrice: Int, callback: IPayCallback<String>?, paySource: IPaySource) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            Logger.info(tag, "payForTargetPrice with invalid activity $activity.")
            return
        }

        // Plain pass-through of the caller's callback; a null callback only means no one is told.
        val payCallback = object : IPayCallback<String> {
            override fun onFail(errorCode: Int, reason: String, payCallBackBean: PayCallBackBean?) {
                callback?.onFail(errorCode, reason, payCallBackBean)
            }

            override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
                callback?.onSuccess(result, payCallBackBean)
            }

            override fun onPayStart() {
                callback?.onPayStart()
            }

            override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                callback?.onPayStatus(status, payCallBackBean)
            }
        }

        // A new trace id is made here, and the entrance, server request and server result events
        // are sent one after another with it; the result event carries code 0 and Success.
        val payUIService = ServiceLocator.getService(IPayUIService::class.java)
        //------------- 上报数据给大数据 ----- start
        if (payUIService != null) {
            val traceId = payUIService.generateRevenueTraceId()
            val uid = AccountManager.getLoggedInUserId()
            payUIService.reportRevenueEvent(
                TraceInfo(
                    "event_entrance_request",
                    uid,
                    traceId,
                    paySource.value.toString(),
                    System.currentTimeMillis()
                )
            )
            payUIService.reportRevenueEvent(
                TraceInfo(
                    "event_act_server_request",
                    uid,
                    traceId,
                    happenTime = System.currentTimeMillis()
                )
            )

            val endTime = System.currentTimeMillis()
            payUIService.reportRevenueEvent(
                TraceInfo(
                    "event_act_server_result",
                    uid,
                    traceId,
                    happenTime = endTime,
                    resultCode = 0,
                    retMessage = "Success"
                )
            )
        }

        getProductItemList(object : ITurnOverResult<ProductListResult> {
            override fun onSuccess(result: ProductListResult) {
                val productList = result.productInfoList
                // isEmpty() != false catches both a null list (null != false) and an empty one.
                if (productList?.isEmpty() != false) {
                    Logger.info(tag, "payForTargetPrice invoke from empty price list, ignored.")
                    return
                }
                // Example: targetPrice 15 over amounts 6, 12 and 30 picks the 30 product; see
                // findProductByPrice for the fallback when none is large enough.
                val productInfo = findProductByPrice(targetPrice, productList)
                Logger.info(tag, "findProductInfo got product $productInfo.")

                // productInfo is not null here, since findProductByPrice falls back to the first
                // item of a non-empty list; the events below reuse the trace id made at the start
                // of this call.
                productInfo?.also {
                    val service = ServiceLocator.getService(IPayUIService::class.java)
                    if (service != null) {
                        val traceId = service.getRevenueTraceId()
                        val uid = AccountManager.getLoggedInUserId()
                        service.reportRevenueEvent(
                            TraceInfo(
                                "21801-0001",
                                uid,
                                traceId,
                                happenTime = System.currentTimeMillis(),
                                srcPageId = "quickpopup",
                                costTime = 0L
                            )
                        )

                        // Example: productId p1 with srcAmount 30 gives {"isdefault":
                        // true,"productId": "p1","amount": 30}.
                        val jsonParams =
                            "{\"isdefault\": true,\"productId\": \"${productInfo.productId}\",\"amount\": ${productInfo.srcAmount}}"

                        service.reportRevenueEvent(
                            TraceInfo(
                                "52005-0007",
                                uid,
                                traceId,
                                happenTime = System.currentTimeMillis(),
                                srcPageId = "quickpopup",
                                payChannel = "weixin",
                                ext = jsonParams,
                                cid = productInfo.cid.toString()
                            )
                        )
                    }
                    // checkInitBlock runs inside pay only after identity verification passes,
                    // which is where the loading dialog from quickCharge gets dismissed.
                    pay(
                        activity,
                        if (googlePlayEnabled) {
                            PayType.GOOGLE_PLAY
                        } else {
                            PayType.WECHAT_PAY
                        },
                        productInfo,
                        ChargeSource.OTHER_CHARGE,
                        payCallback,
                        reportType = "quickpopup",
                        checkInitBlock = { activity.dismissLoadingForPay() },
                        paySource = paySource
                    )
                }
            }

            // A failed list request only closes the loading dialog; the caller's callback is not
            // told.
            override fun onFail(errorCode: Int, reason: String?) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.dismissLoadingForPay()
                }
            }
        })
    }

    /**
     * Debug builds log each trace event; the report is dropped when Turnover has no trace
     * reporter.
     */
    override fun reportRevenueEvent(traceInfo: TraceInfo) {
        if (AppRuntime.isDebug) {
            Logger.debug(tag, "==>traceInfo:$traceInfo")
        }
        val report = traceReport()
        report?.doReport(traceInfo)
    }


    /**
     * Needs a top activity; without one nothing is cleared. Pending orders reported by the pay
     * method are forwarded to the IM service as official messages, and the outcome of that send is
     * ignored.
     */
    override fun clearHangPayJob() {
        val activity = BasicConfig.topActivity() ?: return
        ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.clearHangPayJob(activity, 101)
        ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.addPendingReportListener(
            activity,
            { data: PendingReportData ->
                Logger.info(tag, "onAddPendingReport ${data.payGateOrderId}")
                val chatService = ServiceLocator.getService(IIMChatService::class.java)
                chatService?.sendOfficialMsg(
                    data.payGateOrderId,
                    data.purchaseData,
                    data.expand,
                    object : IDataCallback<Boolean> {
                        override fun onDataLoaded(result: Boolean) {
                        }

                        override fun onDataNotAvailable(code: Int, desc: String) {
                        }
                    }
                )
            }, {})
    }

    /**
     * Picks and shows the charge UI for the given source and returns the dialog, or null for a
     * null activity, the H5 path or a missing video chat service. It also starts the trace flow
     * with a new revenue trace id.
     */
    override fun showChargeDialog(
        activity: Activity?,
        callback: IPayCallback<String>?,
        showMoneyTips: Boolean?,
        cancelCallback: (() -> Unit)?,
        preHandlerCancelCallback: (() -> Boolean)?,
        attachUid: Long?,
        params: MutableMap<String, String>?,
        source: IPaySource,
        showGiftDialogCallback: Runnable?,
        chargeRetainRefuseCallback: (() -> Unit)?,
        chargeRetainAcceptCallback: (() -> Boolean)?
    ): BaseDialog? {

        Logger.info(tag, "showChargeDialog source:$source config:$rechargeGuide")

        // Starts a refresh; during this call rechargeGuide normally holds the disk-cached guide
        // that getRechargeConfig reads synchronously, since the network result arrives later
        // through its callback.
        getRechargeConfig(true)
        // Missing params behave like an empty map, so money_not_enough and countDownTime are then
        // absent.
        val bundle = params ?: HashMap<String, String>()

        // The null check comes after the refresh, so the guide is reloaded even when no dialog can
        // be shown; no trace event is sent in that case.
        if (activity == null) return null
        var walletDialog: WalletDialog? = null

        //------------- 上报数据给大数据 ----- start
        reportRevenueEvent(
            TraceInfo(
                "event_entrance_request",
                AccountManager.getLoggedInUserId(),
                generateRevenueTraceId(),
                source.value.toString(),
                System.currentTimeMillis()
            )
        )

        reportRevenueEvent(
            TraceInfo(
                "event_act_server_request",
                AccountManager.getLoggedInUserId(),
                revenueTraceId,
                happenTime = System.currentTimeMillis()
            )
        )

        // When the guide has a skip URL and CHARGE_USER_H5 is on, an H5 page is opened instead of
        // a dialog; that path sends neither the server result event nor the show event.
        val skipUrl = rechargeGuide?.rechargeConfig?.skipUrl
        if (skipUrl?.isNotEmpty().bool() && AppConfigV2.getBoolean(AppConfigKey.CHARGE_USER_H5)) {
            // 充值H5展示
            val jumpBaseUrl = rechargeGuide?.rechargeConfig?.skipUrl
            val templateId = rechargeGuide?.rechargeConfig?.templateId
            // Only the query part is URL-encoded and then appended. Example: source value 5 and
            // templateId t1 give the skip URL followed by %26from%3D5%26pageTemplateId%3Dt1.
            val jumpUrl =
                "$jumpBaseUrl" + URLEncoder.encode("&from=${source.value}&pageTemplateId=$templateId", "utf-8")
            Logger.info(tag, "showChargeDialog jumpUrl$jumpUrl")
            ServiceLocator.getService(IUriService::class.java)?.handlerUri(jumpUrl)
        } else {

            // chargeConfigCode holds the code of the last guide load, so the server result event
            // reports Success only when that code is 0.
            val code = chargeConfigCode
            reportRevenueEvent(
                TraceInfo(
                    "event_act_server_result",
                    AccountManager.getLoggedInUserId(),
                    revenueTraceId,
                    happenTime = System.currentTimeMillis(),
                    resultCode = code,
                    retMessage = if (code == 0) "Success" else "Fail"
                )
            )

            // .bool() maps a missing guide to false, so with no guide the non-first-charge dialogs
            // are chosen.
            val isFirstCharge = rechargeGuide?.isFirstRecharge.bool()

            val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)

            if (videoChatService != null) {

                val isUsing1v1 = videoChatService.isIn1v1Function()
                val linkStatus = videoChatService.currentLinkStatus()
                val isRobotVideoType = videoChatService.isRobotVideoType()
                // Only the key's presence counts; its value is not read.
                val isMoneyNotEnough = bundle.containsKey("money_not_enough")
                Logger.info(
                    tag,
                    "isUsing1v1:$isUsing1v1 linkStatus:$linkStatus " +
                            "isRobotVideoType:$isRobotVideoType isMoneyNotEnough:$isMoneyNotEnough " +
                            "source:$source isFirstCharge:$isFirstCharge"
                )

                // Dialog choice, in order: a VIDEOSPEEDDATING source while the link is PRE gets
                // VideoMatchingChargeDialog; inside 1v1, a first charge on a non-robot video gets
                // FirstRechargeWalletDialog, a money_not_enough request while LIVING gets
                // One2OneBalanceNotEnoughDialog, anything else WalletDialog; outside 1v1 a first
                // charge gets FirstRechargeWalletDialog and everything else WalletDialog.
                walletDialog = if (source == IPaySource.VIDEOSPEEDDATING && linkStatus == LinkStatus.PRE) {
                    VideoMatchingChargeDialog()
                } else if (isUsing1v1) {
                    if (!isRobotVideoType && isFirstCharge) {
                        FirstRechargeWalletDialog()
                    } else {
                        if (isMoneyNotEnough && linkStatus == LinkStatus.LIVING) {
                            //余额不足，计算剩余时间
                            One2OneBalanceNotEnoughDialog().apply {
                                // countDownTime comes from the bundle as text and is parsed to a
                                // Long; a missing key gives 0.
                                this.countDownTime = (bundle["countDownTime"] ?: "0").toLong()
                            }
                        } else {
                            WalletDialog()
                        }
                    }
                } else {
                    if (isFirstCharge) {
                        FirstRechargeWalletDialog()
                    } else {
                        WalletDialog()
                    }
                }
                // The wrapped callback forwards every event; on success it also reloads the guide
                // 1000 ms later on the main scope and sends the charge success event for this
                // source.
                walletDialog?.apply {
                    this.setCallbacks(
                        null,
                        object : IPayCallback<String> {
                            override fun onFail(errorCode: Int, reason: String, payCallBackBean: PayCallBackBean?) {
                                Logger.info(tag, "showChargeDialog onFail:$errorCode source:$source")
                                callback?.onFail(errorCode, reason, payCallBackBean)
                            }

                            override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
                                Logger.info(tag, "showChargeDialog onSuccess:$result source:$source")
                                callback?.onSuccess(result, payCallBackBean)
                                mScope.launch {
                                    delay(1000)
                                    getRechargeConfig(true)
                                }
                                reportChargeSucceed(source.value)
                            }

                            override fun onPayStart() {
                                callback?.onPayStart()
                            }

                            override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                                callback?.onPayStatus(status, payCallBackBean)
                            }
                        },
                        showMoneyTips,
                        cancelCallback,
                        preHandlerCancelCallback,
                        attachUid ?: 0L,
                        source,
                        chargeRetainRefuseCallback,
                        chargeRetainAcceptCallback
                    ) {
                        // The dismiss callback cancels the queue task holding the
                        // TransparentDialog and forgets it, releasing the blocking task when the
                        // wallet dialog closes.
                        Logger.info(tag, "dismiss charge dialog $chargeDialogTask")
                        chargeDialogTask?.cancelManually()
                        chargeDialogTask = null
                    }
                }

                // With CHARGE_DIALOG_BLOCK_QUEUE on, the wallet dialog is shown once the dialog of
                // a blocking TransparentDialog task is created, so it waits its
                // turn in VDialogManager. With the flag off it is shown directly on the UI thread.
                if (AppConfigV2.getBoolean(AppConfigKey.CHARGE_DIALOG_BLOCK_QUEUE)) {
                    GlobalScope.launch(Dispatchers.Main) {
                        // Any earlier charge task is cancelled first, so chargeDialogTask only
                        // ever refers to the newest one.
                        chargeDialogTask?.cancelManually()
                        chargeDialogTask = DialogTask.Builder()
                            .setDialogClass(TransparentDialog::class.java)
                            .setScene(GlobalScene::class.java)
                            .setOnInstance {
                                walletDialog?.show(activity)
                            }
                            .setBundle(Bundle())
                            .blockQueue()
                            .setPriority(Priority.NORMAL)
                            .build()
                        val result = VDialogManager.showNow(chargeDialogTask!!)
                        Logger.warn(
                            tag,
                            "show transparentDialog before chargeDialog result:${result.isSuccess}}",
                            result.exceptionOrNull()
                        )
                        // If the queue refuses the task, the wallet dialog is shown directly so
                        // the charge UI still appears.
                        if (result.isFailure) {
                            Logger.info(tag, "show transparent failure show chargeDialog $walletDialog")
                            walletDialog?.show(activity)
                        }
                    }
                } else {
                    // runOnUiThread shows the dialog at once when already on the UI thread and
                    // posts it otherwise.
                    activity.runOnUiThread {
                        Logger.info(tag, "show chargeDialog $walletDialog")
                        walletDialog?.show(activity)
                    }
                }

            }

            // The show event is sent even when no video chat service exists and no dialog was
            // made.
            reportChargeShow(source, isFirstCharge)
        }
        return walletDialog
    }

    /**
     * Pays the IM pay-charge product from config: firstOpen picks the firstOpen or nofirstOpen
     * entry. When its expand JSON has isPayCharge true, the current chat uid is added as
     * targetUid; channel params are always added. Any exception, such as malformed expand JSON, is
     * caught and logged, and the caller's callback is not told.
     */
    override fun showFlippedChatPayDialog(
        activity: Activity,
        firstOpen: Boolean,
        callback: IPayCallback<String>?
    ) {
        try {
            Logger.info(tag, "showFlippedChatPayDialog is firstOpen:$firstOpen")
            val vipInfo =
                AppConfigV2.getObject(AppConfigKey.IM_PAY_CHARGE_PRODUCT_INFO, ImPayChargeProductInfoData::class.java)
            if (vipInfo == null) {
                ToastUtil.toastRes(R.string.revenue_get_product_info_error)
                Logger.info(tag, "showPayDialog() get product info error")
                return
            }
            val params = if (firstOpen) vipInfo.firstOpen else vipInfo.nofirstOpen
            val expandMap = LinkedHashMap<String, Any>()
            if (params.expand != null) {
                val jsonObject = JSONObject(params.expand)
                // The contains check keeps getBoolean from throwing on a missing key; a present
                // but false flag adds nothing.
                if (params.expand.contains("isPayCharge") && jsonObject.getBoolean("isPayCharge")) {
                    expandMap["isPayCharge"] = true
                    val uid = ServiceLocator.getService(IIMChatService::class.java)?.getCurrentChatUid() ?: 0L
                    expandMap["targetUid"] = uid
                }
            }
            // Channel params are put after the flag entries, so a channel param with the same key
            // replaces them.
            expandMap.putAll(WellatoConfig.channelParams)
            Logger.info(tag, "expandMap: $expandMap, params: $params")
            ServiceLocator.getService(IPayDiffService::class.java)?.pay(
                activity,
                params,
                ChargeSource.ROOM_CHARGE,
                object : IPayCallback<String> {
                    override fun onFail(errorCode: Int, reason: String, payCallBackBean: PayCallBackBean?) {
                        Logger.error(
                            tag,
                            "showFlippedChatPayDialog onPayFail: code=$errorCode, reason=$reason, status:${payCallBackBean?.purchaseStatus}"
                        )
                        callback?.onFail(errorCode, reason, payCallBackBean)
                    }

                    override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
                        Logger.error(tag, "showFlippedChatPayDialog success: $result,payCallBackBean:$payCallBackBean")
                        ToastUtil.toast(AppRuntime.getContext().getString(R.string.revenue_charge_ok))
                        callback?.onSuccess(result, payCallBackBean)
                    }

                    // Start and status are only logged; the caller's callback receives only
                    // success and failure.
                    override fun onPayStart() {
                        Logger.info(tag, "showFlippedChatPayDialog onPayStart")
                    }

                    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                        Logger.error(tag, "showFlippedChatPayDialog onPayStatus: $status")
                    }

                },
                expandMap,
                IPaySource.FLIPPED_CHAT
            )
        } catch (ex: Exception) {
            Logger.info(tag, "showPayDialog :${ex.stackTrace}")
            ex.printStackTrace()
        }
    }

    /**
     * 充值弹窗展示时上报统计事件
     */
    private fun reportChargeShow(source: IPaySource, isFirstCharge: Boolean) {
        // Sends event 21801/0001 with the charge source and statistic ids, but only when the video
        // chat service exists. A positive inviteUid adds key8 and moves the send to the IO
        // dispatcher; otherwise it is sent on the calling thread without key8.
        val reportData = HashMap<String, String>()
        reportData["key1"] = source.value.toString()
        reportData["key2"] = StatisticHelper.getIcn().toString()
        reportData["key3"] = StatisticHelper.getSid().toString()
        reportData["key4"] = StatisticHelper.getSsid().toString()
        reportData["key5"] = StatisticHelper.getSubSID().toString()
        reportData["key6"] = if (isFirstCharge) "1" else "2"
        reportData["key7"] = StatisticHelper.getAppFrom().toString()
        val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
        if (videoChatService != null) {
            val inviteUid = videoChatService.inviteUid
            if (inviteUid > 0L) {
                GlobalScope.launch(DispatcherProvider.io()) {
                    reportData["key8"] = inviteUid.toString()
                    ServiceLocator.getService(IWellato::class.java)?.sendEvent("21801", "0001", reportData)
                }
            } else {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("21801", "0001", reportData)
            }
        }
    }

    /**
     * Queue task wrapping the TransparentDialog of the current blocking charge dialog; cancelled
     * and cleared when the wallet dialog is dismissed or a newer one is queued.
     */
    private var chargeDialogTask: DialogTask? = null

    /**
     * True only for a user whose gender is 1 while the CHARGE_RETAIN global function is not
     * shielded; a missing user service or user info gives false.
     */
    override fun showChargeRetain(): Boolean {
        val userService = ServiceLocator.getService(IUserService::class.java)
        val gender = userService?.getCurrentUserInfo()?.gender
        if (gender != null && gender == 1) {
            val isShielded = FuncShield.isShielded(
                ShieldConst.Companion.Global.CHARGE_RETAIN.function,
                ShieldConst.Companion.MODULE.GLOBAL.module
            )
            if (!isShielded) {
                return true
            }
        }
        return false
    }

    /**
     * 充值页返回时尝试展示挽留弹窗
     */
    private fun tryShowChargeRetain(activity: Activity): Boolean {
        // When the located service says retention applies, a WalletUserGuideDialog is shown whose
        // confirm finishes the activity, and true marks the back press as handled; otherwise false
        // leaves the back press to the page.
        val payUIService = ServiceLocator.getService(IPayUIService::class.java)
        return if (payUIService?.showChargeRetain().isTrue()) {
            val dialog = WalletUserGuideDialog()
            dialog.ensureCallback = { activity.finish() }
            dialog.show(activity)
            true
        } else {
            false
        }
    }

    /**
     * Subscription variant of pay: same checks and verify step, registered with 2 instead of 1,
     * but the request is flagged isSubscription, falls back to channel 1897, ignores chargeSource,
     * and a failure goes through onPayFail for user feedback. It passes reportOrderStatus false,
     * so order success and store status events are not sent.
     */
    override fun payAndVipSubscript(
        activity: Activity,
        payType: PayType,
        info: ProductInfo,
        chargeSource: ChargeSource,
        paySource: IPaySource,
        callback: IPayCallback<String>
    ) {
        if (activity.isFinishing) return
        // An empty productId is accepted for other pay types; only GOOGLE_PLAY needs one.
        if (TextUtils.isEmpty(info.productId) && payType == PayType.GOOGLE_PLAY) {
            Logger.info(tag, "payAndSubscript fail,info.productId == null$info")
            return
        }
        // WECHAT_PAY needs the app to be installed; with no pay method service it counts as not
        // installed. The loading dialog of the top activity is then closed through the main
        // handler.
        if (payType == PayType.WECHAT_PAY) {
            val isWechatSupport = ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.isWechatPaySupported(activity) ?: false
            if (!isWechatSupport) {
                Logger.info(tag, "payAndSubscript fail, wechat App uninstall")
                ToastUtil.toastRes(R.string.revenue_not_support_wechat_wallet)
                mainHandler.post { BasicConfig.topActivity().dismissLoadingForPay() }
                return
            }
        }

        // With no IBizSwitchService, verify is null, no callback is set and no charge happens. The
        // charge runs only inside the completion callback, so it is attached before registration.
        var verify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
        verify?.setVerifyCompleteCallback { isPassVerify ->
            Logger.info(tag, "payAndSubscript payAndSubscript")
            // Clears the local reference once the verifier has reported.
            verify = null
            if (!isPassVerify) {
                Logger.info(tag, "setVerifyCompleteCallback false")
                return@setVerifyCompleteCallback
            }

            val topActivity = BasicConfig.topActivity()

            // Loading shows on whatever activity is on top now, which may differ from the activity
            // argument; the proxy closes it on that same activity.
            topActivity.showLoadingForPay(10L * 1000, false)

            val proxy = object : IPayCallback<String> {
                override fun onFail(errorCode: Int, reason: String, payCallBackBean: PayCallBackBean?) {
                    Logger.info(tag, "payAndSubscript payAndSubscript onPayFail:$errorCode,payCallBackBean:$payCallBackBean")
                    topActivity.dismissLoadingForPay()
                    onPayFail(payType, errorCode, reason)
                    callback.onFail(errorCode, reason, payCallBackBean)
                }

                override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
                    topActivity.dismissLoadingForPay()
                    Logger.info(tag, "onPaySuc : $result,payCallBackBean:$payCallBackBean info:$info from=${paySource.value}")
                    callback.onSuccess(result, payCallBackBean)
                }

                override fun onPayStart() {
                    Logger.info(tag, "payAndSubscript payAndSubscript onPayStart")
                    callback.onPayStart()
                }

                override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                    Logger.info(tag, "payAndSubscript payAndSubscript onPayStatus:$status,payCallBackBean:$payCallBackBean")
                    callback.onPayStatus(status, payCallBackBean)
                }

            }

            // A usedChannelType of zero or below falls back to 1897: 0 becomes 1897, 5 stays 5.
            // srcAmount must be set, as it is read with !!.
            val req = ChargeCurrencyReq().apply {
                this.payMethod = payType.method
                this.payChannel = payType.channel
                this.currencyType = 101
                val usedChannelType = info.usedChannelType
                this.usedChannel = if (usedChannelType <= 0) 1897 else usedChannelType
                this.cid = info.cid
                this.isSubscription = true
                this.amount = info.srcAmount!!.toDouble()
                this.vipActivityFlag = if (info.isVipActivityProduct()) 1 else 0
                val apiServerReqMap = LinkedHashMap<String, Any>()
                apiServerReqMap.putAll(WellatoConfig.channelParams)
                // With googlePlayEnabled the store product id is also sent in expand, after the
                // channel params.
                if (googlePlayEnabled) {
                    apiServerReqMap["product_id"] = info.productId
                }
                this.expand = JsonUtil2.toJson(apiServerReqMap)
            }
            Logger.info(
                tag, "doSdkPay subscript start activity$activity,payType$payType,subscribe=${req.vipActivityFlag}," +
                        "info$info,useChannel${req.usedChannel},expandMap${req.expand} srcAmount${info.srcAmount} from=${paySource.value}"
            )
            // appVersion is the versionName of the app context, which must be available here.
            val appVersion = VersionUtil.getVersion(AppContextProvider.getContext()!!).versionName()
            chargeCurrency(
                activity,
                null,
                appVersion,
                req,
                info.productId,
                "",
                false,
                paySource.value.toString(),
                proxy,
                null
            )
        }

        // Registers for verification; the charge waits for the completion callback set above.
        verify?.registerRealIdentifySwitchVerify(2)
    }

    /**
     * Main-thread scope for delayed refreshes, price queries and flow emits; created on first use.
     */
    private val mScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Evaluated once on first use: if IVelsaNorPayMethod is not registered then, queryRealPrice
     * keeps answering -1 even after it is registered.
     */
    private val isSupport by lazy {
        ServiceLocator.getService(IVelsaNorPayMethod::class.java) != null
    }

    /**
     * Number of attempts per queryRealPrice call, all within its single 5000 ms limit.
     */
    private val queryPriceRetryTimes by lazy {
        3
    }

    /**
     * Maps an order or store status to one revenue trace event and ignores any other status.
     * pageId is gp while googlePlayEnabled, else weixin for a WECHAT_PAY channel and zfb
     * otherwise. A missing trace id falls back to revenueTraceId of the located service, a missing
     * order id to 0 and a missing app order id to an empty string; with no IPayUIService nothing
     * is reported.
     */
    override fun reportRevenueEventOnPayStatus(
        isChinaPay: Boolean,
        type: String,
        purchasestatus: PurchaseStatus,
        payCallBackBean: PayCallBackBean?,
        traceId: String?,
        appOrderId: String?
    ) {
        Logger.info(tag, "onPayStatus purchasestatus:$purchasestatus payCallBackBean:$payCallBackBean")
        val pageId = if (googlePlayEnabled) "gp" else if (isChinaPay) "weixin" else "zfb"
        when (purchasestatus) {
            PurchaseStatus.ORDER_SUCCESS -> {
                val payUIService = ServiceLocator.getService(IPayUIService::class.java) ?: return
                val uid = AccountManager.getLoggedInUserId()
                val currentTraceId = traceId ?: payUIService.getRevenueTraceId()
                val orderId = payCallBackBean?.orderId ?: "0"
                payUIService.reportRevenueEvent(
                    TraceInfo(
                        "event_act_order_result",
                        uid,
                        currentTraceId,
                        happenTime = System.currentTimeMillis(),
                        retMessage = "Success",
                        orderId = orderId
                    )
                )
            }
            PurchaseStatus.ORDER_FAIL -> {
                val payUIService = ServiceLocator.getService(IPayUIService::class.java) ?: return
                val uid = AccountManager.getLoggedInUserId()
                val currentTraceId = traceId ?: payUIService.getRevenueTraceId()
                val orderId = payCallBackBean?.orderId ?: "0"
                payUIService.reportRevenueEvent(
                    TraceInfo(
                        "event_act_order_result",
                        uid,
                        currentTraceId,
                        happenTime = System.currentTimeMillis(),
                        retMessage = "Fail",
                        orderId = orderId
                    )
                )
            }
            PurchaseStatus.PAY_START -> {
                val payUIService = ServiceLocator.getService(IPayUIService::class.java) ?: return
                val uid = AccountManager.getLoggedInUserId()
                val currentAppOrderId = appOrderId ?: ""
                val currentTraceId = traceId ?: payUIService.getRevenueTraceId()
                val orderId = payCallBackBean?.orderId ?: "0"
                payUIService.reportRevenueEvent(
                    TraceInfo(
                        "event_act_channel_request_begin",
                        uid,
                        currentTraceId,
                        happenTime = System.currentTimeMillis(),
                        srcPageId = type,
                        payChannel = pageId,
                        orderId = orderId,
                        appOrderId = currentAppOrderId
                    )
                )
            }
            PurchaseStatus.PAY_CANCEL -> {
                val payUIService = ServiceLocator.getService(IPayUIService::class.java) ?: return
                val uid = AccountManager.getLoggedInUserId()
                val currentAppOrderId = appOrderId ?: ""
                val currentTraceId = traceId ?: payUIService.getRevenueTraceId()
                val orderId = payCallBackBean?.orderId ?: "0"
                payUIService.reportRevenueEvent(
                    TraceInfo(
                        "event_act_channel_cancel",
                        uid,
                        currentTraceId,
                        happenTime = System.currentTimeMillis(),
                        payChannel = pageId,
                        orderId = orderId,
                        errorCode = -2,
                        appOrderId = currentAppOrderId
                    )
                )
            }
            // Failure and success share this event name and differ in retMessage and payResult;
            // resultCode comes from the bean, 0 when absent.
            PurchaseStatus.PAY_FAIL -> {
                val payUIService = ServiceLocator.getService(IPayUIService::class.java) ?: return
                val uid = AccountManager.getLoggedInUserId()
                val orderId = payCallBackBean?.orderId ?: "0"
                val currentTraceId = traceId ?: payUIService.getRevenueTraceId()
                val currentAppOrderId = appOrderId ?: ""
                val resultCode = payCallBackBean?.resultCode ?: 0
                payUIService.reportRevenueEvent(
                    TraceInfo(
                        "event_act_channel_payment_result",
                        uid,
                        currentTraceId,
                        happenTime = System.currentTimeMillis(),
                        resultCode = resultCode,
                        retMessage = "Fail",
                        payChannel = pageId,
                        orderId = orderId,
                        payResult = "Fail",
                        appOrderId = currentAppOrderId
                    )
                )
            }
            PurchaseStatus.PAY_SUCCESS -> {
                val payUIService = ServiceLocator.getService(IPayUIService::class.java) ?: return
                val uid = AccountManager.getLoggedInUserId()
                val orderId = payCallBackBean?.orderId ?: "0"
                val currentAppOrderId = appOrderId ?: ""
                val currentTraceId = traceId ?: payUIService.getRevenueTraceId()
                val resultCode = payCallBackBean?.resultCode ?: 0
                payUIService.reportRevenueEvent(
                    TraceInfo(
                        "event_act_channel_payment_result",
                        uid,
                        currentTraceId,
                        happenTime = System.currentTimeMillis(),
                        resultCode = resultCode,
                        retMessage = "Success",
                        payChannel = pageId,
                        orderId = orderId,
                        payResult = "Success",
                        appOrderId = currentAppOrderId
                    )
                )
            }
            else -> {
            }
        }
    }

    /**
     * Places an order for info and starts the store payment. It stops on a finishing activity, a
     * null productId, or an empty one with GOOGLE_PLAY, and WECHAT_PAY also needs the app
     * installed. After identity verification passes, checkInitBlock runs, the request is built,
     * and chargeCurrency reports order and status events under reportType as page id.
     */
    override fun pay(
        activity: Activity,
        payType: PayType,
        info: ProductInfo,
        chargeSource: ChargeSource,
        callback: IPayCallback<String>?,
        expandMap: Map<String, Any>?,
        reportType: String,
        checkInitBlock: (() -> Unit)?,
        paySource: IPaySource
    ) {
        if (activity.isFinishing) {
            return
        }
        val productId = info.productId ?: kotlin.run {
            Logger.info(tag, "pay fail,info == null")
            return
        }
        if (TextUtils.isEmpty(productId) && payType == PayType.GOOGLE_PLAY) {
            Logger.info(tag, "pay fail,info.productId == null")
            return
        }
        if (payType == PayType.WECHAT_PAY) {
            val isWXSupport = ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.isWechatPaySupported(activity) ?: false
            if (!isWXSupport) {
                Logger.info(tag, "pay fail, wechat App uninstall")
                ToastUtil.toastRes(R.string.revenue_not_support_wechat_wallet)
                mainHandler.post {
                    BasicConfig.topActivity().dismissLoadingForPay()
                }
                return
            }
        }

        var verify = ServiceLocator.getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
        verify?.setVerifyCompleteCallback { isPassVerify ->
            verify = null
            if (!isPassVerify) return@setVerifyCompleteCallback
            // Runs before the order request, so callers can drop their loading UI once
            // verification has passed.
            checkInitBlock?.invoke()
            val req = ChargeCurrencyReq().apply {
                this.payMethod = payType.method
                this.payChannel = payType.channel
                this.currencyType = 101
                val usedChannelType = info.usedChannelType
                // Falls back to channel 10002 when the product has none, unlike 1897 in
                // payAndVipSubscript.
                this.usedChannel = if (usedChannelType <= 0) 10002 else usedChannelType
                this.cid = info.cid
                this.amount = info.srcAmount!!.toDouble()
                this.vipActivityFlag = if (info.isVipActivityProduct()) 1 else 0
                val apiServerReqMap = LinkedHashMap<String, Any>()
                apiServerReqMap.putAll(WellatoConfig.channelParams)
                // Caller's expand entries go after the channel params and replace equal keys;
                // product_id then overrides both.
                expandMap?.let { apiServerReqMap.putAll(it) }
                if (googlePlayEnabled) {
                    apiServerReqMap["product_id"] = productId
                }
                this.expand = JsonUtil2.toJson(apiServerReqMap)
            }
            Logger.info(tag, "doSdkPay start activity$activity,payType$payType,info$info,chargeSource$chargeSource,from=${paySource.value}")
            // traceId is left null, so the status events fall back to revenueTraceId.
            chargeCurrency(
                activity,
                appVersion = VersionUtil.getVersion(AppContextProvider.getContext()!!).versionName(),
                req = req,
                productId = productId,
                srcPageId = reportType,
                reportOrderStatus = true,
                from = paySource.value.toString(),
                callback = callback
            )
        }
        verify?.registerRealIdentifySwitchVerify(1)
    }

    /**
     * Opens the agency popup page for a product when getAgencyPayPopup gives a URL and returns
     * true; otherwise it returns false and the caller takes its own path. The URL gets productId
     * set to the product's cid and vip unless vip is -1; cid 8 with vip 1 adds productId=8 and
     * vip=1. The getChargeProductInfo JS API is set to answer with the product as JSON.
     */
    override fun handleH5Charge(activity: Activity, it: ProductInfo, vip: Int): Boolean {
        val agencyPayPopup = ServiceLocator.getService(IPayUIService::class.java)?.getAgencyPayPopup() ?: ""
        if (!TextUtils.isEmpty(agencyPayPopup)) {
            val urlParams = HashMap<String, String>()
            urlParams["productId"] = it.cid.toString()
            if (vip != -1) {
                urlParams["vip"] = vip.toString()
            }
            val url = agencyPayPopup.appendQueryParams(urlParams) ?: ""
            ServiceLocator.getService(IWebViewService::class.java)
                ?.getJsApiModule("data")
                ?.interceptor()
                ?.inject("getChargeProductInfo") { _ -> Result.success(JsonUtil2.toJson(it)) }
            val bundle = Bundle()
            // The ResultFetcher handed to the dialog answers every request with null.
            bundle.putParcelable("ResultFetcher", object : ResultFetcher() {
                override fun sendResult(key: String, bundle: Bundle?): Bundle? {
                    return null
                }
            })
            ServiceLocator.getService(IWebViewService::class.java)?.showWebViewDialog(activity, url, bundle)
            return true
        }
        return false
    }

    override fun init() {
        if (initialized) {
            return
        }
        initialized = true
        Sly.register(this)
        initSdk()
        if (googlePlayEnabled) {
            mScope.launch {
                //延迟一下
                delay(3000)
                clearHangPayJob()
            }
        }
    }


    /**
     * Starts a store payment for an existing order. Failures get a default reason string and, if
     * absent, a PayCallBackBean with order id 0 and PAY_FAIL, so the caller always receives a
     * bean.
     */
    override fun requestPay(
        act: Activity,
        payType: PayType,
        payUrl: String?,
        appOrderId: String?,
        expand: String?,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        val isGooglePlay = payType == PayType.GOOGLE_PLAY
        ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.requestPay(
            act, null, AccountManager.getLoggedInUserId(), payUrl, appOrderId, isGooglePlay, expand, payType.channel,
            object : IPayCallback<PurchaseInfo> {
                override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                    Logger.info(tag, "onFail code:$code, failReason:$failReason, cb:$payCallBackBean")
                    callback?.onFail(
                        code,
                        failReason ?: getResString(R.string.revenue_charge_fail),
                        payCallBackBean ?: PayCallBackBean("0", purchaseStatus = PurchaseStatus.PAY_FAIL)
                    )
                }

                override fun onPayStart() {
                    Logger.info(tag, "onPayStart ")
                    callback?.onPayStart()
                }

                override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                    Logger.info(tag, "onPayStatus status:$status cb:$payCallBackBean")
                    callback?.onPayStatus(status, payCallBackBean)
                }

                override fun onSuccess(result: PurchaseInfo?, payCallBackBean: PayCallBackBean?) {
                    Logger.info(tag, "onSuccess result:$result cb:$payCallBackBean")
                    callback?.onSuccess(result, payCallBackBean)
                }
            })
    }

    /**
     * Full-page agency pay URL from the guide; null when no guide is held. A non-empty value makes
     * toChargePage open a web view instead of WalletActivity.
     */
    override fun getAgencyPayUrl(): String? {
        val thirdpartyUrl = rechargeGuide?.thirdpartyUrl
        Logger.info(tag, "getAgencyPayUrl:$thirdpartyUrl")
        return thirdpartyUrl
    }

    override fun getAgencyPayPopup(): String? {
        val thirdpartyUrl = rechargeGuide?.thirdpartyUrlPopup
        Logger.info(tag, "getAgencyPayPopup:$thirdpartyUrl")
        return thirdpartyUrl
    }

    /**
     * Reloads the guide and then the account 3000 ms later on the main scope.
     */
    override fun refreshRechargeConfigDelay() {
        mScope.launch {
            delay(3000)
            getRechargeConfig(true)
            getUserAccount()
        }
    }

    override fun reportPendingReportOrder(context: Context, orderId: String) {
        ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.reportPendingReportOrder(context, orderId)
    }

    /**
     * Returns the guide at hand and, when needUpdate is true or none is held, reloads it: the disk
     * cache is read at once, then a network load replaces it. The returned value is therefore the
     * cached one, or null with an empty cache. A failed load sets the guide and live data to null
     * and keeps the error code in chargeConfigCode.
     */
    override fun getRechargeConfig(needUpdate: Boolean?): VelsanorRevenue.GetRechargeGuideResp? {
        if (needUpdate == true || rechargeGuide == null) {
            //读取缓存
            rechargeGuide = loadRechargeConfigCache()
            RevenueRepository.loadRechargeGuide(object : IDataCallback<VelsanorRevenue.GetRechargeGuideResp> {
                override fun onDataNotAvailable(code: Int, desc: String) {
                    chargeConfigCode = code
                    rechargeGuide = null
                    rechargeConfigLiveData.value = null
                }

                override fun onDataLoaded(result: VelsanorRevenue.GetRechargeGuideResp) {
                    rechargeGuide = result
                    chargeConfigCode = result.code
                    rechargeConfigLiveData.value = result
                    // When the guide carries a VIP product, it is parsed, its price text set and
                    // its store details queried; the store's formatted price replaces vipPriceStr
                    // only when non-empty. Parse errors are logged and do not stop the save below.
                    try {
                        // When the located service is this object, rechargeGuide already holds the
                        // result, so this call returns it without starting another load.
                        val resp = ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfig()
                        if (resp != null && !TextUtils.isEmpty(resp.prodInfo)) {
                            vipProductInfo = JsonUtil2.fromJson(resp.prodInfo, ProductInfo::class.java)
                        }
                        if (vipProductInfo != null) {
                            vipProductSubscribed = vipProductInfo?.isVipActivityProduct() == true
                            vipPriceStr = vipProductInfo?.srcAmount?.toString() ?: ""
                            //查询支付商品信息
                            queryRealPrice(
                                listOf(vipProductInfo!!.productId),
                                vipProductSubscribed
                            ) { _, _, productDetails ->
                                val formattedPrice = productDetails?.firstOrNull()?.formattedPrice()
                                productDetails?.firstOrNull()?.let { vipProductInfo?.formattedPrice = it.formattedPrice() }
                                if (!formattedPrice.isNullOrEmpty()) {
                                    vipPriceStr = formattedPrice
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        Logger.info(tag, "parse err ${ex.message}")
                    }

                    // Saved after the VIP handling, so the next reload reads this response from
                    // the cache first.
                    saveRechargeConfig(result)
                }
            })
        }
        return rechargeGuide
    }

    /**
     * Suspends until the account request answers: success resumes with the message, failure with
     * null. After resuming, the live data is set and, when an account of type 101 exists, its
     * amount is emitted to diamondAccountFlow on the main scope.
     */
    override suspend fun getUserAccount(): UserAccountResp? =
        suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            Turnover.service.getUserAccount(UserAccountReq().apply {
                this.usedChannel = 10002
            }, object : ISuccess<UserAccountResp> {
                override fun onSuccess(response: ProtocolResult<UserAccountResp>) {
                    Logger.info(tag, "getUserAccount result:${response.message()}")
                    holder.continuation?.resume(response.message())
                    userAccountLiveData.value = response.message()
                    val resp = response.message() ?: return
                    val account = resp.accountList.firstOrNull { it.accountType == 101 } ?: return
                    mScope.launch { diamondAccountFlow.emit(account.amount) }
                }
            }, object : IFail {
                override fun onFail(failResult: ProtocolError, e: Exception?) {
                    Logger.info(tag, "getUserAccount onFail failResult:$failResult")
                    holder.continuation?.resume(null)
                }
            })
        }

    /**
     * Loads the VIP product list with channel 1897 and the guide's vipTemplateId, then the store
     * prices. getRechargeConfig() starts a guide load when none is held. Template v2 gives expand
     * {"pageTemplateId": "v2"}. The list is delivered only from queryRealPrice's action, with
     * empty price fields when prices cannot be read.
     */
    override fun getVipItemList(result: ITurnOverResult<ProductListResult>) {
        val req = ProductListReq().apply {
            this.currencyType = 101
            this.usedChannel = 1897
        }
        val vipTemplateId = getRechargeConfig()?.vipTemplateId ?: ""
        if (!TextUtils.isEmpty(vipTemplateId)) {
            req.expand = "{\"pageTemplateId\": \"$vipTemplateId\"}"
        }
        Logger.info(tag, "getVipItemList start currencyType${req.currencyType},usedChannel${req.usedChannel}")
        Turnover.service.getChargeCurrencyConfig(revenueTraceId, req, object : ISuccess<ProductListResp> {
            override fun onSuccess(response: ProtocolResult<ProductListResp>) {
                Logger.info(tag, "getVipProductItemList onSuccess response:$response")
                val effectiveProductList = ArrayList<String>().apply {
                    response.message().confList.forEach {
                        add(it.productId)
                    }
                }
                queryRealPrice(effectiveProductList, action = { _, _, productDetails ->
                    val productItemList = buildProductInfoList(response.message().confList, productDetails)
                    val listResult = ProductListResult().apply {
                        this.setProductInfoList(productItemList)
                    }
                    result.onSuccess(listResult)
                })
            }
        }, object : IFail {
            override fun onFail(failResult: ProtocolError, e: Exception?) {
                Logger.info(tag, "getVipProductItemList onFail failResult:$failResult ex:${e?.message}")
                result.onFail(failResult.errorCode(), failResult.errorMessage())
            }
        })
    }

    /**
     * Code of the last guide load: the response code on success, the error code on failure; 0
     * until a load finishes.
     */
    private var chargeConfigCode: Int = 0


    override fun getChargeConfigCode(): Int {
        return chargeConfigCode
    }

    override fun paidNoReportSwitch(isReport: Boolean) {
        ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.paidNoReportSwitch(isReport)
    }

    /**
     * Normal product list: channel 10002 and the templateId of rechargeGuide as held now, without
     * starting a guide load. Request begin and result events use revenueTraceId, and the product
     * list itself is delivered later by the price query.
     */
    override fun getProductItemList(callback: ITurnOverResult<ProductListResult>) {
        // 配置 currency
        val req = ProductListReq().apply {
            this.currencyType = 101
            this.usedChannel = 10002
        }

        //尝试读取templateId
        val templateId = rechargeGuide?.rechargeConfig?.templateId ?: ""
        if (!TextUtils.isEmpty(templateId)) {
            req.expand = "{\"pageTemplateId\": \"$templateId\"}"
        }
        Logger.info(tag, "getProductItemList start currencyType${req.currencyType},usedChannel${req.usedChannel}")
        Logger.info(tag, "getProductItemList currencyType${req.currencyType}, usedChannel${req.usedChannel}expand${req.expand}")

        reportRevenueEvent(
            TraceInfo(
                "event_act_revenue_request_begin",
                AccountManager.getLoggedInUserId(),
                revenueTraceId,
                happenTime = System.currentTimeMillis()
            )
        )

        Turnover.service.getChargeCurrencyConfig(revenueTraceId, req, object : ISuccess<ProductListResp> {
            override fun onSuccess(response: ProtocolResult<ProductListResp>) {
                Logger.info(tag, "getProductItemList onSuccess response:$response")
                val effectiveProductList = ArrayList<String>().apply {
                    response.message().confList.forEach {
                        add(it.productId)
                    }
                }

                queryRealPrice(effectiveProductList, action = { _, _, productDetails ->
                    val productItemList = buildProductInfoList(response.message().confList, productDetails)
                    val result = ProductListResult().apply {
                        this.setProductInfoList(productItemList)
                    }
                    callback.onSuccess(result)
                })
                // Sent right after the price query starts, before callback.onSuccess runs.
                reportRevenueEvent(
                    TraceInfo(
                        "event_act_revenue_request_result",
                        AccountManager.getLoggedInUserId(),
                        revenueTraceId,
                        happenTime = System.currentTimeMillis(),
                        resultCode = 0,
                        retMessage = successMessage
                    )
                )
            }
        }, object : IFail {
            override fun onFail(failResult: ProtocolError, e: Exception?) {
                Logger.info(tag, "getProductItemList onFail failResult:failResult ex:${e?.message}")
                callback.onFail(failResult.errorCode(), failResult.errorMessage())

                reportRevenueEvent(
                    TraceInfo(
                        "event_act_revenue_request_result",
                        AccountManager.getLoggedInUserId(),
                        revenueTraceId,
                        happenTime = System.currentTimeMillis(),
                        resultCode = failResult.serverCode(),
                        retMessage = failMessage
                    )
                )
            }
        })
    }

    /**
     * Looks up store product details for idList and reports them through action. With no
     * IVelsaNorPayMethod registered, action gets (-1, "", null) at once and nothing is queried.
     */
    override fun queryRealPrice(
        idList: List<String>,
        isSubs: Boolean?,
        action: (Int, String, List<GpProductDetails>?) -> Unit
    ) {
        if (!isSupport) {
            action(-1, "", null)
            return
        }
        Logger.info(tag, "queryRealPrice start ${idList.size}")
        // Up to queryPriceRetryTimes attempts run within one 5000 ms limit. Each attempt suspends
        // until the pay method answers; code 0 hands the details to action and ends the loop.
        // Example: failures on attempts 1 and 2 and success on 3 give one action call with code 0;
        // three failures, or no answer within 5000 ms, give action(-1, "", null).
        mScope.launch {
            val res = withTimeoutOrNull(5000L) {
                var success = false
                var times = 0
                while (!success && times < queryPriceRetryTimes) {
                    times++
                    success = suspendCancellableCoroutine { cont ->
                        val payMethod = ServiceLocator.getService(IVelsaNorPayMethod::class.java)
                        if (payMethod == null) {
                            cont.resume(false)
                        } else {
                            payMethod.queryProductDetails(idList, isSubs == true) { code, message, details ->
                                if (code == 0) {
                                    action(code, message, details)
                                }
                                // The isActive check stops a second resume when the pay method
                                // answers more than once or after the timeout cancelled the wait.
                                if (cont.isActive) {
                                    cont.resume(code == 0)
                                }
                            }
                        }
                    }
                }
                success
            }
            // res is null on timeout and false when every attempt failed; both send -1.
            if (res != true) {
                Logger.info(tag, "queryRealPrice timeout")
                action(-1, "", null)
            }
        }
    }

    /**
     * Without an agency pay URL, WalletActivity opens with the bundle under bundle. With one, an
     * Activity context and a web view service open the URL in a JS-capable web view, and a
     * BACK_PRESS_HANDLER fetcher lets a back press show the retain dialog. Otherwise
     * WalletActivity opens without the bundle. A null context does nothing.
     */
    override fun toChargePage(context: Context?, bundle: Bundle?) {
        val agencyPayUrl = getAgencyPayUrl() ?: ""
        if (TextUtils.isEmpty(agencyPayUrl)) {
            val intent = Intent(context ?: return, WalletActivity::class.java)
            if (bundle != null) {
                intent.putExtra("bundle", bundle)
            }
            context?.startActivity(intent)
        } else {
            var opened = false
            val activity = context as? Activity
            if (activity != null) {
                // When the caller passes a bundle, the handler is written into that same bundle.
                val extras = bundle ?: Bundle()
                extras.putParcelable("BACK_PRESS_HANDLER", object : ResultFetcher() {
                    override fun sendResult(key: String, bundle: Bundle?): Bundle? {
                        var result: Bundle? = null
                        // Only back_press is answered: the result holds handled, true when the
                        // retain dialog was shown; any other key, or no current activity, gives
                        // null.
                        if (TextUtils.equals("back_press", key)) {
                            val curActivity = BasicConfig.curActivity() ?: return null
                            val handled = tryShowChargeRetain(curActivity)
                            result = Bundle()
                            result.putBoolean("handled", handled)
                        }
                        return result
                    }
                })
                val webViewService = ServiceLocator.getService(IWebViewService::class.java)
                if (webViewService != null) {
                    webViewService.toJSSupportedWebView(activity, agencyPayUrl, bundle = extras)
                    opened = true
                }
            }
            if (!opened) {
                val intent = Intent(context ?: return, WalletActivity::class.java)
                context?.startActivity(intent)
            }
        }
    }

    override fun toIncomePage(context: Context?) {
        val intent = Intent(context ?: return, IncomeActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * type 0 goes through toChargePage (agency URL or wallet), 1 opens IncomeActivity, and any
     * other value opens WalletActivity with the source value as the source extra.
     */
    override fun toWallActivity(context: Context?, type: Int, source: IPaySource) {
        if (context == null) {
            return
        }
        if (type == 0) {
            toChargePage(context, null)
        } else {
            val intent = Intent(context, if (type == 1) IncomeActivity::class.java else WalletActivity::class.java)
            if (type != 1) {
                intent.putExtra("source", source.value)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Handles the CurrencyCharge unicast; a payload that fails to parse is logged and ignored. A
     * parsed one schedules a guide and account refresh after 1000 ms, posts ChargeSucEvent at once
     * and reports event_ship_balance_result with traceId and orderId from the message's expand
     * JSON; optString gives empty strings for missing keys, and malformed JSON is logged.
     */
    @MessageBinding
    fun onPayConsumeConfirmEvent(event: UnicastEvent) {
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            val msg = runCatching {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.data)
            }.getOrNull()
            if (msg == null) {
                Logger.info(tag, "充值失败！")
                return
            }

            Logger.info(tag, "充值广播成功！CurrencyChargeMessage:value = $msg")
            //更新金额
            mScope.launch {
                delay(1000)
                getRechargeConfig(true)
                getUserAccount()
            }
            //通知更新金额
            Sly.post(ChargeSucEvent())
            //上报充值成功
            try {
                val jsonObject = JSONObject(msg.expand)
                val uid = AccountManager.getLoggedInUserId()
                val traceId = jsonObject.optString("traceId")
                val orderId = jsonObject.optString("orderId")
                val time = System.currentTimeMillis()
                reportRevenueEvent(
                    TraceInfo(
                        "event_ship_balance_result",
                        uid,
                        traceId,
                        happenTime = time,
                        retMessage = "Success",
                        orderId = orderId
                    )
                )
            } catch (ex: Exception) {
                Logger.error(tag, "handlePayConsumeConfirmEvent error:$ex")
            }
        }
    }

    @MessageBinding
    fun onLoginEvent(event: UserUnoEvent) {
        // Reloads the VIP config after each login.
        VipConfigManager.initConfig()
        RechargeRetainManager
    }

    @MessageBinding
    fun onKickOutEvent(event: ErrorEvent) {
        // Kick-out and logout drop the guide and any held prize; a pending first-charge award is
        // kept.
        rechargeGuide = null
        rechargeConfigLiveData.value = null
        pendingPrizeBytes = null
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        rechargeGuide = null
        rechargeConfigLiveData.value = null
        pendingPrizeBytes = null
    }

    /**
     * Two activity unicasts: FirstChargeUniCast is parsed and shown over the top FragmentActivity,
     * or kept for the next resume when none is on top. chargeEventGivenPrizeUniCast updates the IM
     * service and shows the free prize at once outside a video chat activity; inside one, or with
     * no video chat service, the bytes wait in pendingPrizeBytes. With no top FragmentActivity the
     * prize is not kept.
     */
    @MessageBinding
    fun onFirstChargeAwardUnicast(unicast: UnicastEvent) {
        if (unicast.funcName == "FirstChargeUniCast" && unicast.serverName == "activity") {
            val firstChargeAwardData = FindYouMission.FirstChargeUniCast.parseFrom(unicast.data)
            Logger.info(
                tag,
                "onFirstChargeAwardUnicast() content: ${firstChargeAwardData.prizeToast}. isBackground${BasicConfig.isBackground()}"
            )
            // Stored before the show attempt and cleared only once a dialog has been shown.
            pendingFirstChargeCast = firstChargeAwardData
            val activity = BasicConfig.topFragmentActivity()
            if (activity != null) {
                FirstChargeAwardDialog.getInstance(firstChargeAwardData).show(activity.supportFragmentManager, "FirstChargeAwardDialog")
                pendingFirstChargeCast = null
            }

        } else if (unicast.funcName == "chargeEventGivenPrizeUniCast" && unicast.serverName == "activity") {
            //收到免费礼物
            Logger.info(tag, "chargeEventGivenPrizeUniCast activity ")
            ServiceLocator.getService(IIMChatService::class.java)?.updateWhenRevcFreePrize()
            val curActivity = BasicConfig.topFragmentActivity()
            if (curActivity != null) {
                val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
                if (videoChatService != null && !videoChatService.isVideoChatActivity(curActivity)) {
                    //不在直播间，立刻发送
                    FreePrizeDialog.newInstance(unicast.data).show(curActivity)
                } else {
                    //在直播间延迟发送
                    pendingPrizeBytes = unicast.data
                    Logger.info(tag, "chargeEventGivenPrizeUniCastDelay delay show")
                }
            }
        }
    }

    /**
     * On each resume a held first-charge award is shown on the resumed activity; a held prize is
     * shown only when that activity is not a video chat activity, otherwise it waits for a later
     * resume.
     */
    @MessageBinding
    fun onActivityResume(event: ActivityEvent) {
        if (event.status == ActivityStatus.OnResume) {
            if (pendingFirstChargeCast != null) {
                val topActivity = event.activity
                Logger.info(tag, "show first charge award dialog on activity $topActivity resume.")
                FirstChargeAwardDialog.getInstance(pendingFirstChargeCast!!)
                    .show(topActivity)
                pendingFirstChargeCast = null
            }
            val prizeBytes = pendingPrizeBytes
            if (prizeBytes != null) {
                val videoChatService = ServiceLocator.getService(IVideoChatService::class.java)
                if (videoChatService != null && !videoChatService.isVideoChatActivity(event.activity)) {
                    //不在直播间，立即发送
                    pendingPrizeBytes = null
                    FreePrizeDialog.newInstance(prizeBytes).show(event.activity)
                }
            }
        }
    }

    override suspend fun getGoldDrawEntrance(): Boolean? {
        return RevenueRepository.getGoldDrawEntrance()
    }

    /**
     * Turns a failure code from payAndVipSubscript into user feedback via PayStatus.codeTo: toasts
     * for known statuses (NOT_SUPPORT per pay type), a notice with customer service for PAY_BANNED
     * or SERVICE_DISCONNECTED, a freeze notice for CAN_NOT_USE, and a notice leading to feedback
     * type 2 for anything else. Dialogs need a current activity; without one nothing is shown.
     */
    private fun onPayFail(payType: PayType, code: Int, failReason: String?) {
        val status = PayStatus.codeTo(code)
        Logger.info(tag, "onPayFail. code = $code, payType = $payType, failReason = $failReason. ")
        when (status) {
            PayStatus.NOT_SUPPORT -> when (payType) {
                PayType.GOOGLE_PLAY -> ToastUtil.toast(getResString(R.string.revenue_not_support_google_wallet))
                PayType.WECHAT_PAY -> ToastUtil.toast(getResString(R.string.revenue_not_support_wechat_wallet))
                PayType.ALI_PAY -> ToastUtil.toast(getResString(R.string.revenue_not_support_ali_wallet))
                else -> {
                }
            }
            PayStatus.ITEM_ALREADY_OWNED -> ToastUtil.toast(getResString(R.string.revenue_already_owner))
            PayStatus.USER_CANCELED -> ToastUtil.toast(getResString(R.string.revenue_user_cancel))
            PayStatus.SERVICE_UNAVAILABLE -> ToastUtil.toast(getResString(R.string.revenue_server_unavailable))
            PayStatus.SEVER_ERROR, PayStatus.WRONG_ARGS -> ToastUtil.toast(getResString(R.string.revenue_server_error))
            PayStatus.RECHARGING -> ToastUtil.toast(getResString(R.string.revenue_recharging))
            PayStatus.PAY_BANNED, PayStatus.SERVICE_DISCONNECTED -> {
                val activity = BasicConfig.curActivity() ?: return
                CommonDialog.Builder()
                    .setTitle(getResString(R.string.notice))
                    .setContent(getResString(R.string.revenue_recharge_ban))
                    .setCancelText(getResString(R.string.cancel))
                    .setConfirmText(getResString(R.string.feedback_customer_service))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            // Reads the current activity again at confirm time, since it may have
                            // changed while the dialog was open.
                            val curActivity = BasicConfig.curActivity() ?: return
                            ServiceLocator.getService(IFeedbackLogService::class.java)?.toKefu(curActivity)
                        }
                    })
                    .build()
                    .show(activity)
            }
            PayStatus.CAN_NOT_USE -> {
                val activity = BasicConfig.curActivity() ?: return
                CommonDialog.Builder()
                    .setContent(getResString(R.string.im_err_dlg_freeze_context))
                    .setCancelText(getResString(R.string.confirm))
                    .setConfirmText(getResString(R.string.im_err_dlg_freeze_goto_cus))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            ServiceLocator.getService(IFeedbackLogService::class.java)?.toKefu(activity)
                        }
                    })
                    .build()
                    .show(activity)
            }
            else -> {
                val activity = BasicConfig.curActivity() ?: return
                CommonDialog.Builder()
                    .setTitle(getResString(R.string.notice))
                    .setContent(getResString(R.string.revenue_recharge_ban))
                    .setCancelText(getResString(R.string.cancel))
                    .setConfirmText(getResString(R.string.me_feedback))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            ServiceLocator.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 2)
                        }
                    })
                    .build()
                    .show(activity)
            }
        }
    }

    /**
     * 下单并拉起支付
     */
    private fun chargeCurrency(
        activity: Activity,
        traceId: String? = null,
        appVersion: String,
        req: ChargeCurrencyReq,
        productId: String,
        srcPageId: String,
        reportOrderStatus: Boolean = false,
        from: String,
        callback: IPayCallback<String>?,
        header: Map<String, String>? = null
    ) {
        // Order first, then store payment. A response code equal to successCode counts as a
        // created order; the order success event is sent only with reportOrderStatus. Any other
        // code reports ORDER_FAIL whatever reportOrderStatus is and fails the callback with that
        // code. A transport failure reports ORDER_FAIL only with reportOrderStatus and fails with
        // the server code. header goes to the request as given.
        Turnover.service.chargeCurrency(traceId, appVersion, req, object : ISuccess<ChargeCurrencyResp> {
            override fun onSuccess(response: ProtocolResult<ChargeCurrencyResp>) {
                if (response.code() == successCode) {
                    if (reportOrderStatus) {
                        reportRevenueEventOnPayStatus(
                            req.payChannel == PayType.WECHAT_PAY.channel,
                            srcPageId,
                            PurchaseStatus.ORDER_SUCCESS,
                            PayCallBackBean(response.message().appOrderId),
                            traceId
                        )
                    }
                    Logger.info(
                        tag,
                        "orderToPay appOrderId:${response.message().appOrderId} payUrl:${response.message().payUrl} expand:${response.message().expand}"
                    )
                    val isGneteApp = response.message().expand.contains("GneteApp")
                    val isWechat = req.payChannel == PayType.WECHAT_PAY.channel
                    // Store callbacks: start sets the pay-in-process flag and time, status events
                    // are reported under the order's appOrderId, and success and failure clear the
                    // flag and tell intercept callbacks before the caller. Failure also reports
                    // the return code for the from source, passes the code to
                    // RechargeRetainManager and adds a feedback pack.
                    val payCallback = object : IPayCallback<PurchaseInfo> {
                        override fun onPayStart() {
                            Logger.info(tag, "onPayStart isGneteApp:$isGneteApp")
                            setPayInProcess(true)
                            setPayStartTime(System.currentTimeMillis())
                            callback?.onPayStart()
                        }

                        override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
                            if (reportOrderStatus) {
                                reportRevenueEventOnPayStatus(
                                    isWechat,
                                    srcPageId,
                                    status,
                                    payCallBackBean,
                                    traceId,
                                    response.message().appOrderId
                                )
                            }
                            callback?.onPayStatus(status, payCallBackBean)
                        }

                        override fun onSuccess(result: PurchaseInfo, payCallBackBean: PayCallBackBean?) {
                            setPayInProcess(false)
                            // Intercept callbacks are told before the caller's callback, on
                            // success and on failure alike; both get the store's purchase JSON.
                            interceptCallbacks.forEach { it.onSuccess(result.data, payCallBackBean) }
                            callback?.onSuccess(result.data, payCallBackBean)
                        }

                        override fun onFail(errorCode: Int, reason: String, payCallBackBean: PayCallBackBean?) {
                            setPayInProcess(false)
                            ServiceLocator.getService(IReportCode::class.java)
                                ?.reportReturnCode(ReportCodeURI.PAY, from, errorCode.toString())
                            interceptCallbacks.forEach { it.onFail(errorCode, reason, payCallBackBean) }
                            callback?.onFail(errorCode, reason, payCallBackBean)
                            RechargeRetainManager.handlePayFail(errorCode)
                            ServiceLocator.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(BizType(BizType.getCharge(), errorCode, reason))
                        }
                    }
                    // GOOGLE_PLAY uses the requestPay form that also takes currency type, channel
                    // and VIP flag; other channels pass the pay channel. Both pay on the top
                    // FragmentActivity rather than the activity argument, and with no pay method
                    // service nothing starts and no callback fires.
                    if (req.payChannel == PayType.GOOGLE_PLAY.channel) {
                        ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.requestPay(
                            BasicConfig.topFragmentActivity(),
                            AccountManager.getLoggedInUserId(),
                            productId,
                            response.message().payUrl,
                            true,
                            response.message().appOrderId,
                            response.message().expand,
                            req.currencyType,
                            req.usedChannel,
                            req.vipActivityFlag,
                            payCallback
                        )
                    } else {
                        ServiceLocator.getService(IVelsaNorPayMethod::class.java)?.requestPay(
                            BasicConfig.topFragmentActivity(),
                            productId,
                            AccountManager.getLoggedInUserId(),
                            response.message().payUrl,
                            response.message().appOrderId,
                            false,
                            response.message().expand,
                            req.payChannel,
                            payCallback
                        )
                    }
                } else {
                    val status = PurchaseStatus.ORDER_FAIL
                    reportRevenueEventOnPayStatus(
                        req.payChannel == PayType.WECHAT_PAY.channel,
                        srcPageId,
                        status,
                        null,
                        traceId
                    )
                    ServiceLocator.getService(IReportCode::class.java)
                        ?.reportReturnCode(ReportCodeURI.PAY, from, response.code().toString())
                    callback?.onFail(
                        response.code(),
                        getResString(R.string.revenue_charge_fail),
                        PayCallBackBean(purchaseStatus = status)
                    )
                }
            }
        }, object : IFail {
            override fun onFail(failResult: ProtocolError, e: Exception?) {
                Logger.info(tag, "onFail order failResult:$failResult ex:$e")
                if (reportOrderStatus) {
                    reportRevenueEventOnPayStatus(
                        req.payChannel == PayType.WECHAT_PAY.channel,
                        srcPageId,
                        PurchaseStatus.ORDER_FAIL,
                        null,
                        traceId
                    )
                }
                ServiceLocator.getService(IReportCode::class.java)
                    ?.reportReturnCode(ReportCodeURI.PAY, from, failResult.serverCode().toString())
                callback?.onFail(
                    failResult.serverCode(),
                    getResString(R.string.revenue_charge_fail),
                    PayCallBackBean(purchaseStatus = PurchaseStatus.ORDER_FAIL)
                )
            }
        }, header)
    }

    /**
     * Builds ProductInfo items in the server's order, copying config fields and adding store price
     * fields matched by productId. A product without details gets an empty formatted price and
     * currency code and 0 micros; a repeated productId in the details keeps the last entry.
     * Example: configs p1 and p2 with details only for p2 leave p1 with empty price text.
     */
    private fun buildProductInfoList(
        productList: Array<ProductConf>,
        productDetails: List<GpProductDetails>?
    )
            : List<ProductInfo> {
        val detailsMap = LinkedHashMap<String, GpProductDetails>()
        productDetails?.forEach {
            detailsMap[it.productId()] = it
        }

        val result = ArrayList<ProductInfo>()

        productList.forEach {
            val product = ProductInfo().apply {
                val details: GpProductDetails? = detailsMap[it.productId]
                this.name = it.name
                this.cid = it.cid
                this.expand = it.expand
                this.productId = it.productId
                this.srcAmount = it.srcAmount
                this.srcCurrencySymbol = it.srcCurrencySymbol
                this.showAmount = it.showAmount
                this.showCurrencySymbol = it.showCurrencySymbol
                this.payChannel = it.payChannel
                this.payMethod = it.payMethod
                //添加优惠相关信息
                this.offersRate = it.offersRate
                this.offersTips = it.offersTips
                this.offersType = it.offersType
                this.destAmount = it.destAmount
                this.chargeRate = it.chargeRate.toDouble()
                this.currencyCode = it.currencyCode
                this.otherPrice = it.otherPrice
                this.usedChannelType = it.usedChannelType
                this.formattedPrice = details?.formattedPrice() ?: ""
                this.priceCurrencyCode = details?.priceCurrencyCode() ?: ""
                this.priceAmountMicros = details?.priceAmountMicros() ?: 0L
            }
            result.add(product)
        }
        return result
    }

    /**
     * Selects the store flow: product_id in requests, the gp page id, language headers and the
     * delayed clearHangPayJob in init all depend on it.
     */
    private var googlePlayEnabled = true

    //初始化第三方支付
    private fun initSdk() {
        // Sets up Turnover once from init with app info, a service locator that returns the
        // current reporter on each call, and Hydra, then installs a header provider for its
        // requests.
        val turnover = Turnover
        Logger.info(tag, "initSdk turnover")
        val context = AppRuntime.getContext()
        // The app's id, package, version and store go in the holder's index, name, value and label.
        val appInfo = HolderData(
            47,
            "com.example.sampleapp",
            VersionUtil.getVersion(AppContextProvider.getContext()!!).versionName(),
            ""
        )
        turnover.initTurnover(
            context,
            appInfo,
            object : IServiceLocator {
                override fun getReporter(): IReporter? = ReporterHolder.instance.reporter
            },
            Hydra.hydra()
        )

        // A lambda rather than a fixed map, so values such as network type and language are read
        // again for each request.
        turnover.setHeader {
            return@setHeader buildCommonHeader()
        }

        buildCommonHeader()
        Logger.info(tag, "initSdk turnover end")
    }

    /**
     * Starts from a mutable copy of ICommonHeader's revenue header, so later additions leave the
     * source map untouched; with no such header it builds the app, device, network and OS fields
     * itself. Language and locale keys are added on top while googlePlayEnabled.
     */
    private fun buildCommonHeader(): MutableMap<String, String> {
        val header = ServiceLocator.getService(ICommonHeader::class.java)?.commonRevenueHeader?.toMutableMap() ?: run {
            LinkedHashMap<String, String>().apply {
                this["X-AppVer"] = VersionUtil.getVersion(AppContextProvider.getContext()!!).versionName()
                this["X-Channel"] = ServiceLocator.getService(IWellato::class.java)?.getChannel() ?: ""
                this["X-Hdid"] = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
                this["X-Hid"] = ServiceLocator.getService(IWellato::class.java)?.getHid() ?: ""
                this["X-DeviceType"] = Build.MANUFACTURER
                this["X-Client-Net"] = NetworkUtils.getNetworkType(AppRuntime.getContext()).toString()
                this["X-OsType"] = "android"
                this["X-AppAlias"] = "sampleapp"
                this["X-Pcid"] = Auth.getPcid()
                this["X-OsVersion"] = Build.VERSION.RELEASE
                this["X-To-AppId"] = "YOUR_APP_ID"
            }
        }
        if (googlePlayEnabled) {
            header["X-Language"] = LanguageUtils.getAppLanguage()
            header["X-OsLanguage"] = LanguageUtils.getSystemLanguage()
            header["X-Locale"] = DeviceUtil.getLocale()
        }
        return header
    }

    /**
     * 根据价格获取计费Id
     */
    private fun findProductByPrice(targetPrice: Int, productInfos: List<ProductInfo>): ProductInfo? {
        // Returns the first product, in list order, whose srcAmount is at least targetPrice, or
        // the first product when none reaches it; the list must not be empty and every amount
        // checked must be set. Example: target 100 over 6, 12 and 30 gives the 6 product.
        Logger.info(tag, "findProductInfo on list $productInfos")

        val firstOrNull = productInfos.firstOrNull {
            it.srcAmount!!.toDouble() >= targetPrice
        }

        return firstOrNull ?: productInfos[0]
    }

    /**
     * Returns null when nothing is cached, so getRechargeConfig then holds no guide until the
     * network load answers.
     */
    private fun loadRechargeConfigCache(): VelsanorRevenue.GetRechargeGuideResp? {
        val cache = MMKVFetcher.getDefault().getString(rechargeConfigKey, "")
        return if (!cache.isNullOrEmpty()) {
            JsonUtil2.fromJson(cache, VelsanorRevenue.GetRechargeGuideResp::class.java)
        } else {
            null
        }
    }

    private fun saveRechargeConfig(resp: VelsanorRevenue.GetRechargeGuideResp) {
        MMKVFetcher.getDefault().putString(rechargeConfigKey, JsonUtil2.toJson(resp))
    }

    private fun getResString(id: Int): String {
        return AppRuntime.getContext().resources.getString(id)
    }

    /**
     * Null until Turnover provides a trace report; callers treat null as no reporting and no trace
     * id.
     */
    private fun traceReport(): TraceReport? {
        return Turnover.getTraceReport()
    }

}
