/*
 * Obtains microphone permission, plus camera permission for video, before a voice or video chat,
 * and returns the outcome as a suspending Permission result. The companion's permissionResult
 * shows an explanatory dialog on the top activity. When the user confirms, it runs check on a new
 * instance and maps the outcome. check returns GRANT at once if the permissions are already held.
 * Otherwise checkActivity first waits until the top activity's intent carries ChatParams under
 * "vc_params", and then the permissions are requested in that activity once it is resumed. The
 * wait runs in a lazily built scope that cancel() tears down, and a missing live activity resolves
 * to CANCEL or UNKNOWN.
 */
package com.duowan.voice.videochat.utils

import android.Manifest
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.ChatParams
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.Permission
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import app.log2.Log2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean

open class AVChatPermission {


    companion object {
        /**
         * The dialog cannot be cancelled and hides its cancel button, so it settles through the
         * confirm listener. The mapping keeps GRANT, shows the settings dialog and returns
         * NEVER_ASK for NEVER_ASK, and turns every other check result into CANCEL.
         */
        suspend fun permissionResult(
            isVideo: Boolean,
            dialogCallback: (CommonDialog) -> Unit
        ): Permission {
            return suspendCancellableCoroutine { cont ->
                val branch = CoroutineScope(Dispatchers.Main.immediate)
                // job refers to the launch that shows the dialog, and it is null only when there
                // is no non-destroyed top activity. In that case the caller gets CANCEL straight
                // away and no dialog appears.
                var job: Job? = BasicConfig.getNotDestroyedTopFragmentActivity()?.let { activity ->
                    val builder = CommonDialog.Builder()
                        .setTitle(activity.getString(R.string.camera_permission_title))
                        .setContent(
                            activity.getString(
                                R.string.camera_permission_content, "funmet"
                            )
                        )
                        .setCancelable(false)
                        .setConfirmText(AppContextHolder.getString(R.string.dynamic_entrance_permission_setting))
                        .setConfirmListener {
                            // This runs on Main.immediate and builds a fresh BaseChatPermission,
                            // so each confirm runs its own full check, which may itself wait for
                            // the chat activity.
                            branch.launch {
                                val baseChatPermission = BaseChatPermission()
                                val permission: Permission = baseChatPermission.check(isVideo)
                                Log2.info("checkPermission", "permission:" + permission)
                                when (permission) {
                                    Permission.GRANT -> {
                                        cont.resume(Permission.GRANT, null)
                                    }
                                    Permission.NEVER_ASK -> {
                                        PermissionDialogUtil.showCameraPermissionDialog(activity)
                                        cont.resume(Permission.NEVER_ASK, null)
                                    }
                                    else -> {
                                        cont.resume(Permission.CANCEL, null)
                                    }
                                }
                            }
                        }
                        .setHideCancel(true)
                    // dialogCallback receives the built dialog before show, which lets the caller
                    // keep a reference to the dialog that is about to be displayed.
                    branch.launch(Dispatchers.Main) {
                        builder.build().also { dialog ->
                            dialogCallback.invoke(dialog)
                            dialog.show(
                                activity.supportFragmentManager,
                                "chatPermissionCheck"
                            )
                        }
                    }

                }
                if (job == null) {
                    cont.resume(Permission.CANCEL, null)
                }

            }
        }

        /**
         * A video chat needs both CAMERA and RECORD_AUDIO, while an audio chat needs only
         * RECORD_AUDIO. The result is checked again on every call and never cached.
         */
        fun hasPermission(isVideo: Boolean) = if (isVideo) {
            PermissionDialogUtil.isPermissionGranted(
                null, Manifest.permission.CAMERA
            ) && PermissionDialogUtil.isPermissionGranted(
                null, Manifest.permission.RECORD_AUDIO
            )
        } else {
            PermissionDialogUtil.isPermissionGranted(
                null, Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * The scope is created on first access through scopeValue. It uses Default with a
     * SupervisorJob, so a failing child does not cancel its sibling launches.
     */
    private val scope: Lazy<CoroutineScope> = lazy {
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }

    val scopeValue: CoroutineScope get() = scope.value


    /**
     * This returns at once if the top activity already holds ChatParams. Otherwise it re-inspects
     * the top activity on Main after every activityStateFlow emission and resumes when ChatParams
     * appears.
     */
    open suspend fun checkActivity() {
        val top = BasicConfig.getNotDestroyedTopFragmentActivity()
        when (top?.intent?.getSerializableExtra("vc_params")) {
            is ChatParams -> {
                return
            }
            else -> {
                // Suspends until a video chat screen carrying chat params is on top
                suspendCancellableCoroutine<Unit> {
                    // Each emission launches a separate Main coroutine, and more than one of them
                    // may see ChatParams, so getAndSet lets only the first one resume the
                    // continuation.
                    val check = AtomicBoolean(false)
                    scopeValue.launch {
                        // The collection is not stopped when the continuation resumes. It runs
                        // until scopeValue is cancelled through cancel().
                        BasicConfig.activityStateFlow.collect { _ ->
                            scopeValue.launch(Dispatchers.Main) {
                                val top = BasicConfig.getNotDestroyedTopFragmentActivity()
                                when (top?.intent?.getSerializableExtra("vc_params")) {
                                    is ChatParams -> {
                                        if (!check.getAndSet(true)) {
                                            Log2.info(TAG, "check&return")
                                            it.resume(Unit, null)
                                        }
                                    }
                                    else -> {}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, with isVideo true, camera granted and audio denied, hasPermission is false. The
     * call waits for the chat activity, then gets GRANT for the camera, requests audio, and
     * returns the audio result.
     */
    open suspend fun check(isVideo: Boolean): Permission {
        val checkResult = hasPermission(isVideo)
        return if (checkResult) {
            Permission.GRANT
        } else {
            checkActivity()
            val result: Permission =
                suspendCancellableCoroutine { continuation ->
                    val job: Job? =
                        BasicConfig.getNotDestroyedTopFragmentActivity()?.let { activity ->
                            Log2.info(TAG, "check getNotDestroyedTopFragmentActivity ${activity}")
                            // launchWhenResumed holds the permission requests until the activity
                            // reaches RESUMED, so the prompts appear over a foreground screen.
                            activity.lifecycleScope.launchWhenResumed {
                                if (!isVideo) {
                                    PermissionDialogUtil
                                        .requestRecordAudioPermission(activity).also {
                                            Log2.info(TAG, "check audio:" + it)
                                            continuation.resume(it, null)
                                        }
                                } else {
                                    var granted = PermissionDialogUtil
                                        .requestCameraPermission(activity)
                                    // Audio is requested only after the camera is granted. A
                                    // camera result other than GRANT is returned unchanged, and
                                    // audio is not asked for.
                                    if (granted == Permission.GRANT) {
                                        granted = PermissionDialogUtil
                                            .requestRecordAudioPermission(activity)
                                    }
                                    Log2.info(TAG, "check camera&audio:" + granted)
                                    continuation.resume(granted, null)
                                }
                            }
                        }
                    // UNKNOWN is returned when, after the wait, there is no live top activity in
                    // which to request permissions.
                    if (job == null) {
                        continuation.resume(Permission.UNKNOWN, null)
                    }
                }
            result
        }
    }

    /**
     * This cancels the scope behind checkActivity, which ends every activityStateFlow collection
     * that was started on this instance.
     */
    fun cancel() {
        scopeValue.cancel()
    }
}

private const val TAG = "AVChatPermission"
