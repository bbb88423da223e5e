/*
 * Shows a full-screen dialog whose submit button reads a target uid, connection id and nickname
 * from the arguments, plus extra text from an input field, and sends one pullFeedLogTask RPC built
 * from them. The click starts a coroutine on the dialog's lifecycleScope, and the toast and
 * dismissal run only after the suspending report call returns.
 */
package com.duowan.voice.videochat.quality.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import auth.AccountUtil
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.yy.liveplatform.proto.nano.VelsanorFeedback
import kotlinx.coroutines.launch

class TriggerReportLogDialog : BaseDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog window is built, so it applies to that
        // window.
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TypeCompatTextView>(R.id.tv_submit).run {
            setOnClickListener {
                lifecycleScope.launch {
                    // getLong already returns 0 for an absent key, so the 0L fallback only matters
                    // when no arguments bundle exists.
                    val targetUid = arguments?.getLong("targetUid") ?: 0L
                    val connectId = arguments?.getLong("connectId") ?: 0L
                    val nickName = arguments?.getString("nickName")
                    // An empty field still yields a trailing underscore in the report message.
                    val append = view.findViewById<EditText>(R.id.tv_append).text?.toString() ?: ""
                    report(targetUid, connectId, append)
                    ToastUtil.showShortToast("$nickName will report logs soon")
                    this@TriggerReportLogDialog.dismiss()
                }
            }
        }
    }

    // Asks the server to have the target user upload logs for this connection.
    private suspend fun report(targetUid: Long, connectId: Long, append: String) {
        val request = RpcRequest().apply {
            reqParam = VelsanorFeedback.PullFeedLogTaskReq().apply {
                // For example, logged-in user 5, target 7, connection 9 and text "x" give a
                // message ending in "triiger_5_7#9_x".
                reportMessage = "#异常业务自动反馈#triiger_${AccountUtil.getLoggedInUserId()}_$targetUid#$connectId" + "_$append"
                reportUid = targetUid
                type = 3
            }
            serverName = "lpfNotice"
            functionName = "pullFeedLogTask"
        }
        // The response is not read, and the call suspends until it completes.
        VelsaNorRpcService.sendMsg<VelsanorFeedback.PullFeedLogTaskResp>(request)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without attaching it to a parent, and container is not used.
        return LayoutInflater.from(context).inflate(R.layout.dialog_trigger_report_log, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
