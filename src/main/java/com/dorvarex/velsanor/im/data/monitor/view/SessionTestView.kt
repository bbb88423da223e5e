/*
 * A debug panel view that lets a tester expand or collapse a control area, read the database's
 * session and message totals, and bulk-insert synthetic incoming messages. Each action shows the
 * host activity's loading indicator, does its repository work in a GlobalScope coroutine on the IO
 * dispatcher, then switches to Main to touch views and hide the indicator. The three insert
 * actions differ only in which FakeUidList list they walk and how many messages each uid gets. For
 * each uid they build one MonitorTestTask and pass it to IMDataRepository.offerTask.
 */
package com.dorvarex.velsanor.im.data.monitor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo
import com.dorvarex.velsanor.im.data.monitor.FakeUidList
import com.dorvarex.velsanor.im.data.task.MonitorTestTask
import com.syroren.im._internals.bridge.helper.HummerEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * JvmOverloads generates the (Context, AttributeSet) constructor that layout inflation calls when
 * this view is declared in XML.
 */
class SessionTestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so the findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.im_layout_session_test_view, this, true)

        // The open and close handlers each set both bn_open and ll_layout, switching between a
        // collapsed state with only the open button and an expanded state with the panel.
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

        findViewById<Button>(R.id.bn_receive_0).setOnClick {
            receive0()
        }

        findViewById<Button>(R.id.bn_receive_1).setOnClick {
            receive1()
        }

        findViewById<Button>(R.id.bn_receive_2).setOnClick {
            receive2()
        }
    }

    /**
     * The two counts are read one after another on IO. The text is then set on Main because views
     * may only be changed from the UI thread.
     */
    private fun inquire() {
        showLoading()
        GlobalScope.launch(Dispatchers.IO) {
            val allSessionCount = IMDataRepository.getAllSessionCount()
            val allMsgCount = IMDataRepository.getAllMsgCount()
            withContext(Dispatchers.Main) {
                StringBuilder().append("数据库详情：\n")
                    .append("会话总数：$allSessionCount\n")
                    .append("消息总数：$allMsgCount").apply {
                        // Inside apply the receiver is the StringBuilder, which is assigned
                        // directly as the CharSequence text.
                        findViewById<TypeCompatTextView>(R.id.tv_inquire).text = this
                    }
                hideLoading()
            }
        }
    }

    /**
     * Walks every uid from FakeUidList.getFirst50() and builds 100 messages for each.
     */
    private fun receive0() {
        showLoading()
        ToastUtil.showShortToast("模拟插入消息比较耗时耐心等待")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FakeUidList.getFirst50().forEach { uid ->
                    val selfUid = AccountManager.getLoggedInUserId()
                    val insertMessages = arrayListOf<Msg>()
                    for (i in 0 until 100) {
                        Msg(selfUid).apply {
                            // Session and sender both equal the peer uid, so every message appears
                            // as sent by that peer within that peer's own session.
                            sessionUid = uid
                            senderUid = uid
                            // A fresh uuid per message keeps the 100 messages of a session from
                            // sharing an id. insertTime comes from the engine's sync timestamp.
                            this.uuid = HummerEngine.generateUuid()
                            this.insertTime = HummerEngine.getSyncTimestamp()
                            // Bodies are numbered from one, e.g. i = 0 gives "1" and i = 99 gives
                            // "100".
                            textInfo = TextInfo((i + 1).toString())
                        }.also { insertMessages.add(it) }
                    }

                    MonitorTestTask().also {
                        it.sessionUid = uid
                        it.msgs = insertMessages
                        it.send = false
                    }.also { task ->
                        IMDataRepository.offerTask(task)
                    }
                }
            } catch (e: Exception) {
                ToastUtil.showShortToast("模拟插入消息错误")
            }
            // This follows the try/catch, so the indicator is hidden on both the success and the
            // failure path.
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * Same flow as receive0, but over FakeUidList.getFirst5000() with 200 messages per uid, so
     * bodies run from "1" to "200".
     */
    private fun receive1() {
        showLoading()
        ToastUtil.showShortToast("模拟插入消息比较耗时耐心等待")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FakeUidList.getFirst5000().forEach { uid ->
                    val selfUid = AccountManager.getLoggedInUserId()
                    val insertMessages = arrayListOf<Msg>()
                    for (i in 0 until 200) {
                        Msg(selfUid).apply {
                            sessionUid = uid
                            senderUid = uid
                            this.uuid = HummerEngine.generateUuid()
                            this.insertTime = HummerEngine.getSyncTimestamp()
                            textInfo = TextInfo((i + 1).toString())
                        }.also { insertMessages.add(it) }
                    }

                    MonitorTestTask().also {
                        it.sessionUid = uid
                        it.msgs = insertMessages
                        it.send = false
                    }.also { task ->
                        IMDataRepository.offerTask(task)
                    }
                }
            } catch (e: Exception) {
                ToastUtil.showShortToast("模拟插入消息错误")
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * Same flow as receive1, but over FakeUidList.getLast5000().
     */
    private fun receive2() {
        showLoading()
        ToastUtil.showShortToast("模拟插入消息比较耗时耐心等待")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                FakeUidList.getLast5000().forEach { uid ->
                    val selfUid = AccountManager.getLoggedInUserId()
                    val insertMessages = arrayListOf<Msg>()
                    for (i in 0 until 200) {
                        Msg(selfUid).apply {
                            sessionUid = uid
                            senderUid = uid
                            this.uuid = HummerEngine.generateUuid()
                            this.insertTime = HummerEngine.getSyncTimestamp()
                            textInfo = TextInfo((i + 1).toString())
                        }.also { insertMessages.add(it) }
                    }

                    MonitorTestTask().also {
                        it.sessionUid = uid
                        it.msgs = insertMessages
                        it.send = false
                    }.also { task ->
                        IMDataRepository.offerTask(task)
                    }
                }
            } catch (e: Exception) {
                ToastUtil.showShortToast("模拟插入消息错误")
            }
            withContext(Dispatchers.Main) {
                hideLoading()
            }
        }
    }

    /**
     * If the context is not a BaseActivity, the cast yields null and no indicator is shown.
     * hideLoading below behaves the same way.
     */
    private fun showLoading() {
        (context as? BaseActivity)?.showLoading()
    }

    private fun hideLoading() {
        (context as? BaseActivity)?.hideLoading()
    }
}
