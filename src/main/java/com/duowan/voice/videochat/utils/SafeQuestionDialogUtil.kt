/*
 * Shows a safety-question dialog described by a JSON string. The public entry parses the string,
 * picks the top activity that is not destroyed, and posts the work to that activity's UI thread.
 * There, content, tips and skipUrl are read and handed, with the answer callback, to the personal
 * service.
 */
package com.duowan.voice.videochat.utils

import android.app.Activity
import log.Logger3
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.personal.api.IPersonalService
import org.json.JSONObject
import service.ServiceLocator

object SafeQuestionDialogUtil {
    @JvmField
    val TAG = "RoomDialogUtil"


    private fun showSafeQuestionDialogOnUi(
        activity: Activity,
        jsonObject: JSONObject,
        checkAnswerUrl : ((Boolean) -> Unit)?
    ) {
        // Without a registered personal service, the dialog is silently skipped.
        val personalService =
            ServiceLocator.AxisService.getService(IPersonalService::class.java)?:return
        val content = jsonObject.optString("content","")
        val tips = jsonObject.optString("tips","")
        val skipUrl = jsonObject.optString("skipUrl","")

        personalService.showSafeQuestionDialog(activity,content,tips,skipUrl,checkAnswerUrl)
    }

    fun showSafeQuestionDialog(param : String ,checkAnswerUrl : ((Boolean) -> Unit)?) {
        Logger3.info(TAG, "showSafeQuestionDialog param ==> $param.")
        try {
            val jsonObject = JSONObject(param)
            val activity = BasicConfig.getNotDestroyedTopActivity()
            // With no usable top activity, nothing is shown and the callback is never invoked.
            activity?.runOnUiThread {
                showSafeQuestionDialogOnUi(activity, jsonObject,checkAnswerUrl)
            }
        } catch (e: Throwable) {
            Logger3.info(TAG, "showSafeQuestionDialog failed. error $e")
        }
    }

}
