/*
 * Shows a bottom-anchored dialog when no free chat messages remain, offering a diamond top-up or a
 * VIP purchase. newInstance stores a JSON string and a receiver uid in the arguments.
 * onViewCreated reads them, parses the button texts on an IO coroutine, applies them on the main
 * thread and wires the two buttons. Each button shows a loading dialog, fetches a product list
 * from IPayUIService, picks a product by a MaleFreeMsgConfig cid or else the cheapest one, and
 * starts a Google Play payment. Diamond payments report to this dialog's own IPayCallback methods,
 * VIP payments to an inline ChargeCallback, and onDestroy notifies the recharge-retain service.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R as ImR
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.ui.chat.bean.MaleFreeMsgConfig
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.dorvarex.velsanor.revenue.api.retain.IRechargeRetainService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pay.callback.ChargeCallback
import service.ServiceLocator
import tv.athena.util.AppContext
import app.log2.Log2

/**
 * 没有免费消息时弹出的充值弹窗，可充值钻石或开通会员
 */
class NoFreeMsgDialog : BaseDialog(), IPayCallback<String> {

    /**
     * Obtained from the host activity's ViewModel store in onViewCreated, so it is null until the
     * view has been created.
     */
    var viewModel: ChatBusinessViewModel? = null

    /**
     * Receiver uid read from the arguments, or 0 when there are none; every tracking event sends
     * it as a string.
     */
    private var uid = 0L

    private var logTag = "NoFreeMsgDialog"

    companion object {

        /**
         * Uses the same keys that onViewCreated reads back, and the arguments Bundle is kept when
         * the fragment is recreated.
         */
        fun newInstance(jsonStr: String, receiverUid: Long): NoFreeMsgDialog {
            val arguments = Bundle()
            arguments.putString("bundle_key_json", jsonStr)
            arguments.putLong("bundle_key_uid", receiverUid)
            val dialog = NoFreeMsgDialog()
            dialog.arguments = arguments
            return dialog
        }

    }


    /**
     * Loaded on first access from the remote app config; when it is null, the cid lookups in both
     * purchase paths compare against null.
     */
    private val config: MaleFreeMsgConfig? by lazy {
        AppConfigV2.getObject(AppConfigKey.MALE_FREE_MSG_CONFIG, MaleFreeMsgConfig::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Common_Dialog_Fullscreen_BottomToTop)
    }

    override fun onStart() {
        super.onStart()
        // The dialog is 40dp narrower than the screen, e.g. a 1080px screen at density 3 gives
        // 1080 − 120 = 960px.
        val wm = ScreenUtils.getWidthPixels() - dpToPx(40)
        // 设置宽度
        dialog?.window?.setLayout(wm, WindowManager.LayoutParams.WRAP_CONTENT)
        //设置显示位置
        dialog?.window?.setGravity(Gravity.BOTTOM)
        //设置是否可以取消
        dialog?.setCancelable(true)
        //设置点击空白处是否可以关闭对话框
        dialog?.setCanceledOnTouchOutside(true)
        // Margins need MarginLayoutParams, and the safe cast yields null for any other type, in
        // which case setMargins is skipped; the 40dp bottom margin lifts the card off the screen's
        // bottom edge.
        val params = dialog?.window?.decorView?.findViewById<View>(android.R.id.content)?.layoutParams as? ViewGroup.MarginLayoutParams
        params?.setMargins(0, 0, 0, dpToPx(40))
        // Writing the params back makes the view request a new layout so the margin takes effect.
        dialog?.window?.decorView?.findViewById<View>(android.R.id.content)?.layoutParams = params
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so its root layout params are not used; the
        // window size set in onStart controls the width.
        return LayoutInflater.from(context).inflate(ImR.layout.dialog_no_free_msg, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(ImR.id.close_btn).setOnClickListener {
            dismiss()
        }
        // Scoping to the activity returns the same ChatBusinessViewModel instance that other
        // fragments of that activity get.
        viewModel = ViewModelProviders.of(requireActivity()).get(ChatBusinessViewModel::class.java)
        uid = arguments?.getLong("bundle_key_uid") ?: 0
        // Sent each time the view is created; the button clicks below send the same uid with a
        // fourth argument, "1" for diamonds and "2" for VIP.
        ServiceLocator.getService<IWellato>()?.sendEvent("18001", "0001", uid.toString())
        // Runs in lifecycleScope, so the coroutine is cancelled with the fragment's lifecycle;
        // views are only touched inside the Main block.
        lifecycleScope.launch(Dispatchers.IO) {
            val jsonStr = arguments?.getString("bundle_key_json")
            try {
                // A missing or empty JSON string leaves the layout's default texts in place.
                if (TextUtils.isEmpty(jsonStr)) {
                    return@launch
                }
                // Keys such as "btn1Text.1" are flat key names, not nested paths; malformed JSON
                // throws here and is only logged by the catch below.
                val json = JSONObject(jsonStr)
                val tips = json.optString("popText") ?: ""
                val btn1Text1 = json.optString("btn1Text.1") ?: ""
                val btn1Text2 = json.optString("btn1Text.2") ?: ""
                val btn1Text3 = json.optString("btn1Text.3") ?: ""
                val btn2Text1 = json.optString("btn2Text.1") ?: ""
                val btn2Text2 = json.optString("btn2Text.2") ?: ""

                withContext(Dispatchers.Main) {
                    // Reads the fragment's current view instead of the captured parameter, so if
                    // the view is gone by then, the safe calls skip every update.
                    this@NoFreeMsgDialog.view?.findViewById<TypeCompatTextView>(ImR.id.tv_tips)?.text = tips
                    this@NoFreeMsgDialog.view?.findViewById<TypeCompatTextView>(ImR.id.tv_paid_diamond)?.text = btn1Text1
                    this@NoFreeMsgDialog.view?.findViewById<TypeCompatTextView>(ImR.id.tv_price)?.text = btn1Text2
                    this@NoFreeMsgDialog.view?.findViewById<TypeCompatTextView>(ImR.id.tv_price_ext)?.text = btn1Text3
                    this@NoFreeMsgDialog.view?.findViewById<TypeCompatTextView>(ImR.id.tv_open_vip)?.text = btn2Text1
                    this@NoFreeMsgDialog.view?.findViewById<TypeCompatTextView>(ImR.id.tv_open_vip_tips)?.text = btn2Text2
                }
            } catch (e: Exception) {
                Log2.error(logTag, "parse error ${e.message}")
            }
        }
        view.findViewById<LinearLayout?>(ImR.id.ll_diamond)?.setOnClickWithNetworkCheck {
            Log2.info(logTag, "ll_diamond")
            chargeDiamond()
            ServiceLocator.getService<IWellato>()?.sendEvent("18001", "0002", uid.toString(), "1")
        }
        view.findViewById<LinearLayout?>(ImR.id.ll_vip)?.setOnClickWithNetworkCheck {
            Log2.info(logTag, "ll_vip")
            purchaseVip()
            ServiceLocator.getService<IWellato>()?.sendEvent("18001", "0002", uid.toString(), "2")
        }
    }


    /**
     * The VIP product is the one whose cid equals config.vipCid, otherwise the one with the
     * smallest srcAmount; e.g. no match among srcAmount 9.99 and 4.99 picks 4.99. A product-lookup
     * failure closes the dialog, but a fetch or payment failure only shows a toast and leaves it
     * open.
     */
    private fun purchaseVip() {
        LoadingDialogUtils.showLoadingDialog2(context)
        ServiceLocator.getService<IPayUIService>()?.getVipItemList(object : ITurnOverResult<ProductListResult> {
            override fun onSuccess(result: ProductListResult) {

                // 没有找到配置的 vipCid 对应的套餐时，取 srcAmount 最小的作为兜底
                val targetVipProduct = result.productInfoList.firstOrNull { it.cid == config?.vipCid }
                        ?: result.productInfoList.minByOrNull { it.srcAmount }
                Log2.info(logTag, "getVipProductList product size:" + result.productInfoList.size + " " + targetVipProduct?.cid)
                // Both lookups yield null only when productInfoList is empty.
                if (targetVipProduct == null) {
                    Log2.error(logTag, "error finding product")
                    LoadingDialogUtils.dismissLoadingDialog2(context)
                    dismissAllowingStateLoss()
                    return
                }
                // Stops here if the host activity is finishing, before payAndVipSubscript is
                // called.
                if (activity?.isFinishing.isTrueBoolean()) return
                activity?.let {
                    // Results go to the inline ChargeCallback below, tagged with the
                    // VIP_NO_FREE_MSG_DIALOG source, and not to this dialog's IPayCallback
                    // overrides.
                    ServiceLocator.getService<IPayUIService>()?.payAndVipSubscript(it, PayType.GOOGLE_PLAY, targetVipProduct, ChargeSource.OTHER_CHARGE, IPaySource.VIP_NO_FREE_MSG_DIALOG, object : ChargeCallback() {

                        override fun onSuccess(result: String, bean: PayCallBackBean?) {
                            ToastUtil.showShortToast(AppContext.get().getString(FrameworkR.string.revenue_buyvip_success))
                            LoadingDialogUtils.dismissLoadingDialog2(context)
                            dismissAllowingStateLoss()
                        }

                        // The dialog stays open, so the user can retry or pick the diamond option.
                        override fun onFail(code: Int, failReason: String, bean: PayCallBackBean?) {
                            LoadingDialogUtils.dismissLoadingDialog2(context)
                            Log2.info(logTag, "onFail $code $failReason")
                            ToastUtil.showShortToast(failReason)
                        }

                        override fun onPayStart() {
                            Log2.info(logTag, "onPayStart")
                        }

                        override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
                            Log2.info(logTag, "onPayStatus $status")
                        }
                    })
                }
            }

            override fun onFail(code: Int, failReason: String?) {
                Log2.info(logTag, "getProductList fail,code:$code,failReason:$failReason")
                LoadingDialogUtils.dismissLoadingDialog2(context)
                ToastUtil.showShortToast(failReason)
            }

        })
    }

    /**
     * If the recharge config says this is a first recharge, the product with firstChargeDiamondCid
     * is used, otherwise the one with diamondCid. With no match, the cheapest product is taken,
     * ranked by showAmount, or by srcAmount when showAmount is exactly 0.0. E.g. items (show 0.0,
     * src 5) and (show 3, src 10) rank as 5 and 3, so the second is chosen.
     */
    private fun chargeDiamond() {
        LoadingDialogUtils.showLoadingDialog2(context, 10000L, false)
        ServiceLocator.getService<IPayUIService>()?.getProductItemList(object : ITurnOverResult<ProductListResult> {
            override fun onSuccess(result: ProductListResult) {
                val recharge =
                        ServiceLocator.getService<IPayUIService>()?.getRechargeConfig()

                // recharge is null when the service is absent; isTrue() is applied to the nullable
                // value.
                val isFirstCharge = recharge?.isFirstRecharge.isTrue()

                result.productInfoList.forEach {
                    Log2.info(logTag, "item:" + it.cid + " " + it.showAmount + " " + it.srcAmount + " " + it.formattedPrice)
                }
                val targetProduct = result.productInfoList.find {
                    if (isFirstCharge) {
                        it.cid == config?.firstChargeDiamondCid
                    } else {
                        it.cid == config?.diamondCid
                    }
                } ?: result.productInfoList.minByOrNull {
                    // The selector is only called when there are at least two products, and then
                    // once for each product, so this line may log several times.
                    Log2.info(logTag, "not found product. minByOrNull product")
                    if (it.showAmount == 0.0) it.srcAmount else it.showAmount
                }
                Log2.info(logTag, "chargeDiamond product size:" + result.productInfoList.size + " " + targetProduct?.cid + " " + isFirstCharge + " " + targetProduct?.showAmount)
                // This branch is taken only when productInfoList is empty, and it closes the
                // dialog as well as the loading indicator.
                if (targetProduct == null) {
                    Log2.error(logTag, "error finding product")
                    LoadingDialogUtils.dismissLoadingDialog2(context)
                    dismissAllowingStateLoss()
                    return
                }
                // Pays from the top activity that is not destroyed, not from this fragment's
                // activity. Results come back through this dialog's IPayCallback overrides via
                // this@NoFreeMsgDialog.
                BasicConfig.getNotDestroyedTopActivity()?.also {
                    ServiceLocator.getService<IPayUIService>()?.pay(it, PayType.GOOGLE_PLAY, targetProduct, ChargeSource.OTHER_CHARGE, this@NoFreeMsgDialog, null, "page", paySource = IPaySource.IM_NO_FREE_MSG)

                }
            }

            // Shows a generic request-failure string rather than failReason, and the dialog stays
            // open.
            override fun onFail(code: Int, failReason: String?) {
                Log2.info(logTag, "拉取充值列表失败！${failReason}，code=${code}")
                ToastUtil.showToastRes(FrameworkR.string.revenue_request_fail)
                LoadingDialogUtils.dismissLoadingDialog2(context)
            }

        })
    }


    /**
     * Result for diamond payments started in chargeDiamond. dismissAllowingStateLoss avoids the
     * exception that a plain dismiss throws if the result arrives after the state has been saved.
     */
    override fun onSuccess(result: String?, bean: PayCallBackBean?) {
        Log2.error(logTag, "onSuccess $result")
        ToastUtil.showShortToast(result)
        LoadingDialogUtils.dismissLoadingDialog2(context)
        dismissAllowingStateLoss()
    }

    override fun onPayStart() {
        Log2.error(logTag, "onPayStart")
    }

    /**
     * A failed diamond payment shows a toast with the reason and leaves the dialog open so the
     * user can try again.
     */
    override fun onFail(code: Int, result: String?, bean: PayCallBackBean?) {
        Log2.error(logTag, "onFail $code $result")
        ToastUtil.showShortToast(result)
        LoadingDialogUtils.dismissLoadingDialog2(context)
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        Log2.error(logTag, "onPayStatus $status")
    }

    fun getTagName(): String {
        return logTag
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs on every destroy, whatever closed the dialog: a successful purchase, the close button,
     * back or an outside touch.
     */
    override fun onDestroy() {
        super.onDestroy()
        ServiceLocator.getService<IRechargeRetainService>()?.handleCloseNoFreeMsgDialog()
    }
}
