/*
 * Shows report, ban and punishment dialogs and passes their results to OrderRepository and the
 * IWellato event service. Each report entry point opens the same seven-option bottom sheet through
 * showReportTypeDialog. The tapped option's companion helper returns a (reason code, label) pair,
 * and the entry point's lambda turns that pair into a repository call. Punishment notices arrive
 * over the Sly bus, either as a PunishNoticeEvent or as a parsed unicast. Both paths reach
 * showPunishDialog, which shows a notice dialog on the top activity that is not destroyed.
 * Construction registers the instance with Sly, which lets the @MessageBinding handlers receive
 * events.
 */
package com.dorvarex.velsanor.orderreview

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonBottomDialog
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import app.log2.Log2
import service.ServiceLocator
import trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import unicast.UnicastEvent
import kotlin.math.ceil

@ServiceRegister(serviceInterface = IOrderPunish::class)
class OrderPunishImpl : IOrderPunish {

    init {
        Sly.register(this)
        Log2.debug(TAG, "OrderPunishImpl init")
    }

    companion object {
        /**
         * Gives read-only access to the private TAG, which the error lambdas below log under.
         */
        val tag: String
            get() = TAG

        private val TAG = "OrderPunishImpl"

        /**
         * Each helper passes a fixed reason code with its label. Codes 0 to 6 follow the order the
         * sheet lists the options, not the order these helpers are declared.
         */
        @JvmStatic
        private fun reportSuspectedFraud(callback: (Pair<Int, String>) -> Unit) {
            callback(0 to AppContextHolder.getString(R.string.report_suspected_fraud))
        }

        @JvmStatic
        private fun reportJunkAdvertising(callback: (Pair<Int, String>) -> Unit) {
            callback(4 to AppContextHolder.getString(R.string.report_junk_advertising))
        }

        @JvmStatic
        private fun reportDataFake(callback: (Pair<Int, String>) -> Unit) {
            callback(3 to AppContextHolder.getString(R.string.report_data_fake))
        }

        @JvmStatic
        private fun reportPornographicInfo(callback: (Pair<Int, String>) -> Unit) {
            callback(2 to AppContextHolder.getString(R.string.report_pornographic_info))
        }

        @JvmStatic
        private fun reportPoliticallySensitive(callback: (Pair<Int, String>) -> Unit) {
            callback(5 to AppContextHolder.getString(R.string.report_politically_sensitive))
        }

        @JvmStatic
        private fun reportMaliciousHarassment(callback: (Pair<Int, String>) -> Unit) {
            callback(1 to AppContextHolder.getString(R.string.report_malicious_harassment))
        }

        @JvmStatic
        private fun reportOther(callback: (Pair<Int, String>) -> Unit) {
            callback(6 to AppContextHolder.getString(R.string.regular_report_other))
        }
    }

    override fun init() {
    }

    override fun showPublicScreenReportDialog(
        context: Context?,
        reportUid: Long?,
        sid: Long
    ) {
        // Only the reason code reaches the repository; the label is dropped.
        showReportTypeDialog(context) {
            OrderRepository.reportPublicScreen(reportUid, sid, it.first)
        }
    }

    override fun showLiveReportDialog(
        context: Context?,
        reportUid: Long?,
        mediaType: Int,
        sid: Long
    ) {
        showReportTypeDialog(context) {
            OrderRepository.reportLive(reportUid, mediaType, sid, it.first)
        }
    }

    override fun show1V1ReportDialog(
        context: Context?,
        reportUid: Long?,
        mediaType: Int,
        sid: Long,
        callback: Function2<in Int, in String, Unit>?
    ) {
        // The repository call runs first, then the caller's callback receives both the code and
        // the label.
        showReportTypeDialog(context) {
            OrderRepository.reportPayphoneLive(reportUid, mediaType, sid, it.first)
            callback?.invoke(it.first, it.second)
        }
    }

    override fun showNewReportDialog(
        context: Context?,
        reportUid: Long?,
        scheme: Int,
        sid: Long,
        timestamp: Long,
        resourceId: Long,
        msgUuid: String,
        msgTimestamp: Long
    ) {
        // The sheet-open event carries the scheme shifted up by one, so scheme 0 is sent as "1".
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("511001", "0001", "${scheme + 1}")
        showReportTypeDialog(context) {
            // Each branch passes its own value through unchanged, so codes 0 to 6 reach
            // sendNewReport as they are. Any other code would send nothing, but the sheet only
            // produces 0 to 6.
            when (it.first) {
                0 -> sendNewReport(reportUid, scheme, 0, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                1 -> sendNewReport(reportUid, scheme, 1, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                2 -> sendNewReport(reportUid, scheme, 2, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                3 -> sendNewReport(reportUid, scheme, 3, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                4 -> sendNewReport(reportUid, scheme, 4, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                5 -> sendNewReport(reportUid, scheme, 5, sid, timestamp, resourceId, msgUuid, msgTimestamp)
                6 -> sendNewReport(reportUid, scheme, 6, sid, timestamp, resourceId, msgUuid, msgTimestamp)
            }
        }
    }

    override fun showDynamicReportDialog(
        context: Context?,
        appId: Long,
        scheme: Int,
        dynamicId: Long?,
        commentId: Long?,
        reason: String?
    ) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("511001", "0001", "${scheme + 1}")
        showReportTypeDialog(context) {
            // The caller's reason is sent when given; otherwise the chosen label is sent.
            sendDynamicReport(scheme, it.first, appId, dynamicId, commentId, if (reason.isNullOrEmpty()) it.second else reason)
        }
    }

    /**
     * Delegates the query to the repository and logs only after issuing it.
     */
    override fun queryBannedStatus(type: Int, callback: IDataCallback<VelsanorRcs.QueryBannedStatusResp>?) {
        OrderRepository.queryBanStatus(type, callback)
        Log2.info(TAG, "queryBannedStatus,type = $type")
    }

    override fun showQueryDialog(resp: VelsanorRcs.QueryBannedStatusResp?) {
        // Nothing is shown without a response or a top activity.
        resp ?: return
        BasicConfig.topActivity ?: return
        Log2.info(TAG, "showNoticeDialog,message = $resp")
        TryCatchUtils.tryCatch({
            // remaining ban time in hours, rounded up
            val hours = ceil((resp.punishEndTime - resp.currentTime) / 3600000f).toInt().toString()
            CommonDialog.Builder()
                .setHideCancel(true)
                .setContent(when (resp.level) {
                    1 -> AppContext.getContext().getString(R.string.regular_report_video_a_topup)
                    // Only level 2 inserts the hours. For example, 5,400,000 ms left gives 1.5,
                    // which is rounded up to "2". Any level other than 1 or 2 falls through to the
                    // third text.
                    2 -> AppContextHolder.getString(R.string.regular_report_video_b_topup).let {
                        String.format(it, hours)
                    }
                    else -> AppContext.getContext().getString(R.string.regular_report_video_c_topup)
                })
                .build()
                .showAllowingStateLoss(BasicConfig.topActivity as FragmentActivity, "QUERY_DIALOG")
        }, {
            // Any exception in the block, including the cast of the top activity to
            // FragmentActivity, ends here and is only logged.
            Log2.error(tag, "showNoticeDialog error ,$it")
        })
    }

    override fun checkSensitive(text: String?, callback: IDataCallback<Boolean>?) {
        Log2.debug(TAG, "checkSensitive")
        OrderRepository.checkSensitiveWords(text, callback)
    }

    override fun showNoticeDialog(title: String, content: String, activity: Activity?, cancelable: Boolean, callback: (() -> Unit)?) {
        Log2.info(TAG, "showNoticeDialog,message = $content, act = $activity")
        TryCatchUtils.tryCatch({
            // With a null activity nothing is shown and the callback is not run.
            if (activity != null) {
                CommonDialog.Builder()
                        .setHideCancel(true)
                        .setCanceledOnTouchOutside(cancelable)
                        .setCancelable(cancelable)
                        .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            // Only the confirm listener invokes the callback. The cancel button is
                            // hidden, and cancelable controls touch-outside and back dismissal.
                            override fun onConfirm() {
                                callback?.invoke()
                            }
                        })
                        .apply {
                            // setTitle is skipped when the title is empty.
                            if (TextUtils.isEmpty(title).not()) {
                                setTitle(title)
                            }
                        }
                        .setContent(content)
                        .build()
                        .showAllowingStateLoss(activity)
            }
        }, {
            // If building or showing the dialog fails, the callback still runs, so the caller's
            // follow-up step is not lost.
            callback?.invoke()
            Log2.error(OrderPunishImpl.tag, "showNoticeDialog error ,$it")
        })
    }

    @DebugLog
    @MessageBinding
    fun showPunishNoticeDialog(event: PunishNoticeEvent) {
        Log2.info(TAG, "Show punish dialog,event = $event")
        showPunishDialog(event.title, event.content)
    }

    @MessageBinding
    fun registerUnicast(event: UnicastEvent){
        Log2.debug(TAG, "unicast = ${event.data},fun name = ${event.funcName}")
        // Only unicasts from server "rcs" with function "punishNotice" are handled; all others are
        // just logged above.
        if (event.serverName == "rcs" && event.funcName == "punishNotice") {
            TryCatchUtils.tryCatch({
                // A parse failure is caught below and only printed, so a bad payload shows no
                // dialog.
                val notice = VelsanorRcs.PunishNoticeResp.parseFrom(event.data)
                Log2.info(tag, "punishNotice come,notice = $notice")
                showPunishDialog(notice?.title, notice?.message)
            }, {
                it.printStackTrace()
            })
        }
    }

    private fun showReportTypeDialog(context: Context?, callback: (Pair<Int, String>) -> Unit) {
        // A null context shows no sheet, so the callback never fires.
        context ?: return
        // The order of the options here matches the codes 0 to 6: fraud, harassment, pornography,
        // fake data, junk advertising, political, other.
        CommonBottomDialog.CommonBottomDialogBuilder(context)
                .addOption(AppContextHolder.getString(R.string.report_suspected_fraud)) {
                    reportSuspectedFraud(callback)
                }
                .addOption(AppContextHolder.getString(R.string.report_malicious_harassment)) {
                    reportMaliciousHarassment(callback)

                }
                .addOption(AppContextHolder.getString(R.string.report_pornographic_info)) {
                    reportPornographicInfo(callback)
                }
                .addOption(AppContextHolder.getString(R.string.report_data_fake)) {
                    reportDataFake(callback)

                }
                .addOption(AppContextHolder.getString(R.string.report_junk_advertising)) {
                    reportJunkAdvertising(callback)
                }
                .addOption(AppContextHolder.getString(R.string.report_politically_sensitive)) {
                    reportPoliticallySensitive(callback)
                }
                .addOption(AppContextHolder.getString(R.string.regular_report_other)) {
                    reportOther(callback)
                }
                .build()
                .show()
    }

    /**
     * First records the chosen reason as an event, with scheme and reason both shifted by one. For
     * example, scheme 2 and reason 0 send "3" and "1". It then files the user report.
     */
    private fun sendNewReport(
        reportUid: Long?,
        scheme: Int,
        reasonType: Int,
        sid: Long,
        timestamp: Long,
        resourceId: Long,
        msgUuid: String,
        msgTimestamp: Long
    ) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "511001",
            "0001",
            "${scheme + 1}",
            "${reasonType + 1}"
        )
        OrderRepository.reportUser(reportUid, scheme, reasonType, sid, timestamp, resourceId, msgUuid, msgTimestamp)
    }

    private fun showPunishDialog(title: String?, content: String?, isPageDestroy: Boolean = false) {
        // Uses the top activity that is not destroyed; if there is none, the notice is dropped.
        // isPageDestroy is only logged.
        val activity = BasicConfig.notDestroyedTopActivity
        activity?.let {
            Log2.info(TAG, "activity $it isPageDestroy $isPageDestroy")
            // A null title or content becomes an empty string, and an empty title means
            // showNoticeDialog skips setTitle.
            showNoticeDialog(title ?: "", content ?: "", it)
        }
    }

    /**
     * Sends the same event as sendNewReport, but reportDynamic does not receive the scheme. It
     * receives only the reason type, the ids and the reason text.
     */
    private fun sendDynamicReport(
        scheme: Int,
        reasonType: Int,
        appId: Long,
        dynamicId: Long?,
        commentId: Long?,
        reason: String?
    ) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent(
            "511001",
            "0001",
            "${scheme + 1}",
            "${reasonType + 1}"
        )
        OrderRepository.reportDynamic(
            reasonType,
            appId,
            dynamicId,
            commentId,
            reason
        )
    }

}
