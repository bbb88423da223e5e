/*
 * Runs as the result callback of a real-identity verification: on false it calls the cancel
 * callback, and on true it builds a PayRequest from the product and pay type and hands it to
 * svc.orderToPayFor. The SDK answers through an inner IPayCallback. This callback posts each event
 * to the caller's callback on svc.mainHandler and also calls every interceptor in
 * svc.interceptCallbacks directly, under a lock on svc. Failures also reach svc.handlePayFailFor
 * and an IWellato event, and successes report a count and amount through IReportCode.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import app.auth.AccountManager
import com.duowan.voice.videochat.api.IVideoChatService
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlin.jvm.internal.Ref
import log.MLog
import paydata.PayRequest
import service.ServiceLocator
import app.zallalia.WellatoConfig
import app.revenue.isSubscriptionVip
import tv.athena.util.ContextInfo

/** Starts the SDK payment once the real identity verification has completed. */
private class PayLambda(
  private val realIdentifySwitchVerify: Ref.ObjectRef<IRealIdentifySwitchVerify?>,
  private val svc: PayUIService,
  private val verifyCancelCallBack: (() -> Unit)?,
  private val payType: PayType,
  private val productInfo: ProductInfo,
  private val payExpandMap: MutableMap<String, Any?>?,
  private val activity: Activity,
  private val from: IPaySource,
  private val fromChannel: String?,
  private val mPayCallback: IPayCallback<String>?,
) : (Boolean) -> Unit {

  /**
   * The caller's callback runs later on the main thread, while interceptors run within this call
   * on whatever thread the SDK uses, so nothing fixes which of the two sees an event first.
   */
  private val mInnerPayCallback: IPayCallback<String> = object : IPayCallback<String> {
    override fun onFail(code: Int, reason: String?, payCallBackBean: PayCallBackBean?) {
      MLog.info(svc.tag, "pay onFail code$code failReason$reason payCallBackBean$payCallBackBean")
      svc.mainHandler.post {
        mPayCallback?.onFail(code, reason, payCallBackBean)
        svc.handlePayFailFor(payType, code, reason)
        // Appends the order and product ids to the reason; with a null payCallBackBean each of
        // them reads as the text null.
        val innerFailReason = "$reason" +
            "payCallBackBean chOrderid: ${payCallBackBean?.chOrderid} " +
            "orderId: ${payCallBackBean?.orderId} " +
            "productId: ${payCallBackBean?.productId}"

        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
          "21803",
          "0002",
          code.toString(),
          innerFailReason,
          AccountManager.getLoggedInUserId().toString(),
          from.value.toString(),
          ServiceLocator.getService(IVideoChatService::class.java)?.currentLiveBzType.toString(), //直播间类型
          payCallBackBean?.productId.toString()
        )
      }
      // The loop holds the svc monitor, so it is serialised only against other code that also
      // locks svc while touching interceptCallbacks.
      synchronized(svc) {
        for (callback in svc.interceptCallbacks) {
          callback.onFail(code, reason, payCallBackBean)
        }
      }
    }

    override fun onPayStart() {
      svc.mainHandler.post { mPayCallback?.onPayStart() }
      synchronized(svc) {
        for (callback in svc.interceptCallbacks) {
          callback.onPayStart()
        }
      }
    }

    override fun onPayStatus(status: PurchaseStatus, payCallBackBean: PayCallBackBean?) {
      svc.mainHandler.post {
        mPayCallback?.onPayStatus(status, payCallBackBean)
      }
      synchronized(svc) {
        for (callback in svc.interceptCallbacks) {
          // Skips null entries in interceptCallbacks.
          callback ?: continue
          callback.onPayStatus(status, payCallBackBean)
        }
      }
    }

    override fun onSuccess(result: String?, iPayCallBackBean: PayCallBackBean?) {
      // Reports before notifying anyone, using the source currency symbol (empty when null) and
      // srcAmount converted to Long.
      ServiceLocator.getService(IReportCode::class.java)
        ?.reportMatrixCount(ReportCodeURI.PAY_REPORT_COUNT.uri, productInfo.srcCurrencySymbol ?: "", productInfo.srcAmount.toLong())

      svc.mainHandler.post { mPayCallback?.onSuccess(result, iPayCallBackBean) }
      synchronized(svc) {
        for (callback in svc.interceptCallbacks) {
          callback.onSuccess(result, iPayCallBackBean)
        }
      }
    }
  }

  override fun invoke(result: Boolean) {
    //擦除
    realIdentifySwitchVerify.element = null
    if (!result) {
      MLog.info(svc.tag, "setVerifyCompleteCallback false")
      verifyCancelCallBack?.invoke()
      return
    }
    val payReq: PayRequest = PayRequest()
    payReq.payMethod = payType.method
    payReq.channel = payType.channel
    payReq.scene = 101
    // Uses usedChannelType only when positive: for example, 0 or -1 gives 10002.
    payReq.usedChannel = if (productInfo.usedChannelType > 0) productInfo.usedChannelType else 10002
    payReq.chargeCurrencyConfigId = productInfo.cid
    payReq.needVerify = true
    payReq.srcAmount = productInfo.srcAmount.toDouble()
    //增加是否为包月商品的标志
    payReq.isSubscription = if (isSubscriptionVip(productInfo)) 1 else 0
    MLog.info(
      svc.tag,
      "productId:${productInfo.productId} isSubscription:${payReq.isSubscription}"
    )
    // A caller-supplied map is written into directly, so it also gains the entries below.
    val expandMap = payExpandMap ?: mutableMapOf<String, Any?>()
    // Channel params go in first, so traceId, product_id, srcAmount and destAmount overwrite any
    // channel param with the same key.
    expandMap.putAll(WellatoConfig.channelParams)
    expandMap["traceId"] = svc.revenueTraceId
    expandMap["product_id"] = productInfo.productId
    expandMap["srcAmount"] = productInfo.srcAmount
    expandMap["destAmount"] = productInfo.destAmount

    payReq.expandMap = JsonUtil2.toJson(expandMap)
    MLog.info(
      svc.tag, "doSdkPay pay start activity:$activity," +
        "payType:$payType, traceId:${svc.revenueTraceId}, usedChannel:${productInfo.usedChannelType}," +
        " subscribe=${payReq.isSubscription}," +
        " chargeCurrencyConfigId:${payReq.chargeCurrencyConfigId}," +
        "expandMap:${payReq.expandMap}" +
        " srcAmount:${productInfo.srcAmount}" +
        " from=${from.value}"
    )
    // Every SDK event comes back through mInnerPayCallback; if the app context is null, the !!
    // throws here before any order is placed.
    svc.orderToPayFor(
      activity,
      svc.revenueTraceId,
      ContextInfo.of(AppContextHolder.getAppContext()!!).describe(),
      payReq,
      productInfo.productId,
      fromChannel,
      true,
      from.value.toString(),
      mInnerPayCallback
    )
  }
}
