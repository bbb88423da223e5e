/*
 * Shows a full-screen prize prompt for the female chat task and reports an event code pair each
 * time its view is set up. Tapping the chat button or anywhere on the root layout closes it. It
 * also closes itself at once when the task config turns the switch off or lacks it. The style is
 * set in onCreate, the layout is inflated in onCreateView, and initView runs from onViewCreated
 * once a view exists.
 */
package com.dorvarex.velsanor.taskcenter.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.taskcenter.api.bean.TaskRoot
import service.ServiceLocator
import trycatch.TryCatchUtils

class FemaleChatPrizeDialog: BaseDialog() {

    companion object {
        const val TAG = "FemaleChatPrizeDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The DialogFragment style only takes effect if it is set before the dialog is built,
        // which is why it is set here rather than later.
        setStyle(STYLE_NORMAL, com.dorvarex.velsanor.commonresource.R.style.dialog_no_black)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_female_chat_prize, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * This uses view!!, so it must only run after onCreateView has returned a view, as it does
     * from onViewCreated.
     */
    fun initView() {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20601","0003")
        view!!.findViewById<TypeCompatTextView>(R.id.tv_chatnow).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Taps on the root also close the dialog, so no area of the prompt keeps it open.
        view!!.findViewById<ConstraintLayout>(R.id.root_female_chat_prize).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Close the dialog when the female chat task is switched off in the config
        TryCatchUtils.tryCatch({
            val taskConfig = AppConfigV2.getObject(AppConfigKey.TASK_CONFIG, TaskRoot::class.java)
            // A missing config, task entry or switch counts as off, so any null here leads to
            // dismissal.
            val on = taskConfig?.femaleChatTask?.femaleChatTaskSwitch ?: false
            if (!on){
                Log2.error(TAG, "femaleChatTaskSwitch is false")
                dismissAllowingStateLoss()
            }
        }, {
            // If reading the config throws, the error is only printed and the dialog stays open.
            it.printStackTrace()
        })
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
