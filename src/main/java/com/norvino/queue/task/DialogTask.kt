/*
 * Queue task that shows one VDialog fragment set up by the nested Builder and suspends until the
 * dialog is dismissed. show runs the interceptor, timeout and cancel checks, builds the dialog,
 * attaches the bundle and the task, and commits it through the builder's FragmentManager or the
 * activity's. onFinish is taken with getAndSet(null) on every exit, so it fires at most once: 0 on
 * success, -2 on cancel or error, -3 on timeout, -4 when intercepted, and -5 otherwise. Cancelling
 * sets status to -2, which show checks before it builds the dialog.
 */
package com.norvino.queue.task

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.norvino.queue.Priority
import com.norvino.queue.exception.DialogException
import com.norvino.queue.queue.VDialog
import com.norvino.queue.scene.IScene
import u5b24.DialogUtils
import u5b24.QueueLogHolder
import app.scene.GlobalScene
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class DialogTask(val builder: Builder) : QueueTask() {

    /**
     * Stays 0 until a cancel sets it to -2; isCanceled reads it, and the catch block copies it
     * into the failure code.
     */
    private val status = AtomicInteger(0)
    var dialog: VDialog? = null
        private set

    init {
        scene = builder.scene
        priority = builder.priority
        timeout = builder.timeout
    }

    val bundle: Bundle?
        get() = builder.bundle

    override fun onCancel(reason: String) {
        super.onCancel(reason)
        // Marking the status first means a show that has not yet built its dialog returns the -2
        // failure instead of displaying it.
        status.getAndSet(-2)
        dialog?.dismissWithReason(reason)
    }

    fun cancelManually() {
        status.getAndSet(-2)
        dialog?.dismissWithReason("manual cancel in task")
    }

    val isCanceled: Boolean get() = status.get() == -2

    suspend fun show(activity: FragmentActivity): Result<String> {
        // Uses the builder's tag when one is given, otherwise the task id; the tag names the
        // fragment and is stored as taskId in the bundle.
        val tag = builder.fragmentTag() ?: taskId.toString()
        try {
            // Only an earlier show of this same task fills lastActivity, so this logs a repeated
            // show.
            if (lastActivity.get().isNullOrEmpty().not()) {
                QueueLogHolder.log.i(DialogUtils.TAG, "this is used by ${lastActivity.get()}")
            }
            // An interceptor that returns true stops the task with -4 before the timeout or cancel
            // checks run.
            if (builder.showInterceptor.invoke(this)) {
                // 被拦截
                builder.onFinish.getAndSet(null)?.invoke(-4)
                return Result.failure(DialogException(-4, "intercepted"))
            }

            // Example: createTime 1000, timeout 500, shown at 1600 gives 600 > 500, so the task
            // fails with -3; a timeout of 0 skips this check.
            if (timeout > 0 && System.currentTimeMillis() - createTime > timeout) {
                // 超时了
                builder.onFinish.getAndSet(null)?.invoke(-3)
                return Result.failure(DialogException(-3, "task is timeout"))
            }

            if (isCanceled) {
                builder.onFinish.getAndSet(null)?.invoke(-2)
                return Result.failure(DialogException(-2, "task is canceled"))
            }
            // Needs dialogClass to be set and a no-arg constructor; otherwise the throw lands in
            // the catch block below.
            dialog = builder.dialogClass!!.newInstance()
            builder.dialogClass?.cast(dialog)?.let(builder.onInstance)
            dialog!!.setAutoDismissDelay(builder.autoDismiss)
            // The builder's own bundle is mutated and reused; with no bundle, arguments are null
            // and no taskId is set.
            dialog?.arguments = builder.bundle?.apply {
                putString("taskId", tag)
            }
            dialog?.setTask(this)
            lastActivity.getAndSet(activity.componentName?.className)
            QueueLogHolder.log.i(tag, "show task:$this")
            // A manager from the builder is used with showNow; otherwise the activity's manager
            // removes any fragment with the same tag and adds the dialog in one transaction, which
            // executePendingTransactions applies at once.
            val fragmentManager = builder.fragmentManager(this)
            if (fragmentManager != null) {
                dialog!!.showNow(fragmentManager, tag)
            } else {
                val fm = activity.supportFragmentManager
                fm.beginTransaction().apply {
                    fm.findFragmentByTag(tag)?.also {
                        remove(it)
                    }
                    add(dialog!!, tag).commitAllowingStateLoss()
                    fm.executePendingTransactions()
                }
            }
        } catch (e: Throwable) {
            // A cancel during setup is reported as "cancel", and any other error keeps its text.
            // Any fragment already added under the tag is removed, and the exception code is the
            // current status: -2 after a cancel, otherwise 0.
            val desc = if (status.get() == -2) {
                // 弹窗还未展示完成就被取消了, 这里按照 Dialog 还未创建的方式处理
                "cancel"
            } else {
                "something happen $e"
            }
            activity.supportFragmentManager.findFragmentByTag(tag)?.also {
                activity.supportFragmentManager
                    .beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
            }
            dialog?.setFinishResult(desc, e)
            builder.onFinish.getAndSet(null)?.invoke(-2)
            return Result.failure(DialogException(status.get(), desc, e))
        }
        // Reached only after a successful commit; the awaitDismiss result becomes the task result,
        // and a null dialog yields -5.
        val result = dialog?.awaitDismiss() ?: Result.failure(DialogException(-5, "fragment is null"))
        builder.onFinish.getAndSet(null)?.invoke(if (result.isSuccess) 0 else -5)
        return result
    }

    private val lastActivity = AtomicReference("")

    override fun toString(): String {
        return "DialogTask(builder=$builder)"
    }

    class Builder {
        var bundle: Bundle? = null
            private set

        var dialogClass: Class<out VDialog>? = null
            private set

        var autoDismiss: Long = 0L
            private set

        private var replay: Int = 0

        var timeout: Long = 0
            private set

        var isPersistent = false
            private set

        /** While a dialog with this flag is shown by showNow, the current scene's queue waits. */
        private var lockDialog = false

        var priority = Priority.NORMAL
            private set

        var fragmentTag: () -> String? = { null }
            private set

        var scene: Class<out IScene> = GlobalScene::class.java
            private set

        var showInterceptor: (DialogTask) -> Boolean = { false }

        /**
         * Held atomically so that show can take and clear it in one step; setOnFinish after a show
         * sets it again.
         */
        val onFinish = AtomicReference<((Int) -> Unit)?>({})

        /**
         * A non-null result switches show to showNow on that manager instead of the activity's
         * manager.
         */
        var fragmentManager: (DialogTask) -> FragmentManager? = { null }
            private set

        /**
         * Called with the new instance before its arguments and task are attached.
         */
        var onInstance: (VDialog) -> Unit = {}
            private set

        override fun toString(): String {
            return "Builder(bundle=$bundle, clazz=$dialogClass, autoDismiss=$autoDismiss, replay=$replay, timeout=$timeout, priority=$priority, scene=$scene)"
        }

        /**
         * @param fragmentTag 只有为null时, 才会自动取 taskId
         */
        fun setFragmentTag(fragmentTag: () -> String?): Builder {
            this.fragmentTag = fragmentTag
            return this
        }

        fun setOnFinish(onFinish: (Int) -> Unit): Builder {
            this.onFinish.getAndSet(onFinish)
            return this
        }

        fun setDialogClass(clazz: Class<out VDialog>): Builder {
            this.dialogClass = clazz
            return this
        }

        fun setScene(scene: Class<out IScene>): Builder {
            this.scene = scene
            return this
        }

        fun setBundle(bundle: Bundle): Builder {
            this.bundle = bundle
            return this
        }

        fun setAutoDismiss(autoDismiss: Long): Builder {
            this.autoDismiss = autoDismiss
            return this
        }

        fun makePersistent(): Builder {
            this.isPersistent = true
            return this
        }

        fun blockQueue(): Builder {
            this.lockDialog = true
            return this
        }

        fun isLockDialog(): Boolean = lockDialog

        /** Drops the task when it comes to be shown more than [timeout] ms after it was made (0: never). */
        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun setPriority(priority: Priority): Builder {
            this.priority = priority
            return this
        }

        fun withShowInterceptor(showInterceptor: (DialogTask) -> Boolean): Builder {
            this.showInterceptor = showInterceptor
            return this
        }

        fun setOnInstance(onInstance: (VDialog) -> Unit): Builder {
            this.onInstance = onInstance
            return this
        }

        /**
         * The task copies scene, priority and timeout at construction, so later builder changes to
         * those settings do not reach a built task; the other settings are read from the builder
         * when show runs.
         */
        fun build(): DialogTask {
            return DialogTask(this)
        }
    }
}
