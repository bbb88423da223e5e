/*
 * Suspends for 600 ms, then shows the no-free-message dialog on the top live activity. When there
 * is no live activity, it reads popText from the JSON on an IO coroutine and shows it as a short
 * toast.
 */
package com.dorvarex.velsanor.im.data.remote

import android.text.TextUtils
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.ui.dialog.NoFreeMsgDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

suspend fun IMRemoteDataSource.showFreeMsgIsOut(jsonStr: String, receiverUid: Long) {
    // Because delay suspends the caller, the top activity is looked up only after the wait.
    delay(600)
    val activity = BasicConfig.getNotDestroyedTopActivity()
    if (activity != null) {
        NoFreeMsgDialog.newInstance(jsonStr, receiverUid).show(activity)
    } else {
        kotlin.runCatching {
            GlobalScope.launch(Dispatchers.IO) {
                val tip = JSONObject(jsonStr).getString("popText")
                // An empty popText shows no toast.
                if (!TextUtils.isEmpty(tip)) {
                    ToastUtil.showShortToast(tip)
                }
            }
        }
    }
}
