/*
 * Handles the result of loading the user's package gifts while sending one from the chat message
 * identified by msgUuid. Both outcomes first hide the loading indicator on the top activity when
 * it is a BaseActivity. On success, it finds the gift whose propsId matches and sends it through
 * the IM chat service. If no gift matches, it toasts that the gift was already sent and marks the
 * message card unusable. On failure, it only logs and reports.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.wellato.api.ReportCountName
import com.dorvarex.velsanor.im.IIMChatService
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import service.AxisService

class BaggageGiftCallback(
    private val toUid: Long,
    private val propsId: Long,
    private val toUser: VelsanorUser.UserInfo,
    private val msgUuid: String
) : IGiftCallback<LoadPackageGiftResult> {

    override fun onFail(code: Int, error: String) {
        (BasicConfig.notDestroyedTopActivity as? BaseActivity)?.hideLoading()
        Log2.info("GiftUIService", "loadBaggageGift fail,code:$code,failReason:$error")
        // Reports the failure code under BAGGAGE_GIFT_LOAD and a count of 0 under PACKAGE_GIFT.
        // Each report is skipped when getService returns null.
        AxisService.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.BAGGAGE_GIFT_LOAD, code.toString())
        AxisService.getService(IReportCode::class.java)?.reportMatrixCount(ReportCodeURI.REPORT_COUNT.uri, ReportCountName.PACKAGE_GIFT.countName, 0L)
    }

    override fun onSuccess(result: LoadPackageGiftResult) {
        (BasicConfig.notDestroyedTopActivity as? BaseActivity)?.hideLoading()
        // propsId is narrowed to Int for the comparison. A null list or no match gives null, which
        // leads to the already-sent branch.
        val packageGift = result.packageGiftList?.firstOrNull { it.propsId == propsId.toInt() }
        Log2.info("GiftUIService", "loadBaggageGift success,result:${result.packageGiftList?.size} $packageGift")
        if(packageGift != null) {
            // Falls back to the application context when there is no live top activity.
            val activity = BasicConfig.notDestroyedTopActivity ?: BasicConfig.appContext
            // Sends a single gift to toUid. BaggageGiftUpdateCallback marks the message card after
            // the attempt.
            AxisService.getService(IIMChatService::class.java)?.sendImGift(
                activity, toUid, propsId.toInt(), 1, toUser, BaggageGiftUpdateCallback(msgUuid)
            )
        } else {
            ToastUtil.showToastRes(R.string.baggage_gift_already_send)
            AxisService.getService(IIMChatService::class.java)?.updateBaggageMsgUnable(msgUuid)
        }
    }
}
