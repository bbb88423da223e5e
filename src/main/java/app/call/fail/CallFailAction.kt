/*
 * Shows a long toast when an invite or accept fails. The action passes the error to showFailToast,
 * which parses the error's extend JSON into SendInviteDialogData and then falls back to a simpler
 * message if needed.
 */
package app.call.fail

import android.text.TextUtils
import android.widget.Toast

import com.duowan.voice.action.Action
import com.duowan.voice.videochat.data.SendInviteDialogData
import com.duowan.voice.videochat.link.event.InviteOrAcceptError
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.ToastUtil

import app.log2.Log2

import tv.athena.util.FP

class CallFailAction : Action<InviteOrAcceptError, Unit> {
    private val logTag = "CallFailAction"
    override fun actions(e: InviteOrAcceptError?) {
        super.actions(e)
        // The !! makes a null error throw here, so callers must always pass a non-null error.
        showFailToast(e!!)
    }

    // Falls back to the error message, then to a generic text, when the extend payload has no content
    private fun showFailToast(e: InviteOrAcceptError) {
        // If parsing throws, the exception is logged, and the dialog data is rebuilt from the
        // error message, or from the generic failed-request text when the message is empty.
        var dialogData = try {
            JsonUtil2.fromJson(e.extend, SendInviteDialogData::class.java)
        } catch (exception: Exception) {
            Log2.info(logTag, "parse exception")
            exception.printStackTrace()
            if(!TextUtils.isEmpty(e.message)) SendInviteDialogData("", e.message) else SendInviteDialogData("", AppContextHolder.getString(R.string.udb_request_failed))
        }
        // Parsing can succeed and still give null or empty content. For example, extend "{}" with
        // message "busy" ends up showing "busy".
        if (dialogData == null || TextUtils.isEmpty(dialogData.content)) {
            dialogData = if(!TextUtils.isEmpty(e.message)) SendInviteDialogData("", e.message) else SendInviteDialogData("", AppContextHolder.getString(R.string.udb_request_failed))
        }
        // A last check shows the generic failed-request text if the chosen content is still empty.
        ToastUtil.showToast(if (FP.empty(dialogData.content)) AppContextHolder.getString(R.string.udb_request_failed) else dialogData.content, Toast.LENGTH_LONG)
    }
}
