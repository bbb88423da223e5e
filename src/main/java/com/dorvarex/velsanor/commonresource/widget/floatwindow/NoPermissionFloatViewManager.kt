/*
 * Shows one floating view as a child of an activity's decor view rather than in a separate window,
 * and carries it along as activities come to the front. As activity lifecycle callbacks, it moves
 * the stored view, with its stored layout params, onto each resumed activity, and removes it from
 * an activity that is about to stop. showFloatView stores the view and its params and can start a
 * timer that removes it. Removal clears both fields, so later resumes attach nothing. The fixed
 * view id set in showFloatView is how detachViewFromHost finds the view to remove.
 */
package com.dorvarex.velsanor.commonresource.widget.floatwindow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.timerCoroutines as timerFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit

object NoPermissionFloatViewManager : Application.ActivityLifecycleCallbacks {
    /**
     * Null when nothing is showing, which makes reattachToActivity do nothing.
     */
    private var floatView: View? = null

    private var layoutParams: FrameLayout.LayoutParams? = null

    private var dismissJob: Job? = null

    /**
     * SupervisorJob keeps one failed timer from cancelling the scope for later ones.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        reattachToActivity(activity)
    }

    /**
     * Finding the view in this activity also cancels any pending auto-dismiss.
     */
    override fun onActivityPreStopped(activity: Activity) {
        super.onActivityPreStopped(activity)
        detachViewFromHost(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    fun showFloatView(
        targetView: View,
        targetActivity: Activity,
        params: FrameLayout.LayoutParams,
        durationSeconds: Int? = -1
    ) {
        // Detaching first removes any view already tagged with the float id in the target and
        // cancels a pending dismiss before the new view is stored and added.
        detachViewFromHost(targetActivity)
        this.floatView = targetView
        this.layoutParams = params
        targetView.id = R.id.no_per_float_view_root
        attachViewToHost(targetView, targetActivity, params)
        // A value of null, 0 or the default -1 keeps the view until it is removed; 5 starts a
        // 5-second timer whose emission removes it.
        if (durationSeconds != null && durationSeconds > 0) {
            startDismissJob(durationSeconds)
        }
    }

    fun removeFloatView2() {
        // A context that is not an Activity skips the detach step and goes straight to the parent
        // removal below.
        val activity = floatView?.context as? Activity
        if (activity != null) {
            Log2.info("NoPermissionFloatViewManager", "removeFloatView() from $activity.")
            // 如果宿主 Activity 已经死亡，则不进行 UI 操作
            if (!(activity.isFinishing.isTrueBoolean() || activity.isDestroyed.isTrueBoolean())) {
                detachViewFromHost(activity)
            }
        }
        // The view may have followed the user to another screen (reattachToActivity), so it also
        // leaves whatever parent it has now.
        (floatView?.parent as? ViewGroup)?.removeView(floatView)
        floatView = null
        layoutParams = null
    }

    fun startDismissJob(durationSeconds: Int) {
        // Cancelling the earlier timer keeps only one pending. flowOn(Dispatchers.Main) applies to
        // the onEach before it, so removeFloatView2 runs on the main thread.
        dismissJob?.cancel()
        dismissJob = scope.launch {
            timerFlow(durationSeconds.toLong(), DurationUnit.SECONDS)
                .onEach {
                    Log2.info("NoPermissionFloatViewManager", "dismiss job called")
                    removeFloatView2()
                }
                .flowOn(Dispatchers.Main).launchIn(this)
        }
    }

    fun cancelDismissJob() {
        if (dismissJob?.isActive.isTrueBoolean()) {
            dismissJob?.cancel()
        }
        // Cleared even when the job had already finished, so a later check sees null.
        dismissJob = null
    }

    fun reattachToActivity(activity: Activity?) {
        val currentView = floatView
        // A view that still has a parent cannot be added to another, so it is removed first; a
        // null activity then leaves it unattached.
        if (currentView != null && currentView.parent != null) {
            (currentView.parent as ViewGroup?)?.removeView(currentView)
        }
        currentView?.let {
            attachViewToHost(it, activity, layoutParams)
        }
    }

    /**
     * 将悬浮视图从指定的 Activity 中移除
     */
    fun detachViewFromHost(activity: Activity?) {
        // A null activity or window returns here without logging.
        val decorView = activity?.window?.decorView as FrameLayout?
        if (decorView == null) return

        Log2.info(
            "NoPermissionFloatViewManager",
            "detachViewFromHost called with: targetActivity = $activity"
        )

        // Looks up by the float id rather than by the stored view, so any view showFloatView
        // tagged in this activity is removed.
        decorView.findViewById<View>(R.id.no_per_float_view_root)?.let {
            cancelDismissJob()
            decorView.removeView(it)
        }
    }

    /**
     * 将悬浮视图添加到指定的 Activity 中
     */
    fun attachViewToHost(
        targetView: View?,
        targetActivity: Activity?,
        layoutParams: FrameLayout.LayoutParams?
    ) {
        Log2.info(
            "NoPermissionFloatViewManager",
            "attachViewToHost called with: targetView = $targetView, targetActivity = $targetActivity"
        )

        // A null activity or window leaves the view unattached.
        val decorView = targetActivity?.window?.decorView as FrameLayout?
        decorView?.addView(targetView, layoutParams)
    }
}
