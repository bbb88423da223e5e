/*
 * Reports Google Play purchases to the backend and keeps each report that is not sent in the
 * private SharedPreferences file gp_report, keyed by payGateOrderId and stored as JSON built by
 * toJson. In offline mode sendPurchaseReport stores the report instead of sending it; online, it
 * stores the report only when the request fails. reportPendingOrders and reportPendingOrder later
 * rebuild requests with fromJson and send them again, deleting each entry once the backend accepts
 * it. Registered listeners hear about every stored report and every later success.
 */
package app.torlevel.report

import android.content.Context
import android.content.SharedPreferences
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.abroad.pay.torlevel.listener.IPendingReportListener
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.ISuccess
import logger.DbLogger
import org.json.JSONObject
import pay.PayCallbackAdapter
import proto.PurchaseReportReq
import proto.PurchaseReportResp
import rpc.ProtocolError
import rpc.ProtocolResult

object GpReporter {
    /**
     * Told through onAddPendingReport when a report is stored and through onUpdateReportSuccess
     * when a stored one is delivered; null means nobody is told.
     */
    private var pendingListeners: List<com.lorranex.turnover.abroad.pay.torlevel.listener.IPendingReportListener>? = null

    /**
     * When true, new reports are only stored locally and are not sent until a pending resend is
     * requested.
     */
    private var offlineMode: Boolean = false

    /**
     * These key names must match the keys fromJson reads, or stored reports come back with default
     * values.
     */
    fun toJson(req: PurchaseReportReq): JSONObject {
        val json = JSONObject()
        json.put("purchaseData", req.purchaseData)
        json.put("purchaseSign", req.purchaseSign)
        json.put("payGateOrderId", req.payGateOrderId)
        json.put("currencyType", req.currencyType)
        json.put("usedChannel", req.usedChannel)
        json.put("subscribe", req.subscribe)
        json.put("expand", req.expand)
        return json
    }

    /**
     * Only a PayCallbackAdapter supplies the order id, currency, channel and expand values, so any
     * other callback, or null, makes this a no-op. The subscribe flag is 1 only when skuType is
     * subs, and 0 for any other value including null.
     */
    fun reportPurchase(skuType: String?, purchaseInfo: PurchaseInfo, iPayCallback: IPayCallback<PurchaseInfo>?) {
        val iGoogleProductPayCallback = iPayCallback as? PayCallbackAdapter
        iGoogleProductPayCallback?.let {
            DbLogger.i("GpReporter", "reportPurchase $purchaseInfo, $skuType ${it.payGateOrderId()}")
            sendPurchaseReport(
                Turnover.sAppContext,
                purchaseInfo.data,
                purchaseInfo.signature,
                it.payGateOrderId(),
                it.currencyType(),
                it.usedChannel(),
                if (skuType == "subs") 1 else 0, // 是否是订阅
                it.expand()
            )
        }
    }

    /**
     * Missing keys fall back to the optString and optInt defaults, so the integer fields become 0.
     */
    fun fromJson(jsonObject: JSONObject): PurchaseReportReq {
        val purchaseReq = PurchaseReportReq().apply {
            purchaseData = jsonObject.optString("purchaseData")
            purchaseSign = jsonObject.optString("purchaseSign")
            payGateOrderId = jsonObject.optString("payGateOrderId")
            currencyType = jsonObject.optInt("currencyType")
            usedChannel = jsonObject.optInt("usedChannel")
            subscribe = jsonObject.optInt("subscribe")
            expand = jsonObject.optString("expand")
        }
        return purchaseReq
    }

    /**
     * Builds the request once, so the stored copy and the sent copy carry the same fields.
     */
    fun sendPurchaseReport(context: Context?, purchaseData: String, purchaseSign: String, payGateOrderId: String, currencyType: Int, usedChannel: Int, subscribe: Int, expand: String) {
        DbLogger.i("GpReporter", "reportPurchaseReal payGateOrderId=$payGateOrderId")
        val purchaseReq = PurchaseReportReq().apply {
            this.purchaseData = purchaseData
            this.purchaseSign = purchaseSign
            this.payGateOrderId = payGateOrderId
            this.currencyType = currencyType
            this.usedChannel = usedChannel
            this.subscribe = subscribe
            this.expand = expand
        }

        // A second report with the same payGateOrderId overwrites the earlier stored entry,
        // because the id is the preference key.
        if (offlineMode) {
            // 离线模式上报插件自己存
            context?.getSharedPreferences("gp_report", Context.MODE_PRIVATE)
                ?.edit() // 获取编辑器
                ?.putString(payGateOrderId, toJson(purchaseReq).toString()) // 存储键值对
                ?.apply() // 异步保存到磁盘
            pendingListeners?.forEach {
                it.onAddPendingReport(purchaseReq)
            }
            return
        }

        // The result arrives asynchronously; success only logs, since nothing was stored for this
        // report.
        Turnover.service.reportGooglePurchase(
            purchaseReq,
            object : ISuccess<PurchaseReportResp> { // 成功回调
                override fun onSuccess(result: ProtocolResult<PurchaseReportResp>) {
                    // 请求成功
                    DbLogger.i("GpReporter", "report success ${result.message()}")
                }
            },
            object : IFail { // 失败回调
                // On failure the report is stored and listeners are notified, the same steps
                // offline mode takes, so a later reportPendingOrders call can retry it.
                override fun onFail(failure: ProtocolError, ex: Exception?) {
                    // 请求失败
                    DbLogger.e("GpReporter", "report fail ${failure.errorCode()}, ${failure.errorMessage()}, ex=$ex")
                    context?.getSharedPreferences("gp_report", Context.MODE_PRIVATE)
                        ?.edit()
                        ?.putString(payGateOrderId, toJson(purchaseReq).toString()) // 保存到本地，下次上报
                        ?.apply()
                    pendingListeners?.forEach {
                        it.onAddPendingReport(purchaseReq)
                    }
                }
            }
        )
    }


    /**
     * Sends every stored entry again; each request succeeds or fails on its own, and values that
     * are not strings are skipped.
     */
    fun reportPendingOrders(context: Context) {
        DbLogger.i("GpReporter", "reportPendingReportOrders")
        val preferences = context.getSharedPreferences("gp_report", Context.MODE_PRIVATE)
        preferences.all.forEach { (k, v) ->
            (v as? String)?.let {
                submitPendingReport(preferences, JSONObject(it))
            }
        }
    }

    /**
     * Sends one stored report again, and does nothing when no entry exists for that id.
     */
    fun reportPendingOrder(context: Context, payGateOrderId: String) {
        DbLogger.i("GpReporter", "reportPendingReportOrder $payGateOrderId")
        val preferences = context.getSharedPreferences("gp_report", Context.MODE_PRIVATE)
        val value = preferences.getString(payGateOrderId, "")
        if (value.isNullOrEmpty()) return
        submitPendingReport(preferences, JSONObject(value))
    }

    fun submitPendingReport(preferences: SharedPreferences, json: JSONObject) {
        val purchaseReq = fromJson(json)
        Turnover.service.reportGooglePurchase(
            purchaseReq,
            object : ISuccess<PurchaseReportResp> { // 成功回调
                override fun onSuccess(result: ProtocolResult<PurchaseReportResp>) {
                    DbLogger.i("GpReporter", "reportAllNoReportOrder success ${result.message()}")
                    // The entry is removed only after the backend accepts it, and apply writes the
                    // removal asynchronously.
                    purchaseReq.payGateOrderId.let {
                        preferences.edit().remove(it).apply()
                        pendingListeners?.forEach { pl ->
                            pl.onUpdateReportSuccess(purchaseReq.payGateOrderId)
                        }
                    }
                }
            },
            object : IFail { // 失败回调
                // A failure leaves the entry in place, so the next resend tries it again.
                override fun onFail(failure: ProtocolError, ex: Exception?) {
                    // 请求失败
                    DbLogger.e("GpReporter", "reportAllNoReportOrder fail ${failure.errorCode()}, ${failure.errorMessage()}, ex=$ex")
                }
            }
        )
    }

    /**
     * Replaces the whole listener list; passing null stops notifications.
     */
    fun setPendingListeners(pendingListeners: List<com.lorranex.turnover.abroad.pay.torlevel.listener.IPendingReportListener>?) {
        this.pendingListeners = pendingListeners
    }

    /**
     * Affects only reports sent after this call; entries already stored stay until a resend
     * succeeds.
     */
    fun setOfflineMode(isOffline: Boolean) {
        offlineMode = isOffline
    }
}
