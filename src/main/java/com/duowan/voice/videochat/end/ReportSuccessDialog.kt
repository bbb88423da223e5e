/*
 * Shows a report-success dialog whose button label counts down from five seconds, then closes
 * itself, or closes at once when the button is tapped. onViewCreated writes the first label and
 * starts a coroutine in lifecycleScope. That coroutine lowers countdownSeconds once a second and
 * rewrites the label. onDismiss cancels the coroutine, so tapping the button and the timer ending
 * both stop the loop by the same route.
 */
package com.duowan.voice.videochat.end

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log2.Log2

class ReportSuccessDialog : BaseDialog() {
    private val logTag = "ReportSuccessDialog"
    /**
     * Seconds left, read by the first label in onViewCreated and lowered by one on each tick of
     * the loop in startCountDown.
     */
    private var countdownSeconds = 5
    /**
     * Handle to the running countdown, cancelled before a new one starts and when the dialog is
     * dismissed.
     */
    private var countDownJob: Job? = null

    companion object {
        fun newInstance(): ReportSuccessDialog = ReportSuccessDialog().apply {
            arguments = Bundle()
        }
    }

    override fun getDialogTag(): String = logTag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stopCountDown2()
    }

    override fun onStart() {
        super.onStart()
        // 0.83f gives 83% of the screen width, and the height wraps the content.
        val dialogWidth = ScreenUtils.percentWidth(0.83f)
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TypeCompatTextView>(com.duowan.voice.videochat.R.id.tv_i_know)?.apply {
            text = String.format(
                AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_end_countdown),
                countdownSeconds
            )
        }
        startCountDown()
        view.findViewById<TypeCompatTextView>(com.duowan.voice.videochat.R.id.tv_i_know)?.setOnClick {
            dismiss()
        }
    }

    private fun stopCountDown2() {
        Log2.info(logTag, "stopCountDown()")
        countDownJob?.cancel()
    }

    private fun startCountDown() {
        Log2.info(logTag, "startCountDown")
        // Cancelling any earlier job keeps a single loop ticking at a time.
        countDownJob?.cancel()
        // Ticks once per second; closes the dialog when the countdown reaches zero.
        countDownJob = lifecycleScope.launch {
            // The first wait keeps the starting label of 5 on screen for a full second before it
            // changes to 4.
            delay(1000)
            do {
                countdownSeconds--
                if (countdownSeconds == 0) {
                    // Cancellation is cooperative, so the rest of this pass still runs and the job
                    // only stops at the next delay. Starting from 5, this branch is reached after
                    // about five seconds.
                    stopCountDown2()
                    view?.findViewById<TypeCompatTextView>(com.duowan.voice.videochat.R.id.tv_i_know)?.apply {
                        text = AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.im_income_confirm)
                    }
                    // dismissAllowingStateLoss lets the close go through even if the fragment
                    // state has already been saved.
                    dismissAllowingStateLoss()
                } else {
                    view?.findViewById<TypeCompatTextView>(com.duowan.voice.videochat.R.id.tv_i_know)?.apply {
                        text = String.format(
                            AppContextHolder.getString(com.dorvarex.velsanor.framework.R.string.video_chat_end_countdown),
                            countdownSeconds
                        )
                    }
                }
                delay(1000)
            } while (true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent because the window size is set later, in
        // onStart.
        return LayoutInflater.from(context)
            .inflate(com.duowan.voice.videochat.R.layout.dialog_report_success, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
