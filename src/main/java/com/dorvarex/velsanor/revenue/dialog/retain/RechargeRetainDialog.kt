/*
 * Shows a recharge offer dialog with a discount badge, its award items, a live product price and a
 * pulsing pay button, then starts a Google Play purchase for that product. When the view is
 * created, readArguments fills rechargeBean, and initView then parses the product, requests its
 * price, binds texts and builds the award layout. The pay button leads through payNow to
 * startGooglePay, whose success callback sets paySuccess and dismisses. The close button and
 * cancel both lead to reportDismiss, which passes the bean to RechargeRetainManager only if no
 * payment succeeded. The companion flag isShowing is true from onResume until onStop.
 */
package com.dorvarex.velsanor.revenue.dialog.retain

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Log2
import app.wallet.WalletEventReporter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.setHeight
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.gift.IRevenueConfigService
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainEfox
import com.dorvarex.velsanor.revenue.dialog.retain.manager.RechargeRetainManager
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainAwardConfig
import com.dorvarex.velsanor.revenue.dialog.retain.repo.RechargeRetainBean
import com.google.gson.Gson
import com.lorranex.turnover.abroad.pay.torlevel.GpProductDetails
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.yy.simpleui.util.SpannableUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pay.callback.ChargeCallback
import service.ServiceLocator

/**
 * 充值挽留弹窗
 */
class RechargeRetainDialog : BaseDialog() {

    /**
     * One flag is shared by every instance, so whichever instance last ran onResume or onStop sets
     * its value.
     */
    companion object {
        var isShowing = false
    }

    /**
     * Filled by readArguments. It stays null when arguments are missing or hold another Parcelable
     * type, and then the award list, discount badge and retain handling all see null.
     */
    var rechargeBean: RechargeRetainBean? = null
    /**
     * Parsed from rechargeBean.rechargeConfigJson. updatePrice and startGooglePay return early
     * while it is null.
     */
    private var productInfo: ProductInfo? = null

    /**
     * Only the purchase success callback sets this. reportDismiss reads it to skip retain handling
     * after a purchase.
     */
    private var paySuccess = false


    /**
     * Lazy, so the config is first read in initView. A null config or a null field falls back to
     * string resources.
     */
    private val efoxConfig by lazy {
        AppConfigV2.getObject(AppConfigKey.EFOX_RECHARGE_RETAIN, RechargeRetainEfox::class.java)
    }

    /**
     * 关闭弹窗
     */
    private fun onCloseClick(v: View?) {
        Log2.info("RechargeRetainDialog", "click close")
        // A direct dismiss does not go through onCancel, so this path reports the dismissal
        // itself.
        dismissAllowingStateLoss()
        reportDismiss()

    }

    /**
     * Runs on back press or an outside touch, both enabled in onStart. Together with onCloseClick,
     * each way of closing without paying reports once.
     */
    override fun onCancel(dialog: DialogInterface) {
        Log2.info("RechargeRetainDialog", "onCancel")
        reportDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            com.dorvarex.velsanor.commonresource.R.style.theme_popupdialog_style
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_recharge_retain, container, true)
    }

    override fun onResume() {
        isShowing = true
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Full width, with height wrapping the content.
        dialog?.window?.setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onStop() {
        isShowing = false
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // readArguments has to run before initView, because initView and every step after it read
        // rechargeBean.
        readArguments()
        initView()
    }

    private fun initList() {
        requireView().findViewById<RecyclerView>(R.id.rv_list).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(context)

        val adapter = object : BaseQuickAdapter<RechargeRetainAwardConfig, BaseViewHolder>(R.layout.view_recharge_retain_item) {

            override fun convert(helper: BaseViewHolder, item: RechargeRetainAwardConfig) {
                // A blank icon URL falls back to the bundled diamond drawable.
                if (!item.awardIcon.isBlank()) {
                    val imageView = helper.getView<ImageView>(R.id.iv_gift_item)
                    imageView.loadImage(item.awardIcon)
                } else {
                    helper.getView<ImageView>(R.id.iv_gift_item).setImageResource(com.dorvarex.velsanor.framework.R.drawable.ic_sv_diamond)
                }

                helper.setText(R.id.tv_gift_item, item.awardDesc)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rv_list).adapter = adapter

        rechargeBean?.apply {
            // More than three awards fixes the list height at 210dp so the rest scroll. For
            // example, five awards still take 210dp.
            if (list.size > 3) {
                requireView().findViewById<RecyclerView>(R.id.rv_list).setHeight(210.dpToPx())
            }
            adapter.setNewData(list)
        }
    }

    private fun updatePrice() {
        // Without a parsed product there is nothing to price, so the layout's default price text
        // stays.
        productInfo?: return


        // The price comes from the first returned product's formatted price. With no result it is
        // built from the configured currency symbol ("$" if none) and srcAmount to two decimals,
        // so srcAmount 4.99 with no symbol gives "$4.99" and a missing amount gives "$0.00".
        ServiceLocator.getService(IPayUIService::class.java)?.queryRealPrice(listOf(productInfo!!.productId)) { code, msg, result: List<GpProductDetails>? ->
            Log2.info("RechargeRetainDialog", "getPriceByGp $code $msg $result")
            val spanText = if (!result.isNullOrEmpty()) {
                result.get(0).formattedPrice()
            } else {
                val s = ServiceLocator.getService(IRevenueConfigService::class.java)
                val symbol = s?.getSrcCurrencySymbol().orElse("$")
                SpannableUtil.newInstance()
                    .append(symbol)
                    .append("%.2f".format(productInfo?.srcAmount ?: 0.0))
                    .build() ?: ""
            }

            // The callback may arrive on any thread and after the view is gone, so the text is set
            // on Main and only while a tv_price view exists and the fragment is added.
            lifecycleScope.launch(Dispatchers.Main) {
                if (view?.findViewById<View>(R.id.tv_price) != null && isAdded) {
                    requireView().findViewById<TypeCompatTextView>(R.id.tv_price).text = spanText
                }
            }
        }
    }

    /**
     * 未充值dismiss时触发挽留
     */
    private fun reportDismiss() {
        // After a successful payment the dialog dismisses without retain handling.
        if (!paySuccess) {
            RechargeRetainManager.handlePackageRetain(rechargeBean)
        }

    }

    private fun parseChargeJson() {
        // With no config JSON the method returns before the show event, so no show event is
        // reported.
        rechargeBean?.rechargeConfigJson?: return
        try {
            // On a parse failure the error is logged, productInfo stays null, and the show event
            // is still sent with a null cid.
            productInfo = Gson().fromJson(rechargeBean!!.rechargeConfigJson, ProductInfo::class.java)
            Log2.info("RechargeRetainDialog", "parseChargeJson $productInfo")
        } catch (err: Exception) {
            Log2.errorWithThrowable("RechargeRetainDialog", "parseChargeJson fail", err)
        }

        WalletEventReporter.reportRewardShow(productInfo?.cid, rechargeBean?.awardId)
    }

    private fun initView() {
        parseChargeJson()
        updatePrice()
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            onCloseClick(it)
        }
        requireView().findViewById<ConstraintLayout>(R.id.layout_pay_now).setOnClick {
            Log2.info("RechargeRetainDialog", "click pay now")
            WalletEventReporter.reportRewardClick(productInfo?.cid, rechargeBean?.awardId)
            payNow()
        }

        // Title and content come from remote config when present, otherwise from string resources.
        requireView().findViewById<TypeCompatTextView>(R.id.tv_title).text = efoxConfig?.limited_time_offer
            ?:getString(com.dorvarex.velsanor.framework.R.string.limited_time_offer)
        requireView().findViewById<TypeCompatTextView>(R.id.tv_content).text = efoxConfig?.discount_desc
            ?:getString(com.dorvarex.velsanor.framework.R.string.discount_desc)
        requireView().findViewById<TypeCompatTextView>(R.id.tv_price_action).text = getString(com.dorvarex.velsanor.framework.R.string.pay_now)
        // The badge appears only for a positive discount. For example, rechargeDiscount 20 shows
        // "20%" and "OFF" on a layout tilted 15 degrees; 0 or null leaves it hidden.
        if ((rechargeBean?.rechargeDiscount ?: 0) > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_price_off).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.layout_price_off).rotation = 15f

            requireView().findViewById<TypeCompatTextView>(R.id.tv_price_num_off).text =
                 "${rechargeBean?.rechargeDiscount}%"
            requireView().findViewById<TypeCompatTextView>(R.id.tv_price_off).text = "OFF"
        }

        // Two or more awards use the scrolling list, exactly one uses the large single layout, and
        // an empty list shows neither.
        rechargeBean?.let {
            if (it.list.size > 1) {
                initList()
            } else if (it.list.size == 1) {
                initSingleItem()
            }
        }

        startPayAnimation()
    }

    private fun initSingleItem() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_one).visibility = View.VISIBLE
        // Unlike the list items, a single item has no fallback icon, so a blank awardIcon is
        // passed to loadImage as is.
        rechargeBean?.list?.get(0)?.apply {
           requireView().findViewById<ImageView>(R.id.iv_big_item).loadImage(awardIcon)
            requireView().findViewById<TypeCompatTextView>(R.id.tv_big_item_content).text = awardDesc
        }
    }

    private fun readArguments() {
        arguments?.let {
            // The as? cast turns a Parcelable of any other type into null instead of throwing.
            rechargeBean = it.getParcelable<Parcelable>("key_data") as? RechargeRetainBean
            // A missing scene reads as 0. Each time the view is created, this show is recorded
            // with RechargeRetainManager.
            val scene = it.getInt("key_scene")
            RechargeRetainManager.recordRetainShow(scene)
            Log2.info("RechargeRetainDialog", "data=$rechargeBean $scene")
        }
    }

    /**
     * 充值支付
     */
    private fun startGooglePay() {
        productInfo?: return

        val extParams: MutableMap<String, String> = mutableMapOf()
        // The award id travels with the purchase as an extra, or an empty string when the bean or
        // id is missing.
        extParams["awardId"] = rechargeBean?.awardId?: ""
        ServiceLocator.getService(IPayUIService::class.java)?.pay(
            requireActivity(), PayType.GOOGLE_PLAY,
            productInfo!!,
            ChargeSource.OTHER_CHARGE,
            object : ChargeCallback() {

                // The recharge config refresh is requested first. Then the dialog is marked paid
                // and dismissed, and since a direct dismiss skips onCancel, no retain handling
                // follows.
                override fun onSuccess(result: String, payCallBackBean: PayCallBackBean?) {
                    super.onSuccess(result, payCallBackBean)
                    ServiceLocator.getService(
                        IPayUIService::class.java
                    )?.refreshRechargeConfigDelay()

                    paySuccess = true
                    dismissAllowingStateLoss()

                }

                // A failure only reaches the base callback, so the dialog stays open and the user
                // can retry or close it.
                override fun onFail(failCode: Int, failReason: String, payCallBackBean: PayCallBackBean?) {
                    super.onFail(failCode, failReason, payCallBackBean)
                }
            },
            expandMap = extParams,
            "gp",
            paySource = IPaySource.RETAIN_GIFT
        )
    }

    private fun startPayAnimation() {
        // Scales from full size to 90% around the center. It plays for 500ms, then reverses, and
        // repeats forever, so one shrink-and-grow pulse lasts one second.
        val scale = ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 500
        scale.interpolator = AccelerateInterpolator()
        scale.repeatCount = ScaleAnimation.INFINITE
        scale.repeatMode = ScaleAnimation.REVERSE
        requireView().findViewById<ConstraintLayout>(R.id.layout_pay).startAnimation(scale)
    }


    private fun payNow() {
        // The only purchase route from the pay button, which uses Google Play.
        startGooglePay()
    }
}
