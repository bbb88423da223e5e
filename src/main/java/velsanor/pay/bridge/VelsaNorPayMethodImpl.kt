/*
 * Adapts the app's IVelsaNorPayMethod calls onto the Turnover ITorleVelMethod pay service,
 * covering purchases, pending purchase reports, hang-job clearing and price queries. Most methods
 * forward their arguments to that service, converting types where the two interfaces differ.
 * Pending-report events go to the caller's lambdas first and then to the IM chat service found
 * through AxisService. addPendingReportListener registers its listener and then asks the service
 * to report pending orders.
 */
package velsanor.pay.bridge

import android.app.Activity
import android.content.Context
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.api.IVelsaNorPayMethod
import com.dorvarex.velsanor.revenue.api.events.PendingReportData
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.abroad.pay.torlevel.GpProductDetails
import com.lorranex.turnover.abroad.pay.torlevel.IPriceResult
import com.lorranex.turnover.abroad.pay.torlevel.ITorleVelMethod
import com.lorranex.turnover.abroad.pay.torlevel.RealPrice
import com.lorranex.turnover.abroad.pay.torlevel.listener.IPendingReportListener
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.IResult
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import proto.PurchaseReportReq
import service.AxisService
import tv.athena.annotation.ServiceRegister

/**
 * Registered as the implementation of IVelsaNorPayMethod, so callers reach it through that interface
 * rather than by class.
 */
@ServiceRegister(serviceInterface = IVelsaNorPayMethod::class)
class VelsaNorPayMethodImpl : IVelsaNorPayMethod {
    /**
     * Log tag shared by every Log2 message in this class.
     */
    private val tag = "VelsaNorPayMethod"

    override fun requestPay(
        activity: Activity?,
        productId: String?,
        uid: Long,
        payload: String?,
        orderId: String?,
        isSetAccountId: Boolean,
        expand: String?,
        extra: String?,
        payCallback: IPayCallback<PurchaseInfo>?
    ) {
        // Each call looks up the ITorleVelMethod service again, and no reference is kept between
        // calls.
        Turnover.getPayService(ITorleVelMethod::class.java)
            .requestPay(activity, uid, productId, payload, isSetAccountId, orderId, expand, payCallback)
    }

    /**
     * This overload also carries currency type, used channel and a subscribe flag given as an Int.
     */
    override fun requestPay(
        act: Activity?,
        uid: Long,
        productId: String?,
        payload: String?,
        isSetAccountId: Boolean?,
        orderId: String?,
        expand: String?,
        currencyType: Int,
        usedChannel: Int,
        subscribe: Int,
        callback: IPayCallback<PurchaseInfo>?
    ) {
        // A null isSetAccountId is sent as false. Subscribe becomes true only when it equals
        // exactly 1, so 0 and 2 both give false.
        Turnover.getPayService(ITorleVelMethod::class.java)
            .requestPay(
                act,
                uid,
                productId,
                payload,
                isSetAccountId ?: false,
                orderId,
                expand,
                currencyType,
                usedChannel,
                subscribe == 1,
                callback
            )
    }

    /**
     * Either lambda may be null, in which case that event is only logged and passed to the IM
     * service.
     */
    override fun addPendingReportListener(
        context: Context,
        listenerOnAdd: ((PendingReportData) -> Unit)?,
        listenerOnUpdate: ((String) -> Unit)?
    ) {
        Turnover.getPayService(ITorleVelMethod::class.java).addPendingReportListener(object :
            IPendingReportListener {
            override fun onAddPendingReport(data: PurchaseReportReq) {
                Log2.info(
                    tag,
                    "onAddPendingReport ${data.payGateOrderId}"
                )
                // Copies the order id, purchase data and expand fields of the report request, in
                // that order, into the caller-facing type.
                val reportData = PendingReportData(data.payGateOrderId, data.purchaseData, data.expand)
                // The caller's add lambda runs before the IM message is sent.
                listenerOnAdd?.invoke(reportData)
                // If no IIMChatService is found, the safe call skips sending; the send result is
                // ignored by the empty callback.
                AxisService.serviceLookup.getService(IIMChatService::class.java)
                    ?.sendOfficialMsg(reportData.payGateOrderId, reportData.purchaseData, reportData.expand, object : IDataCallback<Boolean> {
                        override fun onDataLoaded(result: Boolean) {
                        }

                        override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        }

                    })
            }

            // Handles a report that succeeded for an order id, notifying the caller before the IM
            // service.
            override fun onUpdateReportSuccess(orderId: String) {
                Log2.info(
                    tag,
                    "onUpdateReportSuccess $orderId"
                )
                listenerOnUpdate?.invoke(orderId)
                // Updates the official message keyed by the same order id used when it was sent.
                AxisService.serviceLookup.getService(IIMChatService::class.java)
                    ?.updateOfficialMsg(orderId)
            }
        })
        // Runs after the listener is added, so the listener is already registered when pending
        // orders are reported.
        Turnover.getPayService(ITorleVelMethod::class.java)
            .reportPendingReportOrders(context)
    }

    /**
     * Reports a single pending order by its id.
     */
    override fun reportPendingReportOrder(context: Context, orderId: String) {
        Turnover.getPayService(ITorleVelMethod::class.java)
            .reportPendingReportOrder(context, orderId)
    }

    /**
     * Returns false for every activity.
     */
    override fun isWechatPaySupported(act: Activity): Boolean {
        return false
    }

    override fun clearHangPayJob(act: Activity, currentType: Int) {
        // The current type is set before the clear call, each through its own service lookup.
        Turnover.getPayService(ITorleVelMethod::class.java).setCurrentType(currentType)
        // Both flags are passed as true; the outcome is only logged and never returned to the
        // caller.
        Turnover.getPayService(ITorleVelMethod::class.java)
            .clearHangPayJob(true, true, object :
                IResult<PurchaseInfo> {
                override fun onFail(reason: Int, failReason: String?, payCallBackBean: PayCallBackBean?) {
                    Log2.info(
                        tag,
                        "clearHangPayJob onFail code=$reason, failReason=$failReason"
                    )
                }

                override fun onSuccess(data: PurchaseInfo?, payCallBackBean: PayCallBackBean?) {
                    Log2.info(tag, "clearHangPayJob onSuccess $data")
                }
            })
    }

    /**
     * Forwards the open flag unchanged.
     */
    override fun paidNoReportSwitch(open: Boolean) {
        Turnover.getPayService(ITorleVelMethod::class.java).paidNoReportSwitch(open)
    }

    /**
     * queryRealPrice takes isSubs before the id list, so the argument order is swapped here.
     */
    override fun queryProductDetails(idList: List<String>, isSubs: Boolean, callback: (Int, String, List<GpProductDetails>?) -> Unit) {
        Turnover.getPayService(ITorleVelMethod::class.java).queryRealPrice(isSubs, idList, object : IPriceResult {
            override fun onResult(code: Int, message: String?, list: List<RealPrice>?) {
                // A null message becomes an empty string and a null list stays null; otherwise
                // each RealPrice is wrapped in order, so three prices give three details.
                callback(code, message ?: "", list?.map { GpProductDetails(it) })
            }
        })
    }
}
