/*
 * Shows a bottom-anchored dialog that lists purchasable VIP products, a banner of promotional
 * images and the selected product's subscription text, and starts a purchase for the chosen
 * product. initView wires everything: cached products from WalletCache appear at once, the view
 * model reloads the list, and onProductListResult preselects a product and refreshes the
 * description. Tapping a product either opens an H5 charge dialog or asks the view model for a
 * Google Play purchase. Outcomes arrive at the shared payResultCallback, which reports analytics
 * events and forwards to the caller's payCallback. setChargeParams and setPayCallback must be
 * called before a product is tapped, or purchases are silently skipped.
 */
package com.dorvarex.velsanor.revenue.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pay.callback.ChargeCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClick as safeClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.banner.CBPageChangeListener
import com.dorvarex.velsanor.framework.widget.banner.ConvenientBanner
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.adapter.MemberSubscribeAdapter
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.dorvarex.velsanor.revenue.api.vip.IVipUIService
import com.dorvarex.velsanor.revenue.pay.wallet.WalletCache
import com.dorvarex.velsanor.revenue.viewmodel.MemberSubcribeViewModel
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import log.Logger
import org.json.JSONObject
import app.revenue.isSubscriptionVip
import service.ServiceLocator
import tv.athena.util.common.SizeUtils
import app.vip2.isVipAutoRenew

class MemberSubscribeDialog : BaseDialog() {
    /**
     * Created in initView; supplies the product list LiveData and performs the purchase calls.
     */
    private var viewModel: MemberSubcribeViewModel? = null
    /**
     * Caller's listener for purchase results; while it is null, both purchase entry points return
     * without paying.
     */
    private var payCallback: IPayCallback<String>? = null
    /**
     * Guards the "0001" exposure event so it is sent once per dialog instance, the first time a
     * product is selected.
     */
    private var exposureReported = false

    // dismiss 回调
    private var onDismissCallback: (() -> Unit)? = null

    private var chargeSource: ChargeSource? = null
    /**
     * Zero-based index of the selected product; it is reported as a one-based position string.
     */
    private var selectedIndex: Int = 0
    private var selectedProduct: ProductInfo? = null
    /**
     * When true, tapping a product pays at once and the pay channel view is hidden; when false,
     * taps only select and payment starts from SubscribePayView.
     */
    private var payEnabled: Boolean = true
    private var from: String = ""
    /**
     * Substring used to choose the first banner page; an empty value keeps page 0.
     */
    private var showIndex: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.framework.R.style.BottomVipDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A transparent window background lets the inflated layout's own shape and corners show.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.attributes!!.windowAnimations = com.dorvarex.velsanor.commonresource.R.style.DialogAnimation
        }

        // Inflated without a parent, so the window size set in onStart decides the final width and
        // height.
        return inflater.inflate(R.layout.dialog_member_subscribe, null)
    }

    /**
     * Pairs with the attach call in onResume; the dismiss callback is cleared after running so it
     * fires at most once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.info("MemberSubscribeDialog", "onDismiss")
        ServiceLocator.getService(IPayUIService::class.java)?.apply {
            onChargeListDetach()
        }
        // 调用 dismiss 回调
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    override fun onResume() {
        super.onResume()
        ServiceLocator.getService(IPayUIService::class.java)?.apply {
            onChargeListAttach()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; together with BOTTOM gravity the
        // dialog spans the screen width at the bottom. This is done in onStart, when the dialog
        // window exists.
        window.setLayout(-1, -2)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getDialogTag(): String = "MemberSubscribeDialog"

    /**
     * One shared instance serves every attempt; position and payChannel are overwritten before
     * each purchase, so reports describe the most recently started attempt.
     */
    private val payResultCallback = object : ChargeCallback() {
        var position: String = ""
        var payChannel: String = ""

        override fun onPayStart() {
            payCallback?.onPayStart()
        }

        override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {}

        // Reports event "30500"/"0002" with result "1"; typeName is formattedPrice when non-empty,
        // otherwise srcAmount as text, and the property is "1" for a subscription product, "2"
        // otherwise. Reporting sits in a try, so a null selectedProduct or a reporting error never
        // stops the loading dismissal, dialog close and forwarding.
        override fun onSuccess(result: String, bean: PayCallBackBean?) {
            try {
                val product = selectedProduct!!
                val isSubscription = isSubscriptionVip(product)
                val typeName = if (!product.formattedPrice.isNullOrEmpty()) {
                    product.formattedPrice
                } else {
                    "${product.srcAmount}"
                }
                val wellatoProperty = if (isSubscription) "1" else "2"
                ServiceLocator.getService(IWellato::class.java)?.apply {
                    sendEvent(
                        "30500",
                        "0002",
                        *arrayOf(
                            from,
                            position,
                            payChannel,
                            "1",
                            typeName,
                            wellatoProperty
                        )
                    )
                }
            } catch (ignored: Exception) {

            }
            LoadingDialogUtils.dismissLoadingDialog2(context)
            dismissAllowingStateLoss()
            payCallback?.onSuccess(result, bean)
        }

        // Same report with result "2", but the dialog stays open so the user can pick again.
        override fun onFail(code: Int, reason: String, bean: PayCallBackBean?) {
            try {
                val product = selectedProduct!!
                val isSubscription = isSubscriptionVip(product)
                val typeName = if (!product.formattedPrice.isNullOrEmpty()) {
                    product.formattedPrice
                } else {
                    "${product.srcAmount}"
                }
                val wellatoProperty = if (isSubscription) "1" else "2"
                ServiceLocator.getService(IWellato::class.java)?.apply {
                    sendEvent(
                        "30500",
                        "0002",
                        *arrayOf(
                            from,
                            position,
                            payChannel,
                            "2",
                            typeName,
                            wellatoProperty
                        )
                    )
                }
            } catch (ignored: Exception) {

            }
            LoadingDialogUtils.dismissLoadingDialog2(context)
            payCallback?.onFail(code, reason, bean)
        }
    }

    /**
     * 更新 banner
     */
    fun updateBanner(imageUrls: List<String>) {
        val imageAry = intArrayOf(
            R.drawable.bg_member_subscribe_indicator_un_sel,
            R.drawable.bg_member_subscribe_indicator_sel
        )
        // Builds the pages with 3dp indicators and automatic turning every 5000 ms.
        val banner = requireView().findViewById<ConvenientBanner<String>>(R.id.banner)
            .setPages({ createBannerHolder() }, imageUrls)
            .setPageIndicator(imageAry, SizeUtils.dp2px(3F))
            .startTurning(5000)
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)

        val imageViews = ArrayList<ImageView>()

        banner.setOnPageChangeListener(object : CBPageChangeListener(imageViews, null) {
            // Derives a page name from the URL between the first "/" and the first ".", with
            // digits removed: "img/vip12.png" gives "vip". If "." is missing or comes before "/",
            // substring throws and the catch skips the report.
            override fun onPageSelected(position: Int) {
                try {
                    val url = imageUrls[position]
                    val index = url.indexOf("/")
                    val lastIndex = url.indexOf(".")
                    val indexName = url.substring(index + 1, lastIndex).replace(Regex("\\d+"), "")

                    ServiceLocator.getService(IWellato::class.java)?.apply {
                        sendEvent("30500", "0003", from, indexName)
                    }
                } catch (ignored: Throwable) {

                }
            }

        })

        // A single image stops turning and looping and hides the dots; several images move the
        // dots 13dp up from the bottom; an empty list takes neither branch.
        if (imageUrls.size == 1) {
            requireView().findViewById<ConvenientBanner<String>>(R.id.banner).stopTurning()
            requireView().findViewById<ConvenientBanner<String>>(R.id.banner).setCanLoop(false)
            requireView().findViewById<ConvenientBanner<String>>(R.id.banner).setPointViewVisible(false)
        } else if (imageUrls.size > 1) {
            requireView().findViewById<ConvenientBanner<String>>(R.id.banner)
                .setPageIndicatorMarginBottom(SizeUtils.dp2px(13F))
        }
    }

    /**
     * 设置充值参数
     */
    fun setChargeParams(chargeSource: ChargeSource, from: String, showIndex: String) {
        // Only stores values; chargeSource must be non-null before a purchase can start.
        this.chargeSource = chargeSource
        this.from = from
        this.showIndex = showIndex
    }

    /**
     * 更新订阅说明文本
     */
    private fun updateSubscriptionDesc() {
        // Returns at once when nothing is selected.
        val product = selectedProduct ?: return
        var subscription = false
        var desc: String = ""
        try {
            // Reads the "subscription" flag and subscribeModule.introduce from the product's
            // expand JSON; malformed JSON leaves false and an empty text, which hides the
            // description view.
            val json = JSONObject(product.expand)
            subscription = json.optBoolean("subscription", false)
            desc = json.optJSONObject("subscribeModule")?.optString("introduce") ?: ""
        } catch (ignored: Exception) {

        }
        // The auto-renew state is only logged here; visibility depends solely on whether desc is
        // empty.
        val isCurrentUserSubscriptionVip = isVipAutoRenew()
        Logger.info(
            "MemberSubscribeDialog",
            "subscription:$subscription isCurrentUserSubscriptionVip:$isCurrentUserSubscriptionVip"
        )
        view?.findViewById<TypeCompatTextView>(R.id.tv_subscription_desc)
            ?.setVisibility(if (TextUtils.isEmpty(desc)) View.GONE else View.VISIBLE)
        view?.findViewById<TextView>(R.id.tv_subscription_desc)?.text = desc
        if (!exposureReported) {
            exposureReported = true
            // The exposure property is taken from the JSON flag, while the purchase reports use
            // isSubscriptionVip.
            val wellatoProperty = if (subscription) "1" else "2"
            val typeName = if (!product.formattedPrice.isNullOrEmpty()) {
                product.formattedPrice
            } else {
                "${product.srcAmount}"
            }
            ServiceLocator.getService(IWellato::class.java)?.apply {
                sendEvent("30500", "0001", from, wellatoProperty, typeName)
            }
        }
    }

    private fun initView() {
        viewModel = ViewModelProviders.of(this).get(MemberSubcribeViewModel::class.java)
        val adapter = MemberSubscribeAdapter()
        adapter.setOnClickListener(object : MemberSubscribeAdapter.OnClickListener {
            override fun clickItem(position: Int, item: ProductInfo) {
                // Selection and description update on every tap, even when payment is disabled or
                // parameters are missing.
                selectedIndex = position
                selectedProduct = item
                // 更新订阅描述
                updateSubscriptionDesc()

                if (payEnabled) {
                    if (chargeSource == null || payCallback == null || selectedProduct == null) {
                        //没有操作价格或者支付
                        return
                    }
                    // One-based position, so the third card reports "3".
                    val position = (selectedIndex + 1).toString()
                    // Remote config flag vipChargeDialogH5; a missing config or key counts as
                    // false.
                    val payConfig = AppConfigV2.getJsonObject(AppConfigKey.IM_PAY_CHARGE_PRODUCT_INFO)
                    val useDialog = payConfig?.optBoolean(
                        "vipChargeDialogH5",
                        false
                    ) ?: false
                    Logger.info("MemberSubscribeDialog", "useDialog:$useDialog")
                    payResultCallback.position = position
                    // If handleH5Charge returns true, the shared callback is registered as an
                    // intercept with an empty channel and Google Play is skipped; if it returns
                    // false or the service is absent, the code falls through to Google Play with
                    // channel "3".
                    if (useDialog) {
                        val iPayUIService = ServiceLocator.getService(IPayUIService::class.java)
                        val showChargeDialog = iPayUIService
                            ?.handleH5Charge(requireActivity(), selectedProduct!!, 1) ?: false
                        if (showChargeDialog) {
                            payResultCallback.payChannel = ""
                            iPayUIService?.addInterceptCallback(payResultCallback)
                            Logger.info("MemberSubscribeDialog", "use h5 dialog")
                            return
                        }
                    }
                    payResultCallback.position = position
                    payResultCallback.payChannel = "3"
                    viewModel?.subscribeMember(
                        requireActivity(),
                        PayType.GOOGLE_PLAY,
                        selectedProduct!!,
                        chargeSource!!,
                        payResultCallback
                    )
                }
            }
        })

        requireView().findViewById<RecyclerView>(R.id.subscribe_list)
            .setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        requireView().findViewById<RecyclerView>(R.id.subscribe_list).adapter = adapter

        // Cached products display at once; otherwise a loading dialog stays up until
        // onProductListResult dismisses it. The list is reloaded in both cases.
        if (WalletCache.instance.productList?.isNotEmpty().isTrue) {
            adapter.setNewData(WalletCache.instance.productList ?: arrayListOf())
        } else {
            LoadingDialogUtils.showLoadingDialog2(context)
        }
        viewModel?.loadProductList()
        // Observed with the dialog as lifecycle owner, so results stop arriving once its lifecycle
        // is destroyed.
        viewModel?.productList?.observe(this, Observer {
            onProductListResult(this, adapter, it)
        })

        requireView().findViewById<ImageView>(R.id.iv_close)
            .safeClick { dismiss() }

        // 更新 banner
        val vipAdImageList = ServiceLocator.getService(IVipUIService::class.java)?.getVipImageList()
        if (vipAdImageList != null) {
            updateBanner(vipAdImageList)
        }

        if (payEnabled) {
            requireView().findViewById<SubscribePayView>(R.id.subscribe_pay_container)
                ?.setGone()
        } else {
            requireView().findViewById<SubscribePayView>(R.id.subscribe_pay_container)
                ?.setVisible()
        }

        requireView().findViewById<SubscribePayView>(R.id.subscribe_pay_container).apply {
            setPayChannelCallback(object : SubscribePayView.IPayChannelCallback {
                override fun onPayChannel(payType: PayType) {
                    // Maps ALI_PAY to "1", WECHAT_PAY to "2" and every other type to an empty
                    // channel string.
                    if (chargeSource == null || payCallback == null || selectedProduct == null) {
                        //没有操作价格或者支付
                        return
                    }
                    val position = (selectedIndex + 1).toString()
                    val payChannel = when (payType) {
                        PayType.ALI_PAY -> "1"
                        PayType.WECHAT_PAY -> "2"
                        else -> ""
                    }
                    payResultCallback.position = position
                    payResultCallback.payChannel = payChannel
                    viewModel?.subscribeMember(
                        activity!!,
                        payType,
                        selectedProduct!!,
                        chargeSource!!,
                        payResultCallback
                    )
                    // Unlike the list-tap path, the dialog closes right after the purchase
                    // request, before any result arrives.
                    dismiss()
                }
            })
        }

        // The banner's view pager is stretched to MATCH_PARENT height so pages fill the banner
        // area.
        val layoutParams = requireView().findViewById<ConvenientBanner<String>>(R.id.banner)
            .getViewPager().layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        requireView().findViewById<ConvenientBanner<String>>(R.id.banner)
            .getViewPager().layoutParams = layoutParams
        // Picks the first image URL containing showIndex: with showIndex "vip2" and ["a/vip1.png",
        // "a/vip2.png"] the start page is 1. With no match the start page is 0.
        var index = 0
        if (!vipAdImageList.isNullOrEmpty() && showIndex != "") {
            for (i in vipAdImageList.indices) {
                if (vipAdImageList[i].contains(showIndex)) {
                    index = i
                    break
                }
            }
        }
        requireView().findViewById<ConvenientBanner<String>>(R.id.banner)
            .getViewPager().currentItem = index
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs once in onDismiss and is then cleared.
     */
    fun setOnDismissCallback(callback: (() -> Unit)?) {
        this.onDismissCallback = callback
    }

    /**
     * Must be set before a product is tapped; without it purchase attempts return early.
     */
    fun setPayCallback(payCallback: IPayCallback<String>) {
        this.payCallback = payCallback
    }

    companion object {
        /**
         * Always dismisses the loading dialog and overwrites the cache, so a null result also
         * clears WalletCache. A null result leaves the adapter unchanged; an empty list is shown
         * without changing the selection.
         */
        private fun onProductListResult(
            dialog: MemberSubscribeDialog,
            adapter: MemberSubscribeAdapter,
            productListResult: ProductListResult?
        ) {
            LoadingDialogUtils.dismissLoadingDialog2(dialog.context)
            WalletCache.instance.productList = productListResult?.productInfoList
            val list = productListResult?.productInfoList
            if (productListResult != null && list != null) {
                if (list.isNotEmpty()) {
                    val isCurrentVip = isVipAutoRenew()
                    // Preselects the first product whose subscription kind differs from the user's
                    // current auto-renew state. For example, an auto-renewing user lands on the
                    // first non-subscription product. When none differs, the first product is used.
                    var index = list.indexOfFirst { isSubscriptionVip(it) != isCurrentVip }.coerceAtLeast(0)
                    Logger.info(
                        "MemberSubscribeDialog",
                        "select index:$index isSubscriptionVip:${isCurrentVip}"
                    )
                    adapter.selectedPosition = index

                    // The dialog's selection mirrors the adapter's, so the pay channel view can
                    // buy the preselected product without a tap. Refreshing the description also
                    // sends the exposure event for it.
                    dialog.selectedProduct = list[index]
                    dialog.selectedIndex = index
                    dialog.updateSubscriptionDesc()
                }
                adapter.setNewData(list)
            }
        }

        /**
         * Factory passed to setPages in updateBanner to create page holders.
         */
        private fun createBannerHolder() = BannerHolder()
    }
}
