/*
 * Decides whether to offer a report dialog after a chat ends, and queues it. tryShowReportDialog
 * checks four things: the end was abnormal, the current user is male, the payment amount is
 * positive, and a random roll falls within the configured rate. When all pass, it calls
 * showReportDialog. That method packs the ids and a normal flag into a Bundle for a DialogTask. It
 * launches the dialog on a main-thread scope.
 */
package com.duowan.voice.videochat.end

import android.os.Bundle
import android.text.TextUtils
import app.log2.Log2
import app.scene.GlobalScene
import app.vip2.isCurrentUserMale
import com.duowan.voice.videochat.api.ChatParams
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.norvino.queue.Priority
import com.norvino.queue.queue.VDialogManager
import com.norvino.queue.task.DialogTask
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ChatEndEvent {

    /**
     * SupervisorJob keeps one failed launch from cancelling later ones; Main.immediate runs inline
     * when already on the main thread.
     */
    private  val mainScope by lazy {
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    }

    fun showReportDialog(connectId: Long, targetUid: Long, isAbNormal: Boolean = false, context: String? = "") {
        val task = DialogTask.Builder()
            .setDialogClass(VideoChatEndReportDialog::class.java)
            .setScene(GlobalScene::class.java)
            .setBundle(Bundle().apply {
                putLong(VideoChatEndReportDialog.connectIdKey, connectId)
                putLong(VideoChatEndReportDialog.targetUidKey, targetUid)
                // Stores the inverse: isAbNormal true becomes false here.
                putBoolean(VideoChatEndReportDialog.isNormalKey, !isAbNormal)
            })
            .withShowInterceptor {
                // An empty context makes the interceptor return false. Otherwise it returns true
                // only when the foreground activity's "vc_params" context differs or is absent.
                if (TextUtils.isEmpty(context)) return@withShowInterceptor false
                // Compare with the chat context of the activity currently in front
                val params = (BasicConfig.currentActivity?.intent?.getSerializableExtra("vc_params") as? ChatParams)
                !TextUtils.equals(params?.context, context)
            }
            .setPriority(Priority.NORMAL)
            .build()
        mainScope.launch {
            // runCatching swallows any exception thrown by showNow.
            runCatching { VDialogManager.showNow(task) }
        }
    }
    val rate by lazy {
       // Percentage read once per instance; it is 100 when the config or its "rate" key is
       // missing.
       AppConfigV2.getJsonObject(AppConfigKey.NEW_VIDEO_REPORT_CONFIG)?.optInt("rate", 100) ?: 100
    }
    fun tryShowReportDialog(
        connectId: Long, targetUid: Long, result: LpfExtbzPayphone.GetDualPayLiveDataResp, isAbNormal: Boolean, vcContext: String?
    ) {
        if (!isAbNormal) return
        // Inclusive range of 101 values; with rate 30, rolls 0..30 pass, about 30.7%.
        val anInt = (0..100).random()
        Log2.info("ChatEndEvent", "random:$anInt $rate")
        if (isCurrentUserMale() && result.payAmount > 0 && anInt <= rate) {
            showReportDialog(connectId, targetUid, isAbNormal, vcContext)
        }
    }
}
