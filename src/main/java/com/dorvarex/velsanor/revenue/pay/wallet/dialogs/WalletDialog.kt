/*
 * Shows a bottom-anchored recharge dialog: a ChargeListGridFragment lists products, and a product
 * click or the confirm button passes the chosen ProductInfo to IPayUIService.pay with this dialog
 * as the IPayCallback. setCallbacks must run before onViewCreated, since it supplies the target
 * user, pay source and the hooks used on cancel, dismiss and retain. Outside touches and the back
 * key go through preHandleDismiss, which can keep the dialog open and show a retain guide or a
 * free-ticket tip instead. Success arrives through onSuccess or through a CurrencyCharge unicast
 * delivered by Sly; both reach handlePaySuccess, which acts once, refreshes the balance and
 * dismisses.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.appcompat.view.WindowCallbackWrapper
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.gone
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.visible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.gift.CloseGiftDialogEvent
import com.dorvarex.velsanor.revenue.pay.vip.RevenueRepository
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListGridFragment
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import com.dorvarex.velsanor.revenue.pay.wallet.WalletViewModel
import com.dorvarex.velsanor.revenue.pay.wallet.view.ChargeListBannerView
import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.launch
import app.auth.AccountManager
import app.bizcode.BizType
import app.log2.Log2
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.common.ScreenUtils
import tv.athena.util.infix.InfixViewUtil
import currency.CurrencyChargeMessage
import trace.TraceInfo
import unicast.UnicastEvent

/**
 * 钱包充值对话框。
 */
open class WalletDialog : BaseDialog(), IPayCallback<String> {

    companion object {
    }

    /**
     * Set only through setCallbacks; each of the four IPayCallback overrides below also forwards
     * to it, so the caller sees start, status, success and failure.
     */
    var payCallback: IPayCallback<String>? = null
        private set
    /**
     * 0 means no target user: preHandleDismiss and showFreeTicketUseTipDialog then skip the
     * free-ticket tip. onViewCreated passes it to fetchUserInfo, so it must be set before the view
     * is created.
     */
    var attachUserId: Long = 0
        private set
    private var preHandlerCancelCallback: (() -> Boolean)? = null
    private var chargeRetainRefuseCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Run after a successful pay only when the balance refresh got an account result.
     */
    private var showGiftDialogCallback: Runnable? = null
    private var cancelCallback: (() -> Unit)? = null
    /**
     * Holds the fragment made in initView; later lookups find it by the tag
     * "ChargeListGridFragment" instead.
     */
    private var chargeListFragment: ChargeListGridFragment? = null
    /**
     * Picks PayType.WECHAT_PAY or ALI_PAY for the confirm button when showPayButtons is false, and
     * fills the channel fields of every pay report; initClickListeners sets it true through a
     * programmatic click.
     */
    private var wechatSelected = false
    /**
     * Makes handlePaySuccess act once, even if onSuccess and the unicast event both arrive.
     */
    private var paySucceeded = false
    /**
     * Starts true so the first dismiss attempt may show the retain guide; the guide's
     * ensureCallback recomputes it.
     */
    private var needShowUserGuide = true
    //首次选择微信不需要埋点
    private var defaultChargeFlag = true
    /**
     * Null or false keeps tv_vc_tips hidden in updateVcTips.
     */
    private var showMoneyTips: Boolean? = null
    /**
     * Read again from the list fragment each time a pay starts; the reports after the pay call
     * read this field.
     */
    private var selectedProduct: ProductInfo? = null
    //控制用户是否在此支付了。如果在此支付了，不需要上报“用户未支付”
    private var reportUnpaid = true
    //WalletUserGuideDialog引导理由取值：记录 fail()回调时的code。success()时置为0
    private var lastPayCode = -9999
    //after the guide dialog is confirmed, needShowUserGuide takes the result of chargeRetainAcceptCallback (false if it is null)
    private var chargeRetainAcceptCallback: (() -> Boolean)? = null
    /**
     * Lazy delegate scoped to this fragment; it resolves on the first getViewModel call, which
     * must happen once the fragment is attached.
     */
    private val viewModelLazy = viewModels<WalletViewModel>()

    /**
     * Passed to ChargeListGridFragment.newInstance; subclasses override it to change the list
     * layout.
     */
    open val chargeListStyle = ChargeListStyle.VERTICAL
    //true: 点击档位直接发起支付，隐藏支付渠道选择模块
    private var showPayButtons = true
    /**
     * IPaySource.EMPTY until setCallbacks; it goes into every pay call, the guide dialog, key1 of
     * reportChargeShow and the unpaid report in onDestroy.
     */
    private var paySource: IPaySource = IPaySource.EMPTY

    private fun getViewModel() = viewModelLazy.value

    /**
     * Starts the user-info and first-charge-duration fetches before building views;
     * preHandleDismiss later reads firstChargeDuration from this fetch.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        getViewModel().also {
            it.fetchUserInfo(attachUserId)
            it.fetchFirstChargeDuration()
        }
        setupViews(view)
    }

    /**
     * initView adds the list fragment and banner first; refreshUserAccountBalance without a
     * callback only fills the balance text; initClickListeners ends by selecting the cl_wechat_pay
     * row; setupDismissListeners then wraps the window callback.
     */
    open protected fun setupViews(el: View) {
        initView(el)
        refreshUserAccountBalance()
        updateVcTips()
        updatePayChannelViews()
        initClickListeners()
        setupDismissListeners()
    }

    /**
     * Resets the checkmarks to cb_wechat_pay shown and cb_ali_pay hidden, matching the default
     * selection initClickListeners makes.
     */
    protected fun updatePayChannelViews(){
        view?.apply {
            findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility =
                //默认选微信
                View.VISIBLE
            findViewById<ImageView>(R.id.cb_ali_pay)?.visibility =
                View.GONE
            if (showPayButtons){
                findViewById<LinearLayoutCompat>(R.id.ll_pay)?.gone()
                findViewById<FrameLayout>(R.id.fl_sure_pay)?.gone()
            } else {
                findViewById<LinearLayoutCompat>(R.id.ll_pay)?.visible()
                findViewById<FrameLayout>(R.id.fl_sure_pay)?.visible()
            }
        }
    }

    /**
     * Wraps the window callback so outside touches reach preHandleDismiss before the dialog
     * reacts; onDestroy sets the callback to null again.
     */
    protected fun setupDismissListeners() {
        dialog?.window?.run {
            callback.let {
                setCallback(
                    object : WindowCallbackWrapper(it) {
                        // When preHandleDismiss returns true the touch is consumed and the dialog
                        // stays; otherwise it dismisses and calls onCancel() directly, since
                        // dismissing does not go through onCancel(DialogInterface). The event
                        // still goes on to super afterwards.
                        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                            if (ev.isOutOfBounds()) {
                                if (preHandleDismiss("isOutOfBounds")) {
                                    return true
                                }
                                dismissAllowingStateLoss()
                                onCancel()
                            }
                            return super.dispatchTouchEvent(ev)
                        }

                        // ACTION_OUTSIDE counts at once; otherwise only ACTION_DOWN is tested
                        // against the decor bounds widened by the window touch slop. Example with
                        // slop 16 and decor width 1080: x 1090 is inside, x 1100 and x -20 are
                        // outside.
                        private fun MotionEvent.isOutOfBounds(): Boolean {
                            if (this.action == MotionEvent.ACTION_OUTSIDE) {
                                return true
                            }
                            if (this.action != MotionEvent.ACTION_DOWN) {
                                return false
                            }
                            val x = x.toInt()
                            val y = y.toInt()
                            // context!! throws if the fragment is detached when the touch arrives.
                            val slop = ViewConfiguration.get(context!!).scaledWindowTouchSlop
                            return ((x < -slop)
                                    || (y < -slop)
                                    || (x > (decorView.width + slop))
                                    || (y > (decorView.height + slop)))
                        }
                    }
                )
            }
        }
        // Only the back-key release is checked; returning false lets the dialog's own key handling
        // run.
        dialog?.setOnKeyListener(
            DialogInterface.OnKeyListener { _, keyCode, event ->
                if ((keyCode == KeyEvent.KEYCODE_BACK && (event?.action == KeyEvent.ACTION_UP))) {
                    if (preHandleDismiss("KEYCODE_BACK")) {
                        return@OnKeyListener true
                    }
                }
                return@OnKeyListener false
            }
        )
    }

    /**
     * Returns true to keep the dialog open. A non-null preHandlerCancelCallback decides alone.
     * Otherwise the retain guide shows only when the service allows it, no free-ticket duration
     * remains, and the guide was not yet accepted. A positive duration with a target user shows the
     * free-ticket tip instead.
     */
    open protected fun preHandleDismiss(from: String): Boolean {
        if (preHandlerCancelCallback != null) {
            return preHandlerCancelCallback!!.invoke().isTrue()
        }

        val showGuideDuration = getViewModel().firstChargeDuration
        val shouldShowWalletRetain = ServiceLocator.getService(IPayUIService::class.java)?.showChargeRetain().isTrueBoolean()
        Log2.info(
            "WalletDialog",
            "$from preHandleWalletDialogDismiss firstChargeDuration:$showGuideDuration shouldShow:$shouldShowWalletRetain needShowWalletUserGuideDialog:$needShowUserGuide"
        )
        // The first two branches cannot both match, as one needs duration <= 0 and the other > 0.
        // Example: duration 0, service true, needShowUserGuide true shows the guide; duration 300
        // with attachUserId 42 shows the tip; duration 300 with attachUserId 0 returns false and
        // the dialog closes.
        return when {
            shouldShowWalletRetain && showGuideDuration <= 0 && needShowUserGuide -> {
                showWalletUserGuideDialog()
                true
            }
            showGuideDuration > 0 && attachUserId != 0L -> {
                showFreeTicketUseTipDialog()
                true
            }
            else -> false
        }
    }

    /**
     * The last guide shown; cleared in onDestroy.
     */
    private var userGuideDialog: WalletUserGuideDialog? = null

    /**
     * The guide gets lastPayCode as sourceType, so a recorded failure code reaches it. Refusing
     * runs chargeRetainRefuseCallback and closes this dialog; accepting resets lastPayCode to its
     * start value and recomputes needShowUserGuide, so with no accept callback the guide is not
     * offered again on this instance.
     */
    protected fun showWalletUserGuideDialog() {
        val userInfo = getViewModel().userInfo
        Log2.info("WalletDialog", "showWalletUserGuideDialog with uid:${userInfo?.uid}，country:${userInfo?.country}")
        //二次弹框
        WalletUserGuideDialog().also { userGuide ->
            userGuideDialog = userGuide.apply {
                this.userInfo = userInfo
                this.paySource = this@WalletDialog.paySource
                sourceType = lastPayCode
                refuseCallback = {
                    chargeRetainRefuseCallback?.invoke()
                    this@WalletDialog.dismissAllowingStateLoss()
                }
                ensureCallback = {
                    Log2.info("WalletDialog", "mWalletUserGuideDialog?.ensureCallback")
                    lastPayCode = -9999
                    needShowUserGuide = if(chargeRetainAcceptCallback == null){
                        false
                    } else {
                        chargeRetainAcceptCallback?.invoke().isTrueBoolean()
                    }
                }
            }
            // requireActivity throws if the fragment is no longer attached.
            userGuide.show(requireActivity())
        }
    }

    /**
     * Accepting starts a video chat with attachUserId through IVideoChatService and closes this
     * dialog; refusing only closes it. The 0 check repeats preHandleDismiss's so direct callers
     * are covered too.
     */
    protected fun showFreeTicketUseTipDialog() {
        Log2.info("WalletDialog", "showFreeTicketUseTipDialog attachUserId$attachUserId")
        if (attachUserId == 0L) {
            return
        }
        WalletFreeTicketTipDialog().also { freeTicketTip ->
            freeTicketTip.ensureCallback = {
                Log2.info("WalletDialog", "showFreeTicketUseTipDialog ensureCallback")
                ServiceLocator.getService(IVideoChatService::class.java)?.startVideoChat(attachUserId, VideoChatFrom.INVITE_FROM_TICKET, BusinessType.VIDEO_1V1)
                this@WalletDialog.dismissAllowingStateLoss()
            }
            freeTicketTip.refuseCallback = {
                this@WalletDialog.dismissAllowingStateLoss()
            }
            freeTicketTip.show(requireActivity())
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the window always spans the full screen width with content
        // height.
        dialog?.window?.setLayout(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 添加一个对RechargeConfig的监听
     * 监听到配置变化之后，需要更新Banner
     */
    protected open fun initView(el: View) {
        // Chooses first-charge mode for the list; the last newInstance argument is its negation.
        val isFirstCharge = this is FirstRechargeWalletDialog

        //listFragment
        chargeListFragment = ChargeListGridFragment.newInstance(ChargeSource.ROOM_CHARGE, isFirstCharge, chargeListStyle, shouldShowCharge(), !isFirstCharge)?.apply {
            this@WalletDialog.childFragmentManager.beginTransaction().replace(R.id.fl_charge, this, "ChargeListGridFragment").commitAllowingStateLoss()
        }?.also {
            it.setOnItemClickListener { adapter, view, position ->
                onProductItemClick(adapter, view, position)
            }
        }

        (ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfigLiveData())?.observe(viewLifecycleOwner) {
            rechargeConfig -> onRechargeGuideChanged(el, rechargeConfig)
        }

        refreshBanner(el)
    }

    /**
     * Returns when the fragment is not added. With a non-null banner list the banner is
     * initialised and layout_wallet's top margin is zeroed if the banner is still not visible;
     * with no config or no list the margin is zeroed too, so the margin survives only beside a
     * visible banner. The casts need MarginLayoutParams on layout_wallet.
     */
    protected open fun refreshBanner(el: View) {
        if (!this.isAdded) {
            Log2.info("WalletDialog", "checkBanner not added")
            return
        }
        el.also { view ->
            var hasBannerList = false
            ServiceLocator.getService(IPayUIService::class.java)?.getRechargeConfig()?.let {
                if (it.rechargeBannerList != null) {
                    hasBannerList = true
                    view.findViewById<ChargeListBannerView>(R.id.banner_view)?.init(1)
                    if (view.findViewById<ChargeListBannerView>(R.id.banner_view)?.visibility != View.VISIBLE) {
                        if (view.findViewById<View>(R.id.layout_wallet)?.layoutParams != null) {
                            (view.findViewById<View>(R.id.layout_wallet)?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                        }
                    }
                }
            }
            //兜底
            if (!hasBannerList) view.findViewById<View>(R.id.layout_wallet)?.layoutParams?.let {
                (it as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }
    }

    private fun onRechargeGuideChanged(el: View, rechargeConfig: VelsanorRevenue.GetRechargeGuideResp?) {
        //更新banner
        refreshBanner(el)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        reportUnpaid = true
        Sly.register(this)
    }

    /**
     * The framework cancel path; it shares onCancel() with the outside-touch dismissal so
     * cancelCallback runs either way.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }

    protected fun onCancel(){
        cancelCallback?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Bottom gravity and a transparent window background leave the inflated layout to draw the
        // visible sheet.
        return Dialog(requireActivity(), R.style.BottomGiftDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.run {
                val attr = attributes
                attr.gravity = Gravity.BOTTOM
                attributes = attr
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * Subclasses override this; most view lookups use ?., so an id missing from another layout
     * skips its step instead of failing.
     */
    open protected fun getLayoutRes() = R.layout.layout_first_recharge_dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog already exists here, so the dim amount can be set before the layout is
        // inflated.
        dialog?.window?.setDimAmount(0.4f)
        return inflater.inflate(getLayoutRes(), container, false)
    }

    /**
     * Clears the window-callback wrapper and the caller's hooks so they are not kept past
     * destruction, then reports the charge event with paySource unless onSuccess cleared
     * reportUnpaid.
     */
    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
        dialog?.window?.callback = null
        userGuideDialog = null
        chargeRetainRefuseCallback = null
        chargeRetainAcceptCallback = null
        dismissCallback = null
        Log2.info("WalletDialog", "onDestroy reportUnPay:$reportUnpaid")
        if (reportUnpaid) {
            RevenueRepository.reportChargeEvent(paySource.value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the intercept callback that onProductItemClick registers when an H5 charge takes
        // over.
        ServiceLocator.getService(IPayUIService::class.java)?.removeInterceptCallback(this)
    }

    override fun getDialogTag(): String {
        return "WalletDialog"
    }

    /**
     * Every close path ends here, whether cancel, outside touch, pay success or
     * CloseGiftDialogEvent, so dismissCallback runs for each.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log2.info(getDialogTag(), "onDismiss")
        dismissCallback?.invoke()
    }

    /**
     * Items that are not ProductInfo are ignored. A missing service counts as not intercepted.
     * payWithSelectedProduct reads the product from the fragment, while the click report uses the
     * clicked item.
     */
    fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item is ProductInfo) {
            val payUIService = ServiceLocator.getService(IPayUIService::class.java)
            val intercepted = payUIService?.handleH5Charge(requireActivity(), item, -1) ?: false
            if (intercepted) {
                payUIService?.addInterceptCallback(this)
            } else {
                if (showPayButtons){
                    payWithSelectedProduct()
                }
                reportAmountClick(item)
            }
        }
    }

    /**
     * Only CurrencyCharge messages from TurnoverPbUnicast count; runCatching turns any parse error
     * into null, which is only logged. A parsed message runs the subclass hook, then
     * handlePaySuccess.
     */
    @MessageBinding
    fun onPayConsumeConfirmEvent(event: UnicastEvent) {
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            val msg: CurrencyChargeMessage? =
                kotlin.runCatching { MessageNano.mergeFrom(CurrencyChargeMessage(), event.data) }.getOrNull()
            if (msg == null) {
                Log2.info("WalletDialog", "充值失败！")
                return
            } else {
                Log2.info("WalletDialog", "充值广播成功！CurrencyChargeMessage:value = $msg")
                onCurrencyCharge(msg)
                handlePaySuccess()
            }
        }
    }

    /**
     * Passed to ChargeListGridFragment.newInstance; subclasses override it.
     */
    protected open fun shouldShowCharge(): Boolean = true

    protected open fun onCurrencyCharge(msg: CurrencyChargeMessage) {
    }

    /**
     * Keeps the code for the retain guide's sourceType. The loading dialog is closed once the
     * fragment is resumed again, then the failure goes to payCallback and a charge feedback pack,
     * with a null reason sent as "".
     */
    override fun onFail(code: Int, failReason: String?, bean: PayCallBackBean?) {
        Log2.info("WalletDialog", "onFail code=$code, failReason =$failReason")
        lastPayCode = code
        lifecycleScope.launchWhenResumed {
            activity?.let {
                LoadingDialogUtils.dismissLoadingDialog2(it)
            }
        }
        payCallback?.onFail(code, failReason, bean)
        ServiceLocator.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(BizType(BizType.charge, code, failReason ?: ""))
    }

    /**
     * Forwards first, then shows the loading dialog.
     */
    override fun onPayStart() {
        payCallback?.onPayStart()
        Log2.info("WalletDialog", "支付开始")
        LoadingDialogUtils.showLoadingDialog2(activity, 2000)
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        payCallback?.onPayStatus(status, bean)
    }

    @RequiresApi(3)
    override fun onPause() {
        super.onPause()
        // Clears the window animation so a later hide or show after pausing does not animate.
        dialog?.window?.setWindowAnimations(0)
    }

    /**
     * handlePaySuccess runs before reportUnpaid is cleared; loading closes once resumed and the
     * caller hears last.
     */
    override fun onSuccess(result: String, bean: PayCallBackBean?) {
        Log2.info("WalletDialog", "支付成功, result: $result")
        lastPayCode = 0
        handlePaySuccess()
        reportUnpaid = false
        lifecycleScope.launchWhenResumed {
            activity?.let {
                LoadingDialogUtils.dismissLoadingDialog2(it)
            }
        }
        payCallback?.onSuccess(result, bean)
    }

    /**
     * paySucceeded is set right away, before the refresh coroutine finishes, so a second call
     * during the refresh returns early. The dialog closes whether or not the refresh got a result;
     * the gift callback and toast run only with one.
     */
    private fun handlePaySuccess() {
        if (paySucceeded) {
            Log2.info("WalletDialog", "already handle pay succeed.")
            return
        }
        Log2.info("WalletDialog", "handlePaySucProcess")
            //监听到充值结果后，刷新余额
        refreshUserAccountBalance { add ->
            if (add) {
                showGiftDialogCallback?.run()
                showChargeSuccessToast()
            }
            dismissAllowingStateLoss()
        }
        paySucceeded = true
    }

    /**
     * Skipped when the fragment is no longer added, since this runs from a coroutine after the
     * refresh.
     */
    private fun showChargeSuccessToast() {
        if (!isAdded) return
        ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.revenue_charge_ok)
    }

    /**
     * Runs in lifecycleScope, so destruction cancels it and the callback may never run. Shows the
     * amount of the first account with type 101, or 0 when the service, result or account is
     * missing; the callback gets whether a result came back. Example: accounts [type 3: 50, type
     * 101: 1200] format 1200.
     */
    protected fun refreshUserAccountBalance(callback: ((Boolean) -> Unit)? = null) {
        lifecycleScope.launch {
            val result = ServiceLocator.getService(IPayUIService::class.java)?.getUserAccount()
            view?.findViewById<TypeCompatTextView>(R.id.tv_have_diamond)?.text =
                MoneyUtil.formatAmount(result?.accountList?.firstNotNullOfOrNull { if (it.accountType == 101) it else null }?.amount ?: 0L)
            callback?.invoke(result != null)
        }
    }

    /**
     * 初始化支付渠道选择与确认支付的点击事件
     */
    protected fun initClickListeners() {
        // Marks this row as selected; the channel click is reported except for the one default
        // click that clears defaultChargeFlag.
        view?.findViewById<ConstraintLayout>(R.id.cl_wechat_pay)?.apply {
            InfixViewUtil.onClick(this) {
                this@WalletDialog.view?.findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility = View.VISIBLE
                this@WalletDialog.view?.findViewById<ImageView>(R.id.cb_ali_pay)?.visibility = View.GONE
                setWechatSelected(true)
                if (defaultChargeFlag) {
                    defaultChargeFlag = false
                } else {
                    ServiceLocator.getService(IPayUIService::class.java)?.let {
                        it.reportRevenueEvent(
                            TraceInfo(
                                "event_act_channel_click",
                                AccountManager.getLoggedInUserId(),
                                it.getRevenueTraceId(),
                                happenTime = System.currentTimeMillis(),
                                srcPageId = "popup",
                                payChannel = "weixin"
                            )
                        )
                    }
                }
            }
        }

        // Marks the other row as selected and always reports the channel click.
        view?.findViewById<ConstraintLayout>(R.id.cl_alipay)?.apply {
            InfixViewUtil.onClick(this) {
                this@WalletDialog.view?.findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility = View.GONE
                this@WalletDialog.view?.findViewById<ImageView>(R.id.cb_ali_pay)?.visibility = View.VISIBLE
                setWechatSelected(false)
                ServiceLocator.getService(IPayUIService::class.java)?.let {
                    it.reportRevenueEvent(
                        TraceInfo(
                            "event_act_channel_click",
                            AccountManager.getLoggedInUserId(),
                            it.getRevenueTraceId(),
                            happenTime = System.currentTimeMillis(),
                            srcPageId = "popup",
                            payChannel = "zfb"
                        )
                    )
                }
            }
        }

        // With no fragment or no chargeSource the source falls back to WALLET_CHARGE; with no
        // selected product a toast shows and nothing is paid. markLastChargeInfo runs before the
        // pay call.
        view?.findViewById<TypeCompatTextView>(R.id.tv_sure_pay)?.run {
            setOnClickWithNetworkCheck {
                val listFragment = childFragmentManager.findFragmentByTag("ChargeListGridFragment") as? ChargeListGridFragment
                selectedProduct = listFragment?.getCurrentProductInfo()
                val sourceChooseMemorabilia = listFragment?.chargeSource ?: ChargeSource.WALLET_CHARGE
                if (selectedProduct == null) {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.please_select_payment_tier)
                    return@setOnClickWithNetworkCheck
                }
                listFragment?.markLastChargeInfo()

                LoadingDialogUtils.showLoadingDialog2(activity, 10000, false)
                if (showPayButtons){
                    ServiceLocator.getService(IPayUIService::class.java)?.pay(requireActivity(), PayType.GOOGLE_PLAY, selectedProduct!!, sourceChooseMemorabilia, this@WalletDialog, expandMap = null, reportType = "popup", paySource = paySource)
                } else {
                    if(isWechatSelected()){
                        ServiceLocator.getService(IPayUIService::class.java)?.pay(requireActivity(), PayType.WECHAT_PAY, selectedProduct!!, sourceChooseMemorabilia, this@WalletDialog, expandMap = null, reportType = "popup", paySource = paySource)
                    } else {
                        ServiceLocator.getService(IPayUIService::class.java)?.pay(requireActivity(), PayType.ALI_PAY, selectedProduct!!, sourceChooseMemorabilia, this@WalletDialog, expandMap = null, reportType = "popup", paySource = paySource)
                    }
                }
                // The second argument is 0 when wechatSelected is true and 1 otherwise, on every
                // branch above.
                reportPayEvent(selectedProduct!!.srcAmount.toDouble(),if(isWechatSelected())0 else 1)
                ServiceLocator.getService(IPayUIService::class.java)?.let {
                    // isdefault is true when the fragment is missing or of another type. Example:
                    // productId "p6", srcAmount 6.0 and a chosen item give {"isdefault":
                    // false,"productId": "p6","amount": 6.0}.
                    it.reportRevenueEvent(
                        TraceInfo(
                            "52005-0007",
                            AccountManager.getLoggedInUserId(),
                            it.getRevenueTraceId(),
                            happenTime = System.currentTimeMillis(),
                            srcPageId = "popup",
                            payChannel = if (isWechatSelected()) "weixin" else "zfb",
                            ext = "{\"isdefault\": ${
                                childFragmentManager.findFragmentByTag("ChargeListGridFragment")?.let {
                                    if (it is ChargeListGridFragment) {
                                        it.isDefaultSelected()
                                    } else {
                                        true
                                    }
                                } ?: true
                            },\"productId\": \"${selectedProduct?.productId}\",\"amount\": ${selectedProduct?.srcAmount}}",
                            cid = selectedProduct?.cid.toString()
                        )
                    )
                }
            }
        }
        //设置默认值
        defaultChargeFlag = true//默认选中时不进行埋点
        // The programmatic click is the default selection that defaultChargeFlag, set just above,
        // keeps from being reported.
        view?.findViewById<ConstraintLayout>(R.id.cl_wechat_pay)?.performClick()
    }

    /**
     * Subclasses override this to change the pay-event report.
     */
    protected open fun reportPayEvent(amount: Double,alipay: Int){
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("52005", "0007", amount.toString(), alipay.toString(), "1")
    }

    /**
     * Skipped once the fragment is detached; sends the charge-show event, then the amount-click
     * trace.
     */
    protected fun reportAmountClick(srcAmount: ProductInfo) {
        if(!isAdded)return
        reportChargeShow(srcAmount)
        ServiceLocator.getService(IPayUIService::class.java)?.let {
            it.reportRevenueEvent(
                TraceInfo(
                    "event_act_amount_click",
                    AccountManager.getLoggedInUserId(),
                    it.getRevenueTraceId(),
                    happenTime = System.currentTimeMillis(),
                    cid = srcAmount.cid.toString(),
                    productId = srcAmount.productId
                )
            )
        }
    }

    fun reportChargeShow(info: ProductInfo) {
        val map = HashMap<String, String>()
        map["key1"] = paySource.value.toString()
        map["key2"] = StatisticHelper.getEnterFrom().toString()
        map["key3"] = StatisticHelper.getEnterPage().toString()
        map["key4"] = StatisticHelper.getEnterPosition().toString()
        map["key5"] = StatisticHelper.getEnterScene().toString()
        // String.format uses the default locale, so 6.0 becomes "6.00" or, in some locales,
        // "6,00".
        map["key6"] = String.format("%.2f", info.srcAmount)
        map["key7"] = info.productId.toString()
        map["key8"] = StatisticHelper.getEnterExtra().toString()
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("52004", "0002", map)
    }

    /**
     * Same steps as the confirm button, but always PayType.GOOGLE_PLAY with reportType "page"; the
     * reports still read wechatSelected for the channel.
     */
    protected fun payWithSelectedProduct(){
        val listFragment = childFragmentManager.findFragmentByTag("ChargeListGridFragment") as? ChargeListGridFragment
        selectedProduct = listFragment?.getCurrentProductInfo()
        val sourceChooseMemorabilia = listFragment?.chargeSource ?: ChargeSource.WALLET_CHARGE
        if (selectedProduct == null) {
            ToastUtil.showShortToast(getString(com.dorvarex.velsanor.framework.R.string.please_select_payment_tier))
            return
        }
        listFragment?.markLastChargeInfo()

        LoadingDialogUtils.showLoadingDialog2(activity, 10000, false)
        ServiceLocator.getService(IPayUIService::class.java)?.pay(requireActivity(), PayType.GOOGLE_PLAY, selectedProduct!!, sourceChooseMemorabilia, this@WalletDialog, expandMap = null, reportType = "page", paySource = paySource)
        reportPayEvent(selectedProduct!!.srcAmount.toDouble(),if(isWechatSelected())0 else 1)
        ServiceLocator.getService(IPayUIService::class.java)?.let {
            it.reportRevenueEvent(
                TraceInfo(
                    "52005-0007",
                    AccountManager.getLoggedInUserId(),
                    it.getRevenueTraceId(),
                    happenTime = System.currentTimeMillis(),
                    srcPageId = "popup",
                    payChannel = if (isWechatSelected()) "weixin" else "zfb",
                    ext = "{\"isdefault\": ${
                        childFragmentManager.findFragmentByTag("ChargeListGridFragment")?.let {
                            if (it is ChargeListGridFragment) {
                                it.isDefaultSelected()
                            } else {
                                true
                            }
                        } ?: true
                    },\"productId\": \"${selectedProduct?.productId}\",\"amount\": ${selectedProduct?.srcAmount}}",
                    cid = selectedProduct?.cid.toString()
                )
            )
        }
    }

    protected fun updateVcTips(){
            if(showMoneyTips.isTrue()){
                view?.findViewById<TypeCompatTextView>(R.id.tv_vc_tips)?.visible()
            } else {
                view?.findViewById<TypeCompatTextView>(R.id.tv_vc_tips)?.gone()
            }
    }

    /**
     * Each call replaces every stored value; null is allowed for each hook. attachUserId must be
     * set before onViewCreated to reach fetchUserInfo.
     */
    fun setCallbacks(
        showGiftDialogCallback: Runnable?,
        callback: IPayCallback<String>?,
        showMoneyTips: Boolean?,
        cancelCallback: (() -> Unit)?,
        preHandlerCancelCallback: (() -> Boolean)?,
        attachUserId: Long,
        source: IPaySource,
        chargeRetainRefuseCallback: (() -> Unit)?,
        chargeRetainAcceptCallback: (() -> Boolean)?,
        dismissCallback: (() -> Unit)?
    ) {
        this.showGiftDialogCallback = showGiftDialogCallback
        this.preHandlerCancelCallback = preHandlerCancelCallback
        payCallback = callback
        this.showMoneyTips = showMoneyTips
        this.cancelCallback = cancelCallback
        this.attachUserId = attachUserId
        this.paySource = source
        this.chargeRetainRefuseCallback = chargeRetainRefuseCallback
        this.chargeRetainAcceptCallback = chargeRetainAcceptCallback
        this.dismissCallback = dismissCallback
    }

    @MessageBinding
    fun onEvent(close: CloseGiftDialogEvent) {
        dismissAllowingStateLoss()
    }

    fun setWechatSelected(selected: Boolean) {
        wechatSelected = selected
    }

    fun isWechatSelected(): Boolean {
        return wechatSelected
    }
}
