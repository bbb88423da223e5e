/*
 * DialogFragment base class that reports lifecycle events to an optional ResultReceiver stored in
 * its arguments, can close itself after a delay, and records why it closed. Every close path ends
 * in setFinishResult, which stores the reason and completes the job, so a coroutine suspended in
 * awaitDismiss resumes with that reason.
 */
package com.norvino.queue.queue

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.norvino.queue.exception.DialogException
import com.norvino.queue.task.DialogTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 通用弹窗基类
 */
open class VDialog : DialogFragment() {

    /**
     * Milliseconds; must be set before onAttach, and 0 or less turns auto dismissal off.
     */
    private var autoDismissDelay: Long = 0L
    private var task: DialogTask? = null

    private val job = Job()

    /**
     * Reason and error of closing; both are null until setFinishResult runs.
     */
    private var finishResult: Pair<String?, Throwable?> = Pair(null, null)

    // 是不是被parkDialog過 (0: 未停靠, 1: 已停靠)
    private val state = AtomicInteger(0)

    /**
     * Set by the first dismissSafely call that reaches dismissAllowingStateLoss, so later calls do
     * nothing.
     */
    private val dismissed = AtomicBoolean(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (autoDismissDelay > 0) {
            // With a delay of 3000 the stored reason becomes "auto dismiss after:3000"; the
            // coroutine stops if the fragment's lifecycle is destroyed first.
            lifecycleScope.launch {
                delay(autoDismissDelay)
                setFinishResult("auto dismiss after:$autoDismissDelay")
                dismissSafely()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelable<ResultReceiver>("lifecycle")
            ?.send(0, getArguments() ?: Bundle())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps any earlier reason and error, and otherwise uses "onDestroy", so a waiter is
        // released even when nothing else closed the dialog.
        setFinishResult(finishResult.first ?: "onDestroy", finishResult.second)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        arguments?.getParcelable<ResultReceiver>("lifecycle")
            ?.send(Lifecycle.Event.ON_DESTROY.ordinal, getArguments() ?: Bundle())
    }

    override fun onResume() {
        super.onResume()
        // 之前是被停靠在后台
        if (state.get() == 1) {
            // Only has an effect if the earlier dismissSafely call returned because the fragment
            // was not added; otherwise the dismissed flag already blocks it.
            dismissSafely()
        }
    }


    /**
     * 关闭弹窗
     */
    @CallSuper
    open fun dismissSafely() {
        // Returning here leaves dismissed unset, so a later call can still close the dialog.
        if (!isAdded) return
        if (dismissed.getAndSet(true)) {
            return
        }
        dismissAllowingStateLoss()
    }

    suspend fun awaitDismiss(): Result<String> {
        job.join()
        val (msg, errorMsg) = finishResult
        return if (errorMsg != null) {
            // An error becomes a DialogException with code -1 that wraps it.
            Result.failure(DialogException(-1, msg ?: "xxx", errorMsg))
        } else Result.success(msg ?: "normal")
    }

    open fun dismissWithReason(reason: String) {
        setFinishResult(reason)
        // 标记为已停靠
        state.getAndSet(1)
        dismissSafely()
    }

    open fun setFinishResult(reason: String, e: Throwable? = null) {
        finishResult = Pair(reason, e)
        job.complete()
        job.cancel()
    }

    fun setTask(task: DialogTask?) {
        this.task = task
    }

    fun setAutoDismissDelay(autoDismissDelay: Long) {
        this.autoDismissDelay = autoDismissDelay
    }

    fun getAutoDismissDelay(): Long {
        return autoDismissDelay
    }

}
