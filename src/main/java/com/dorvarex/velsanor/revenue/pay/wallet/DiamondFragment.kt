/*
 * Runs a wallet recharge screen: a child grid lists products, a pay button starts a purchase
 * through IPayUIService, and the balance header and banner refresh as events arrive. Purchase
 * results come back through the IPayCallback methods. Each is forwarded to the optional
 * payCallback, and the loading dialog shown when paying starts is closed on success, cancel or
 * failure. Server unicast messages arrive through Sly while the view exists and trigger balance
 * refreshes and a charge toast. The flags paySucceeded and shouldReportCancel are set along the
 * way and read in onDestroy to decide the final reporting and reload calls.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.pay.wallet.view.ChargeListBannerView
import com.dorvarex.velsanor.revenue.views.ChargeHeaderView
import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

import app.auth.AccountManager
import app.bizcode.BizType
import app.log2.Log2
import org.json.JSONObject
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.infix.onClick
import trycatch.TryCatchUtils
import currency.CurrencyChargeMessage
import proto.CurrencyOrPropsUpdateMsg
import unicast.UnicastEvent
import trace.TraceInfo
import com.duowan.voice.videochat.api.BusinessType

class DiamondFragment : Fragment() , IPayCallback<String> {

    /**
     * Created in onViewCreated; later code finds the grid again through the child fragment manager
     * by the tag "ChargeListGridFragment".
     */
    private var chargeListFragment: ChargeListGridFragment? = null

    /**
     * Becomes true only on PurchaseStatus.PAY_SUCCESS; onDestroy then asks the service to reload
     * the account and recharge config.
     */
    private var paySucceeded: Boolean = false
    /**
     * Receives every pay callback this fragment gets, before the fragment's own handling; cleared
     * in onDestroy.
     */
    var payCallback: IPayCallback<String>? = null
    /**
     * Holds the product read when the pay button was last pressed, including null when nothing was
     * selected.
     */
    private var selectedProduct: ProductInfo? = null
    var wechatSelected = true // 默认微信支付
    /**
     * Works as a first-click flag for the WeChat row, so that only the programmatic default
     * selection skips the channel-click report.
     */
    private var wechatPayEnabled:Boolean = true
    /**
     * Starts true and is cleared by onSuccess or a charge broadcast; if still true at destroy, the
     * dialog counts as cancelled.
     */
    private var shouldReportCancel: Boolean = true
    /**
     * When true, payment goes through Google Play, the WeChat/Alipay row is hidden and tapping a
     * product starts payment at once.
     */
    private var payOptionsVisible: Boolean = true

    @MessageBinding
    fun onPackageWalletUpdateEvent(event: UnicastEvent) {
        // Only wallet-update messages pass this filter; the parsed message's fields are not read,
        // since a successful parse is enough to trigger the refresh.
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyOrPropsUpdate") {
            val message = kotlin.runCatching {
                MessageNano.mergeFrom(CurrencyOrPropsUpdateMsg(), event.data)
            }.getOrNull()
            if (message == null) {
                Log2.info(TAG,"onPackageWalletUpdateEvent success fail")
                return
            }
            Log2.info(TAG,"onPackageWalletUpdateEvent success")
            refreshBalance()
        }
    }

    @MessageBinding
    fun onPayConsumeConfirmEvent(event: UnicastEvent) {
        // A parsed CurrencyCharge message means the charge went through, so the cancel report in
        // onDestroy is suppressed.
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            val value = kotlin.runCatching {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.data)
            }.getOrNull()
            if (value == null) {
                Log2.info(TAG,"充值失败！")
                return
            }
            Log2.info(TAG,"充值广播成功！CurrencyChargeMessage:value = $value")
            shouldReportCancel = false
            // Waits until the fragment is resumed and then one more second before refreshing;
            // trackConsumeEvent shows the success toast from the message's expand JSON.
            lifecycleScope.launchWhenResumed {
                delay(1000)
                refreshBalance()
                trackConsumeEvent(value.expand)
            }
            // Sent as soon as the broadcast is parsed, without waiting for the resumed state.
            ServiceLocator.getService(IWellato::class.java)?.let {
                it.sendEvent("21803", "0001", "6")
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        payCallback = null
        // Fires when neither onSuccess nor a charge broadcast arrived during the fragment's life,
        // including when no purchase was tried.
        if (shouldReportCancel) {
            ServiceLocator.getService(IPayUIService::class.java)?.reportPayDialogCancel(paySourceID)
        }
        if (paySucceeded) {
            // Uses GlobalScope because lifecycleScope is cancelled once the fragment is destroyed,
            // so these reloads would not run there.
            GlobalScope.launch(Dispatchers.Main) {
                supervisorScope {
                    ServiceLocator.getService(IPayUIService::class.java)?.getUserAccount()
                    ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfig(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with Sly.register in onViewCreated, so the MessageBinding handlers only run while
        // a view exists for refreshBalance to update.
        Sly.unregister(this)
    }

    override fun onSuccess(reason: String?, bean: PayCallBackBean?) {
        Log2.debug(TAG, "onSuccess, result: $reason")
        payCallback?.onSuccess(reason, bean)
        // Set after forwarding, so a later onDestroy skips reportPayDialogCancel.
        shouldReportCancel = false
    }

    override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
        Log2.debug(TAG, "onFail, code: $code, reason: $reason")
        payCallback?.onFail(code, reason, bean)
        // Attaches the failure code and reason to feedback logs; a null reason becomes an empty
        // string.
        ServiceLocator.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(BizType(BizType.charge,code,reason?:""))
        lifecycleScope.launchWhenResumed {
            activity?.let { LoadingDialogUtils.dismissLoadingDialog2(it) }
        }
    }

    override fun onPayStart() {
        Log2.debug(TAG, "onPayStart")
        payCallback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        // The external callback sees every status, including those this method ignores in its else
        // branch.
        payCallback?.onPayStatus(status, bean)
        when (status) {
            PurchaseStatus.PAY_SUCCESS -> {
                // Three trace events are reported in a fixed order: the first calls
                // generateRevenueTraceId and the next two read getRevenueTraceId. retMessage is
                // "Success" only when getChargeConfigCode() is 0.
                val report = ServiceLocator.getService(IPayUIService::class.java) ?: return
                report.reportRevenueEvent(TraceInfo("event_entrance_request", AccountManager.getLoggedInUserId(), report.generateRevenueTraceId(), paySourceID.toString(), System.currentTimeMillis()))
                report.reportRevenueEvent(TraceInfo("event_act_server_request", AccountManager.getLoggedInUserId(), report.getRevenueTraceId(), happenTime = System.currentTimeMillis()))
                report.reportRevenueEvent(TraceInfo("event_act_server_result", AccountManager.getLoggedInUserId(), report.getRevenueTraceId(), resultCode = report.getChargeConfigCode(), retMessage = if (report.getChargeConfigCode() == 0) "Success" else "Fail", happenTime = System.currentTimeMillis()))
                paySucceeded = true
                val activity = activity ?: return
                // Dismisses the loading dialog, then waits two seconds before reloading the
                // product grid.
                lifecycleScope.launchWhenResumed {
                    LoadingDialogUtils.dismissLoadingDialog2(activity)
                    delay(2_000)
                    val f = childFragmentManager.findFragmentByTag("ChargeListGridFragment")
                    if(f is ChargeListGridFragment) {
                        f.reload()
                    }
                }
            }
            // For every terminal non-success status only the loading dialog is closed; reporting
            // and flags stay unchanged.
            PurchaseStatus.PAY_CANCEL,PurchaseStatus.PAY_FAIL,PurchaseStatus.ORDER_FAIL -> {
                lifecycleScope.launchWhenResumed {
                    activity?.let {
                        LoadingDialogUtils.dismissLoadingDialog2(it)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Sly.register(this)
        // Reads the int argument "source", falling back to WALLETRECHARGE when arguments are
        // missing or lack the key.
        paySourceID = arguments?.getInt("source", IPaySource.WALLETRECHARGE.value) ?: IPaySource.WALLETRECHARGE.value
        chargeListFragment = ChargeListGridFragment.newInstance(ChargeSource.WALLET_CHARGE, chargeListStyle = ChargeListStyle.PAGE, isFullPage = true)

        // The tag given here is the one that the pay button, the success reload and the report all
        // search by.
        childFragmentManager.beginTransaction().replace(R.id.fl_diamond, chargeListFragment!!, "ChargeListGridFragment").commitAllowingStateLoss()

        chargeListFragment?.setOnItemClickListener { adapter, itemView, position ->
            val item = adapter.getItem(position)
            if (item != null && item is ProductInfo) {
                // With the Google Play path active, a tap on a product presses the pay button
                // directly, so one tap starts a purchase; the click is tracked either way.
                if (payOptionsVisible) {
                    view.findViewById<TypeCompatTextView>(R.id.tv_sure_pay)
                    .performClick()
                }
                trackProductClick(item)
            }
        }
        refreshBalance()


        // Hides the channel row on the Google Play path, where wechatSelected has no effect on the
        // pay type.
        if (payOptionsVisible) {
            view.findViewById<LinearLayout>(R.id.ll_pay)?.setGone()
        } else {
            view.findViewById<LinearLayout>(R.id.ll_pay)?.setVisible()
        }

        view.findViewById<ConstraintLayout>(R.id.cl_wechat_pay)?.run {
            onClick {
                view?.findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(R.id.cb_ali_pay)?.visibility = View.GONE
                wechatSelected = true
                if (wechatPayEnabled){
                    wechatPayEnabled = false // 首次默认选中不上报
                } else {
                    ServiceLocator.getService(IPayUIService::class.java)?.let { service ->
                        service.reportRevenueEvent(
                            TraceInfo(
                                "event_act_channel_click",
                                AccountManager.getLoggedInUserId(),
                                service.getRevenueTraceId(),
                                happenTime = System.currentTimeMillis(),
                                srcPageId = "page",
                                payChannel = "weixin"))
                    }
                }
            }
        }
        view.findViewById<ConstraintLayout>(R.id.cl_alipay)?.run {
            onClick {
                view?.findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.cb_ali_pay)?.visibility = View.VISIBLE
                wechatSelected = false
                ServiceLocator.getService(IPayUIService::class.java)?.let { service ->
                    service.reportRevenueEvent(
                        TraceInfo(
                            "event_act_channel_click",
                            AccountManager.getLoggedInUserId(),
                            service.getRevenueTraceId(),
                            happenTime = System.currentTimeMillis(),
                            srcPageId = "page",
                            payChannel = "zfb"))
                }
            }
        }
        // Must come before the performClick on the next line so the programmatic default selection
        // consumes the flag instead of reporting.
        wechatPayEnabled = true
        view.findViewById<ViewGroup>(R.id.cl_wechat_pay)?.performClick() // 默认选中微信支付

        view.findViewById<TypeCompatTextView>(R.id.tv_sure_pay)?.run {

            setOnClickWithNetworkCheck {
                val chargeListFragment = childFragmentManager.findFragmentByTag("ChargeListGridFragment"  ) as? ChargeListGridFragment
                // Reads the grid's current product and stores it in selectedProduct, even when it
                // is null.
                val product = chargeListFragment?.getCurrentProductInfo().also { selectedProduct = it }
                val chargeSource = chargeListFragment?.chargeSource ?: ChargeSource.WALLET_CHARGE

                if (product == null) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.please_select_payment_tier)
                    return@setOnClickWithNetworkCheck
                } else {
                    // The selection is cleared before the report below asks the grid
                    // isDefaultSelected().
                    chargeListFragment?.clearSelection()
                }
                // Shown on the top activity; it is closed by the failure, cancel or success
                // callbacks.
                LoadingDialogUtils.showLoadingDialog2(BasicConfig.getTopActivity(), 10000L, false)
                // Picks the pay type: Google Play when payOptionsVisible is true, otherwise WeChat
                // if wechatSelected is true, otherwise Alipay. This fragment is passed as the
                // callback.
                if (payOptionsVisible) {
                    ServiceLocator.getService(IPayUIService::class.java)?.pay(requireActivity(), PayType.GOOGLE_PLAY, product, chargeSource, this@DiamondFragment, null, "page", paySource = IPaySource.IN_CHARGE_ACTIVITY)
                } else if (wechatSelected) {
                    ServiceLocator.getService(IPayUIService::class.java)?.pay(requireActivity(), PayType.WECHAT_PAY, product, chargeSource, this@DiamondFragment, null, "page", paySource = IPaySource.IN_CHARGE_ACTIVITY)
                } else {
                    ServiceLocator.getService(IPayUIService::class.java)?.pay(requireActivity(), PayType.ALI_PAY, product, chargeSource, this@DiamondFragment, null, "page", paySource = IPaySource.IN_CHARGE_ACTIVITY)
                }
                // The ext JSON writes isdefault as false only when the grid answers false, so a
                // missing grid gives true. For example, product "p1" with srcAmount 60 gives
                // {"isdefault": true,"productId": "p1","amount": 60}.
                ServiceLocator.getService(IPayUIService::class.java)?.let { service ->
                    val gridFragment = childFragmentManager.findFragmentByTag("ChargeListGridFragment") as? ChargeListGridFragment
                    service.reportRevenueEvent(TraceInfo(
                        "52005-0007",
                        AccountManager.getLoggedInUserId(),
                        service.getRevenueTraceId(),
                        happenTime = System.currentTimeMillis(),
                        srcPageId = "page",
                        payChannel = if (payOptionsVisible) "gp" else if (wechatSelected) "weixin" else "zfb",
                        ext= """{"isdefault": ${if (gridFragment?.isDefaultSelected() == false) "false" else "true" },"productId": "${product.productId}","amount": ${product.srcAmount}}""",
                        cid = product.cid.toString()
                    ))
                }
            }
        }
        checkBanner()
        // Observed with viewLifecycleOwner, so each new recharge config re-runs checkBanner until
        // the view is destroyed.
        ServiceLocator.getService(IPayUIService::class.java)?.run {
            getRechargeConfigLiveData().observe(viewLifecycleOwner, Observer<VelsanorRevenue.GetRechargeGuideResp> {
                checkBanner()

            })
        }

    }

    /**
     * Set from arguments in onViewCreated; read by the cancel report in onDestroy and the first
     * trace event on PAY_SUCCESS.
     */
    var paySourceID: Int = IPaySource.WALLETRECHARGE.value
        private set




    private fun refreshBalance() {
        Log2.info(TAG, "getUserAccountBalance")
        // Does nothing when the view is gone, because both lookups are null-safe.
        view?.findViewById<ChargeHeaderView>(R.id.header)?.updateBalance()

    }

    private fun trackProductClick(item: ProductInfo) {
        ServiceLocator.getService(IPayUIService::class.java)?.let { service ->
            service.reportRevenueEvent(TraceInfo(
                    "event_act_amount_click",
                    AccountManager.getLoggedInUserId(),
                    service.getRevenueTraceId(),
                    happenTime = System.currentTimeMillis(),
                    cid = item.cid.toString(),
                    productId = item.productId
                )
            )
        }
        // Without current chat info, businessType and linkId are sent as "0", and the next-to-last
        // field is "0".
        val chatInfo = ServiceLocator.getService(IAVChatStore::class.java)?.avChatInfo()?.value
        ServiceLocator.getService(IWellato::class.java)?.let {
            val fromGiftBoard = activity?.intent?.getBundleExtra("bundle")?.getBoolean("fromGiftBoard", false) ?: false
            // The third field is "2" when the activity's "bundle" extra has fromGiftBoard true,
            // else "0". With chat info, the next-to-last field is "2" when some BusinessType with
            // that value is1v1Video, else "1".
            it.sendEvent("13001", "2005", if(fromGiftBoard)  "2" else "0",(chatInfo?.businessType ?: 0).toString(),StatisticHelper.lastPageId.toString(),(chatInfo?.linkId ?: 0).toString(),
                if(chatInfo==null) "0" else { if (BusinessType.values().none { it.value == chatInfo.businessType && it.is1v1Video() }) "1" else "2"},item.srcAmount.toString())
        }

    }

    private fun checkBanner() {
        // Needed because the LiveData observer can call this at times when the fragment may not be
        // attached.
        if(!isAdded) {
            Log2.info(TAG, "checkBanner not added")
            return
        }
        view?.findViewById<ChargeListBannerView>(R.id.banner_view)?.let {
            it.init(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.revenue_fragment_diamond, container, false)
    }

    /**
     * A null content does nothing. Missing keys default to false or "", and a JSON parse error is
     * caught and logged before the toast, so no toast is shown.
     */
    private fun trackConsumeEvent(content:String?) {
        content?.let {
            TryCatchUtils.tryCatch({
                val jsonObject = JSONObject(content)
                val firstCharge = jsonObject.optBoolean("firstCharge", false)
                val isFirstConfigRecharge = jsonObject.optBoolean("firstConfigRecharge", false)
                val offerAmount = jsonObject.optString("offerAmount", "")
                Log2.info(TAG, "$content isFirstCharge:$firstCharge isFirstConfigRecharge:$isFirstConfigRecharge firstConfigRechargeAmount:$offerAmount")
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.revenue_charge_ok)
            }, {
                Log2.infoFormat(TAG,"parse expand fail",it)
            })
        }
    }

    companion object {
        private const val TAG = "DiamondFragment"
    }
}
