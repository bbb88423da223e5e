package pay

import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

/**
 * Wraps the caller's pay callback with the order the purchase belongs to, so that the purchase
 * can be reported to the server (GpReporter.reportPurchase): [outOrderId] is the app's order id,
 * [contractId] the order's expand, [outTransFee] the currency type and [moduleId] the used
 * channel; [scene] is the payload the purchase carries. Every callback goes on to [payCallback].
 */
class PayCallbackAdapter(
    private val payCallback: IPayCallback<PurchaseInfo>?,
    val productId: String,
    val scene: String,
    val outOrderId: String,
    val outTransFee: Int,
    val moduleId: Int,
    val contractId: String,
) : IPayCallback<PurchaseInfo> {

    fun payGateOrderId(): String = outOrderId

    fun currencyType(): Int = outTransFee

    fun usedChannel(): Int = moduleId

    fun expand(): String = contractId

    override fun onPayStart() {
        payCallback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
        payCallback?.onPayStatus(status, payCallBackBean)
    }

    override fun onSuccess(result: PurchaseInfo?, payCallBackBean: PayCallBackBean?) {
        payCallback?.onSuccess(result, payCallBackBean)
    }

    override fun onFail(code: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
        payCallback?.onFail(code, failReason, payCallBackBean)
    }
}
