/*
 * Base screen that adds permission requests, a per-screen dialog queue, loading indicators, touch
 * broadcasting and a one-time startup task on top of the back-press handling it extends. onCreate
 * builds the DialogManager and reads the first-activity flag from the launching intent, and
 * onNewIntent reads it again. onResume runs the pending first-activity task once.
 * onSaveInstanceState sets a flag that DialogManager checks before showing anything, and onResume
 * or onRestoreInstanceState clears it and restarts the queue. Resume and pause are posted as
 * ActivityEvent through Sly, and onDestroy empties and drops the dialog manager.
 */
package com.dorvarex.velsanor.framework.platform

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.log2.Log2
import app.scene.GlobalScene
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import com.dorvarex.velsanor.framework.messages.ActivityStatus
import com.dorvarex.velsanor.framework.perf.IPerfMonitorScene
import com.dorvarex.velsanor.framework.perf.PerfMonitorConfig
import com.dorvarex.velsanor.framework.perf.PerfMonitorScene
import com.dorvarex.velsanor.framework.platform.firstactivitytask.FirstActivityTaskManager
import com.dorvarex.velsanor.framework.util.ActivityDispatchTouchEventUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.norvino.queue.scene.IScene
import trycatch.TryCatchUtils
import tv.athena.core.sly.Sly
import tv.athena.util.common.KeyboardUtils

/**
 * Subclasses get the global and banner scenes and the perf-monitor settings, and can override
 * canShowDialog to refuse queued dialogs.
 */
open class BaseActivity : AbsBackPressHandle(), IScene, IPerfMonitorScene {
    /**
     * While set, onSuccess runs on every resume, not just once; it is cleared only in onDestroy or
     * by passing null to the setter.
     */
    interface ShareSuccessCallback {
        fun onSuccess()
    }

    /**
     * For each request, hasPermission is called when nothing needs asking or every result is
     * granted; noPermission is called otherwise.
     */
    interface PermissionCallback {
        fun hasPermission()
        fun noPermission()
    }

    private val logTag = "BaseActivity"
    private var shareSuccessCallback: ShareSuccessCallback? = null
    /**
     * Results that carry any other request code are passed to super untouched.
     */
    private val permissionRequestCode = 0xCA
    /**
     * Set together with deniedPermissions when a denied request contains a permission for which no
     * rationale would be shown; it is kept until it is overwritten.
     */
    private var deniedPermissionCallback: PermissionCallback? = null
    private var deniedPermissions: Array<out String>? = null
    /**
     * Only one request can be pending: a new requestPermissionsWithCallback replaces the earlier
     * callback, which then never hears back.
     */
    private var permissionCallback: PermissionCallback? = null
    // Kotlin callers read the property; its JVM getter is renamed so that getDialogManager() below stays.
    @get:JvmName("currentDialogManager")
    var dialogManager: DialogManager? = null
        private set
    /**
     * activity是否执行onSaveInstanceState
     * <p>
     * 用来控制在可见期间，是否显示弹框
     */
    private var onSaveInstanceStateCalled = false
    /**
     * activity是否可见
     */
    private var isResumed = false
    /**
     * 当前Activity是否为App启动的第一个Activity
     */
    private var isFirstActivity = false

    /**
     * 是否存在等待执行的第一个Activity的任务
     */
    private var pendingFirstActivityTask: Boolean = false

    /**
     * 当前Activity的类名，用于触摸事件分发和日志
     */
    private var activityName = ""

    companion object {}

    /**
     * + 定位Tag
     * + 为dialogManager赋值
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this runs, and again after onDestroy nulls it, showDialogInQueue finds no manager
        // and silently drops the dialog.
        dialogManager = DialogManager(this)
        /**
         * init local class name
         */
        activityName = this.localClassName
        // The launching intent decides whether the startup task is armed for this instance.
        readFirstActivityFlag(this.intent)
    }

    override fun onDestroy() {
        shareSuccessCallback = null
        KeyboardUtils.fixSoftInputLeaks(this)
        hideLoading()
        // Queued dialogs are discarded before the manager is released, so later enqueues do
        // nothing.
        dialogManager?.clearQueue()
        dialogManager = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun currentScene(): Class<out IScene> {
        return GlobalScene::class.java
    }

    // Every screen hosts the in-app message banner (ChatActivity turns it off)
    override fun currentScenes(): List<Class<out IScene>>? {
        return listOf(app.scene.InnerIMFloatScene::class.java)
    }

    fun setShareSuccessCallback(shareSuccessCallback: ShareSuccessCallback?){
        this.shareSuccessCallback = shareSuccessCallback
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        readFirstActivityFlag(intent)
    }

    override fun onResume() {
        super.onResume()
        // Because the callback is not cleared here, it fires again on each later resume.
        shareSuccessCallback?.onSuccess()
        isResumed = true
        Sly.post(ActivityEvent(ActivityStatus.OnResume, this))
        // DialogManager refuses to show while the saved-state flag is set, so the queue has to be
        // restarted here once the flag is cleared.
        if (onSaveInstanceStateCalled) {
            onSaveInstanceStateCalled = false
            dialogManager?.showNextDialog()
        }
        // This runs after the resume event is posted, so the task executes on a visible activity.
        dealFirstActivityTask()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        Sly.post(ActivityEvent(ActivityStatus.OnPause, this))
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Each registered listener sees the event and this activity's class name before normal
        // dispatch; the listeners cannot consume it, because the result always comes from super.
        val iterator: Iterator<ActivityDispatchTouchEventUtil.ActivityDispatchTouchListen> = ActivityDispatchTouchEventUtil.getListeners().iterator()
        while (iterator.hasNext()) {
          val core: ActivityDispatchTouchEventUtil.ActivityDispatchTouchListen = iterator.next()
          core.dispatchTouchEvent(activityName, event)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
      // Hover enter, move and exit are reported as handled and never reach the views; a null event
      // falls through to super.
      return if (event?.action == MotionEvent.ACTION_HOVER_EXIT || event?.action == MotionEvent.ACTION_HOVER_MOVE || event?.action == MotionEvent.ACTION_HOVER_ENTER) {
        true
      } else {
        super.dispatchGenericMotionEvent(event)
      }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == permissionRequestCode) {
            // An empty result array counts as denied, as allGranted returns false for it.
            if (allGranted(grantResults)) {
                permissionCallback?.hasPermission()
                permissionCallback = null
            } else {
                // Stops at the first permission whose rationale would not be shown, storing the
                // callback and the whole permission array; return@let leaves only this block, so
                // noPermission below still runs.
                permissionCallback?.let {
                    permissions.forEach { permission ->
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                permission
                            )
                        ) {
                            // 保存可以做额外操作的权限
                            deniedPermissionCallback =permissionCallback
                            deniedPermissions = permissions
                            return@let
                        }
                    }
                }
                permissionCallback?.noPermission()
                permissionCallback = null
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * This is the second path that clears the saved-state flag and restarts the dialog queue.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (onSaveInstanceStateCalled) {
            onSaveInstanceStateCalled = false
            dialogManager?.showNextDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Set after super, so any dialog enqueued from this point waits at the head of the queue
        // until the flag is cleared.
        onSaveInstanceStateCalled = true
    }

    /**
     * Every entry must equal PERMISSION_GRANTED; for example [GRANTED, DENIED] gives false, and []
     * also gives false.
     */
    fun allGranted(grantResults: IntArray): Boolean {
        if (grantResults.isEmpty()) {
            return false
        }
        grantResults.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Send a request for permissions.
     */
    fun requestAppPermissions(vararg permission: String) {
        // If the request throws, only a log is written and the stored callback stays pending with
        // no answer.
        TryCatchUtils.tryCatch({
            ActivityCompat.requestPermissions(this, permission, permissionRequestCode)
        }, {
            Log2.error(logTag, "requestPermissions error")
        })
    }

    /**
     * With no arguments the loop never runs and the result is true.
     */
    fun hasPermissions(vararg permissions: String): Boolean {
        permissions.forEach{
            if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * 是否为第一个Activity由启动方通过Intent指定
     */
    fun readFirstActivityFlag(intent: Intent?) {
        // A null intent or a missing extra gives false.
        isFirstActivity = intent?.getBooleanExtra("key_is_first_activity", false)?: false
        // Each time the flag is read as true the task is armed again, so a new intent that carries
        // the flag makes it run on the next resume.
        pendingFirstActivityTask = isFirstActivity
    }

    /**
     * @param dialog 各业务方使用的弹窗
     * @param showTop == true 代表准备加到队列前面，在显示队列时，将会被优先显示
     */
    fun showDialogInQueue(dialog: IDialog, showTop: Boolean? = false) {
        // When refused, the dialog is logged and dropped rather than kept for later.
        if (!canShowDialog()) {
            Log2.info(logTag, "current activity not show dialog:$this")
            return
        }
        // showTop puts the dialog at the head of the queue, ahead of dialogs already waiting.
        if (showTop.isTrue()) {
            dialogManager?.enqueueDialogFirst(dialog)
        } else {
            dialogManager?.enqueueDialog(dialog)
        }
    }

    open fun canShowDialog():Boolean{
        return true
    }

    fun showLoading() {
        try {
            // The loading dialog is not touched once the activity is finishing or destroyed.
            if (isDestroyed || isFinishing) {
                return
            }
            LoadingDialogUtils.showLoadingDialog2(this)
        } catch (e: Exception) {
            Log2.info(logTag, "showLoading error $e")
        }

    }

    fun hideLoading() {
        try {
            if (isDestroyed || isFinishing) {
                return
            }
            Log2.debug(logTag, "hideLoading")
            LoadingDialogUtils.dismissLoadingDialog2(this)
        } catch (e: Exception) {
            Log2.info(logTag, "hideLoading error $e")
        }

    }

    fun showLoadingWithContent(msg: String) {
        try {
            if (isDestroyed || isFinishing) {
                return
            }
            LoadingDialogUtils.showLoadingDialog2(this, showContent = msg)
        } catch (e: Exception) {
            Log2.info(logTag, "showLoading error $e")
        }
    }

    /**
     * 在Activity可见时，执行第一个Activity的任务
     */
    fun dealFirstActivityTask() {
        // Runs only when both flags are set, and clears the pending flag before executing, so each
        // arming gives at most one run.
        if (!isFirstActivity) {
            return
        }
        if (!pendingFirstActivityTask) {
            /**
             * 对于同一Activity，仅执行一次
             */
            return
        }
        pendingFirstActivityTask = false
        Log2.info(logTag, "this is $activityName ,dealFirstActivityTask")
        // When no task is registered, only the log line above is left.
        FirstActivityTaskManager.getTask()?.execute(this)
    }

    fun requestPermissionsWithCallback(callback: PermissionCallback, vararg permissions: String) {
        // With nothing to request, the callback is never called and is not stored.
        if (permissions.isEmpty()) {
            return
        }
        permissionCallback = callback
        // Below Android M, or when everything is already granted, hasPermission is answered at
        // once without asking the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(*permissions)) {
            requestAppPermissions(*permissions)
        } else {
            //android M 以下默认允许
            permissionCallback?.hasPermission()
            permissionCallback = null
        }
    }

    override fun alias(): PerfMonitorScene {
        return PerfMonitorScene.NONE
    }

    override fun freq(): Int {
        // Falls back to 1 when the config object or its field is missing.
        return AppConfigV2.getObject(AppConfigKey.PREF_MONITOR_CONFIG,PerfMonitorConfig::class.java)?.monitorLoopFreq?:1
    }

    override fun maxCount(): Int {
        // Falls back to 10 when the config object or its field is missing.
        return AppConfigV2.getObject(AppConfigKey.PREF_MONITOR_CONFIG,PerfMonitorConfig::class.java)?.monitorMaxCount?:10
    }

    /**
     * DialogManager reads this before showing each dialog.
     */
    fun isOnSaveInstanceStateCalled(): Boolean {
        return onSaveInstanceStateCalled
    }

    fun isActivityResumed(): Boolean {
        return isResumed
    }

    fun isDestroyedOrFinishing(): Boolean {
        return isDestroyed || isFinishing
    }

    /**
     * Returns the same value as the dialogManager property; the property's getter was renamed so
     * that this method can exist alongside it.
     */
    fun getDialogManager(): DialogManager? {
        return dialogManager
    }

}
