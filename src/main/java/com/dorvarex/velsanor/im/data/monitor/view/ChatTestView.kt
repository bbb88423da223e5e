/*
 * Adds a collapsible debug panel that reports the open chat's stored message count and
 * bulk-creates generated text messages through the repository's task queue. The open and close
 * buttons swap the open button with the content row. Both actions run on GlobalScope IO coroutines
 * and switch to Main only to update the UI. Each action fetches ChatBusinessViewModel from the
 * hosting context for the target session uid, so that context must be a ViewModelStoreOwner.
 */
package com.dorvarex.velsanor.im.data.monitor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.task.MonitorTestTask
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.syroren.im._internals.bridge.helper.HummerEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {

    init {
        // Passing true attaches the inflated views under this FrameLayout, which is what lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.im_layout_chat_test_view, this, true)



        findViewById<Button>(R.id.bn_open).setOnClick {
            setGone(findViewById<Button>(R.id.bn_open))
            setVisible(findViewById<LinearLayout>(R.id.ll_layout))
        }
        findViewById<Button>(R.id.bn_close).setOnClick {
            setVisible(findViewById<Button>(R.id.bn_open))
            setGone(findViewById<LinearLayout>(R.id.ll_layout))
        }

        findViewById<Button>(R.id.bn_inquire).setOnClick {
            inquire()
        }

        findViewById<Button>(R.id.tv_send).setOnClick {
            send()
        }
    }

    private fun inquire() {
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            // The ViewModelProvider returns the instance already stored for this owner, so
            // targetUid matches the conversation the screen shows; the cast fails if the context
            // is not a ViewModelStoreOwner.
            val vm = ViewModelProvider(context as ViewModelStoreOwner).get(ChatBusinessViewModel::class.java)
            val count = IMDataRepository.getSessionAllMsgCount(vm.targetUid)

            withContext(Dispatchers.Main) {
                // The result is the localized label followed by the number, so a count of 42 shows
                // the label text with 42 appended.
                findViewById<TypeCompatTextView>(R.id.tv_inquire).text = StringBuilder()
                    .append(getStringById(com.dorvarex.velsanor.framework.R.string.current_session_message_count) + count)
                hideLoading()
            }
        }
    }

    private fun send() {
        showLoading()
        // The counter is never reset between batches, so message texts run from 1 to 1000 across
        // all tasks.
        var msgCount = 0
        var list = arrayListOf<Msg>()
        GlobalScope.launch(Dispatchers.IO) {
            val vm = ViewModelProvider(context as ViewModelStoreOwner).get(ChatBusinessViewModel::class.java)
            val sessionUid = vm.targetUid
            val userId = AccountManager.getLoggedInUserId()
            // Five batches of 200 messages each make 1000 messages, offered as five separate
            // MonitorTestTask objects.
            for (i in 1..5) {
                // A new list is made for each batch because the task keeps the list it is given.
                list = arrayListOf()
                for (j in 1..200) {
                    msgCount++
                    list.add(Msg(sessionUid).apply {
                        this.sessionUid = sessionUid
                        senderUid = userId
                        uuid = HummerEngine.generateUuid()
                        insertTime = HummerEngine.getSyncTimestamp()
                        this.textInfo = TextInfo("$msgCount")
                    })
                }
                IMDataRepository.offerTask(MonitorTestTask().apply {
                    this.sessionUid = sessionUid
                    this.msgs = list
                    this.send = true
                })
            }
            // Loading is hidden once the five offerTask calls have returned on this coroutine.
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    private fun showLoading() {
        // Hosts that are not a BaseActivity get no loading indicator, and the actions still run.
        if (context is BaseActivity) {
            (context as BaseActivity).showLoading()
        }
    }

    private fun hideLoading() {
        if (context is BaseActivity) {
            (context as BaseActivity).hideLoading()
        }
    }
}
