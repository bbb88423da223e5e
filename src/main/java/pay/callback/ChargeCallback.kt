/*
 * Payment callback that only logs each event through Log2 and changes no state. Because the class
 * is open, a subclass can override single callbacks and keep this logging for the rest.
 */
package pay.callback

import app.log2.Log2
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

open class ChargeCallback : IPayCallback<String> {
    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        Log2.error("ChargeCallback", "showFlippedChatPayDialog onPayStatus: ${status}")
    }

    override fun onPayStart() {
        Log2.info("ChargeCallback", "showFlippedChatPayDialog onPayStart")
    }

    override fun onFail(code: Int, failReason: String, bean: PayCallBackBean?) {
        // bean is optional, so its purchase status is logged as null when no bean is passed.
        Log2.error("ChargeCallback", "showFlippedChatPayDialog onPayFail: code=${code}, reason=${failReason}, status:${bean?.purchaseStatus}")
    }

    override fun onSuccess(result: String, bean: PayCallBackBean?) {
        // Logs the result string and the whole bean through its toString.
        Log2.error("ChargeCallback", "showFlippedChatPayDialog success: ${result},payCallBackBean:${bean}")
    }
}
