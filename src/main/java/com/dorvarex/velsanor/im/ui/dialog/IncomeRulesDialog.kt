/*
 * Explains the decay rule applied to one income record, fetching the rule text from the server for
 * the record given through setParams. Creating the view starts loadData, which sends the request
 * and also schedules a one-second check that shows a loading indicator if no answer has arrived by
 * then. When the response arrives, ruleRequestDone stops that check, and tryShowDialog hides the
 * indicator no sooner than half a second after it appeared. A success fills the text views; any
 * other response shows a network error toast and closes the dialog.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.im.R as ImR
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.service.request.ServiceResponse
import com.yy.spf.proto.nano.SpfImdock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.core.sly.Sly
import tv.athena.util.infix.onClick
import app.log2.Log2

/***
 * 收入解释弹窗
 */
class IncomeRulesDialog : BaseDialog() {
    private var recordId = 0L //明细Id
    private var sender = 0L //发送者Id
    private var recordTimeStamp = 0L //明细的发生时间
    private var coinNum = 0L //收入数量

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This registration is paired with the unregister in onDestroy.
        Sly.register(this)
        setStyle(STYLE_NO_TITLE, R.style.theme_popupdialog_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(ImR.layout.im_dialog_income_rules, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sets a fixed width of 300 dp, applied once the window exists.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView()?.findViewById<TypeCompatTextView>(ImR.id.tv_btn)?.let {
            it.onClick {
                dismissAllowingStateLoss()
            }
        }
        loadData()
    }

    fun loadData() {
        scheduleRuleCheck()
        // The block waits until the fragment is at least created and is cancelled with its
        // lifecycle.
        lifecycleScope.launchWhenCreated {
            val result = ChatRepository.getIncomeRules(recordId, sender, recordTimeStamp, coinNum)
            withContext(Dispatchers.Main) {
                // Set before the indicator is hidden, so the one-second check, if it has not fired
                // yet, will not show the indicator after the answer is in.
                ruleRequestDone = true
                tryShowDialog()
                when (result) {
                    is ServiceResponse.Success -> {
                        Log2.info("IncomeRulesDialog", "IncomeRulesDialog Success value= ${result.data}")
                        this@IncomeRulesDialog.decayRule = result.data?.decayRule
                        result.data?.decayRule?.let { rule ->
                            if (!TextUtils.isEmpty(rule.title)) {
                                view?.findViewById<TypeCompatTextView>(ImR.id.tv_title)?.let { it.text = rule.title }
                            }
                            if (!TextUtils.isEmpty(rule.content)) {
                                view?.findViewById<TypeCompatTextView>(ImR.id.tv_content)?.let { it.text = Html.fromHtml(rule.content) }
                            }
                            if (!TextUtils.isEmpty(rule.button)) {
                                view?.findViewById<TypeCompatTextView>(ImR.id.tv_btn)?.let { it.text = rule.button }
                            }
                        }
                    }
                    else -> {
                        Log2.info("IncomeRulesDialog", "IncomeRulesDialog error")
                        ToastUtil.showToastRes(FrameworkR.string.network_error)
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Stored on success and checked by scheduleRuleCheck as a second sign that the answer has
     * arrived.
     */
    private var decayRule: SpfImdock.ImChatIncomeDecayRule? = null
    private var ruleRequestDone = false //收入规则请求是否已返回
    var lastShowTime = 0L //上次显示时间
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Sly.unregister(this)
    }

    override fun getDialogTag(): String {
        return "IncomeRulesDialog"
    }

    /**
     * Must be called before the view is created, because onViewCreated starts the request with
     * these values. Returns this for chaining.
     */
    fun setParams(recordId: Long, sender: Long, recordTimeStamp: Long, coinNum: Long): IncomeRulesDialog? {
        this.recordId = recordId
        this.sender = sender
        this.recordTimeStamp = recordTimeStamp
        this.coinNum = coinNum
        return this
    }

    private fun scheduleRuleCheck() {
        view?.postDelayed({
            activity?.let {
                Log2.info("IncomeRulesDialog", "rule == null? ${decayRule == null} ${it.isFinishing} ${it.isDestroyed}")
                // The indicator appears only if the activity is alive and neither flag shows a
                // response yet. lastShowTime records when it appeared, for tryShowDialog.
                if (!it.isFinishing && !it.isDestroyed && !ruleRequestDone && decayRule == null) {
                    lastShowTime = System.currentTimeMillis()
                    LoadingDialogUtils.showLoadingDialog2(it)
                }
            }
        }, 1000)
    }

    private fun tryShowDialog() {
        // Keeps the indicator visible for at least 500 ms. For example, if it is shown at 1000 ms
        // and the answer comes at 1200 ms, the 200 ms gap reposts a check for 1700 ms, where the
        // 700 ms gap dismisses it. If the indicator was never shown, lastShowTime is 0 and
        // dismissal runs at once.
        if (System.currentTimeMillis() - lastShowTime < 500) {
            view?.postDelayed({
                tryShowDialog()
            }, 500)
        } else {
            activity?.let {
                if (!it.isFinishing && !it.isDestroyed) {
                    LoadingDialogUtils.dismissLoadingDialog2(it)
                }
            }
        }
    }
}
