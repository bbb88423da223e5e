/*
 * Requests Android runtime permissions for the app and delivers the outcome to one registered
 * Callback, optionally showing an explanation dialog first when a remote config switch is on. A
 * caller registers a Callback through registerPermissionCallback2, which also subscribes this
 * object to PermissionUtil and to the owner's lifecycle. It then calls requestPermission or a
 * variant, which ends in one of three ways: an immediate onSuccess, the explanation dialog, or a
 * direct system request. System results come back through hasPermission and noPermission, which
 * forward them to the Callback and report granted permissions as statistics events. The callback,
 * its owner and the tip text are single shared fields, so a new registration or request replaces
 * the previous one; the suspend wrappers turn this flow into a coroutine result.
 */
package com.dorvarex.velsanor.commonresource.util

import service.ServiceLocator
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.statistic.StatisticHelper
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.util.AppContext
import prefs.CommonPreferences

/**
 * Implements PermissionUtil.OnPermissionResult so that, while registered, it receives the results
 * of requests made through PermissionUtil.
 */
object PermissionDialogUtil : PermissionUtil.OnPermissionResult {

    /**
     * The only receiver of results. It is replaced on each registration and cleared on
     * unregistration or when the owner is destroyed; while it is null, results are dropped by the
     * null-safe calls.
     */
    private var callback: Callback? = null

    /**
     * Kept so the observer can be removed later from the same lifecycle it was added to.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Toast text shown on a plain denial or a dialog cancel. An empty or blank value means no
     * toast; it is overwritten at the end of every requestPermission or
     * requestPermissionWithDialog call.
     */
    private var noPermissionTip: String = ""

    /**
     * Drops the registration when the owner is destroyed, so a destroyed activity's callback stays
     * neither here nor in PermissionUtil's listeners.
     */
    private var lifecycleObserver = LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            Logger2.info(
                "PermissionDialogUtil",
                "lifecycle -> unRegisterPermissionCallback()"
            )
            unregisterPermissionCallback()
        }
    }

    /**
     * requestCode is not checked, so any PermissionUtil result delivered to this listener reaches
     * the registered callback.
     */
    override fun hasPermission(requestCode: Int, permissions: List<String>?) {
        Logger2.info("PermissionDialogUtil", "hasPermission() requestCode: $requestCode")
        this.callback?.onSuccess()
        // Statistics are sent only when PermissionUtil supplies the list; success is signalled
        // either way.
        permissions?.let {
            reportPermissionGranted2(it)
        }
    }

    override fun noPermission(requestCode: Int, permissions: List<String>?, neverAskAgain: Boolean) {
        Logger2.info(
            "PermissionDialogUtil",
            "noPermission() requestCode: $requestCode, neverAskAgain: $neverAskAgain"
        )
        // A permanent denial goes to onNeverAskAgain with no toast; an ordinary denial goes to
        // onCancel and then shows the tip.
        if (neverAskAgain) {
            this.callback?.onNeverAskAgain()
        } else {
            this.callback?.onCancel()
            if (noPermissionTip.isNotBlank()) {
                ToastUtil.showShortToast(noPermissionTip)
            }
        }
    }

    /**
     * 请求麦克风权限
     */
    suspend fun requestRecordAudioPermission(
        activity: FragmentActivity,
        showSecondConfirm: Boolean = true,
        toSettingWhenNoSecondConfirm: Boolean = false,
    ) = suspendCancellableCoroutine<Permission> { continuation ->
        var ab = AtomicBoolean(false)
        // The AtomicBoolean makes sure the continuation is resumed at most once; whichever
        // callback method runs first wins, and later calls are ignored.
        val iPermissionDialogUtil = object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                if (!ab.getAndSet(true)) {
                    continuation.resume(Permission.GRANT, null)
                }
            }

            override fun onCancel() {
                if (!ab.getAndSet(true)) {
                    continuation.resume(Permission.CANCEL, null)
                }
            }

            override fun onNeverAskAgain() {
                if (!ab.getAndSet(true)) {
                    // showSecondConfirm takes precedence over toSettingWhenNoSecondConfirm. In
                    // every case NEVER_ASK is returned at once, without waiting for the dialog or
                    // the settings screen.
                    if (showSecondConfirm) {
                        showAudioPermissionDialog(activity)
                    } else if (toSettingWhenNoSecondConfirm) {
                        PermissionUtil.openAppSettings(activity, AppContext.packageName)
                    }

                    continuation.resume(Permission.NEVER_ASK, null)
                }
            }
        }
        // Registration has to come before the request, because requestPermission calls onSuccess
        // synchronously when the permission is already granted and the dialog was already
        // accepted.
        PermissionDialogUtil.registerPermissionCallback2(activity, iPermissionDialogUtil)
        PermissionDialogUtil.requestPermission(
            activity,
            arrayOf(android.Manifest.permission.RECORD_AUDIO),
            title = R.string.recording_permission_title,
            content = R.string.recording_permission_explain,
        )
    }

    /**
     * A settings-only dialog with the cancel button hidden; its content string is formatted with
     * the app name, and confirming opens this app's system settings page.
     */
    fun showAudioPermissionDialog(activity: Activity) {
        CommonDialog.Builder().setTitle(
            AppContextHolder.getString(R.string.audio_permission_title)
        ).setContent(
            activity.getString(R.string.audio_permission_content, "funmet")
        ).setConfirmText(
            AppContextHolder.getString(R.string.dynamic_entrance_permission_setting)
        ).setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
                PermissionUtil.openAppSettings(activity, AppContext.packageName)
            }
        }).setHideCancel(true).build()
            .show(activity)
    }

    /**
     * 上报已授予的权限，类型格式为：
     * 0 未关联(备用)
     * 1 相机权限
     * 2 麦克风权限
     * 3 存储卡权限
     */
    fun reportPermissionGranted2(grantedPermissions: List<String>) {
        Logger2.info(
            "PermissionDialogUtil",
            "reportPermissionGranted() called with: lastPageId ${StatisticHelper.lastPageId} " +
                " grantedPermissions = $grantedPermissions"
        )
        // One event is sent per permission. For example, [CAMERA, RECORD_AUDIO] sends two events
        // whose first parameters are "1" and "2", each carrying the same page ids and the fixed
        // "2".
        grantedPermissions.forEach {
            val param = Array(4) { "" }

            // 类型
            param[0] = toPermissionCode(it)
            // 跳转前页
            param[1] = "${StatisticHelper.lastPageId}"
            // 方式
            param[2] = "2"
            // 跳转后页
            param[3] = "${StatisticHelper.currentPageId}"
            // If no IWellato service is available, the event is skipped without error.
            ServiceLocator.getService<IWellato>()?.sendEvent("14020", "2012", *param)
        }
    }

    /**
     * 请求相机权限
     */
    suspend fun requestCameraPermission(
        activity: FragmentActivity,
        showSecondConfirm: Boolean = true,
        toSettingWhenNoSecondConfirm: Boolean = false,
    ) = suspendCancellableCoroutine<Permission> { continuation ->
        var ab = AtomicBoolean(false)
        // Same flow as requestRecordAudioPermission, with CAMERA and the camera texts; the flag
        // again limits the result to a single resume.
        val iPermissionDialogUtil = object : Callback {
            override fun onSuccess() {
                if (!ab.getAndSet(true)) {
                    continuation.resume(Permission.GRANT, null)
                }
            }

            override fun onCancel() {
                if (!ab.getAndSet(true)) {
                    continuation.resume(Permission.CANCEL, null)
                }
            }

            override fun onNeverAskAgain() {
                if (!ab.getAndSet(true)) {
                    if (showSecondConfirm) {
                        showCameraPermissionDialog(activity)
                    } else if (toSettingWhenNoSecondConfirm) {
                        PermissionUtil.openAppSettings(activity, AppContext.packageName)
                    }

                    continuation.resume(Permission.NEVER_ASK, null)
                }
            }
        }
        registerPermissionCallback2(activity, iPermissionDialogUtil)
        requestPermission(
            activity,
            arrayOf(android.Manifest.permission.CAMERA),
            title = R.string.camera_permission_titles,
            content = R.string.camera_permission_explain
        )
    }

    /**
     * Camera version of the settings-only dialog: cancel is hidden and confirming opens the app
     * settings.
     */
    fun showCameraPermissionDialog(
        activity: Activity,
    ) {
        CommonDialog.Builder().setTitle(
            AppContextHolder.getString(R.string.camera_permission_title)
        ).setContent(
            activity.getString(R.string.camera_permission_content, "funmet")
        ).setConfirmText(
            AppContextHolder.getString(R.string.dynamic_entrance_permission_setting)
        ).setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
                PermissionUtil.openAppSettings(activity, AppContext.packageName)
            }
        }).setHideCancel(true).build()
            .show(activity)
    }

    /**
     * Calendar version of the settings-only dialog, built the same way as the audio and camera
     * ones.
     */
    fun showCalendarPermissionDialog(
        activity: Activity,
    ) {
        CommonDialog.Builder().setTitle(
            AppContextHolder.getString(R.string.calendar_permission_title)
        ).setContent(
            activity.getString(R.string.calendar_permission_content, "funmet")
        ).setConfirmText(
            AppContextHolder.getString(R.string.dynamic_entrance_permission_setting)
        ).setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
                PermissionUtil.openAppSettings(activity, AppContext.packageName)
            }
        }).setHideCancel(true).build()
            .show(activity)
    }

    /**
     * Shows a dialog asking the user to turn on the music permission in the settings.
     */
    fun showMusicPermissionDialog(activity: Activity) {
        // Unlike the audio and camera dialogs, the content is formatted through BasicConfig's app
        // context rather than through the activity.
        CommonDialog.Builder().setTitle(
            AppContextHolder.getString(R.string.music_permission_title)
        ).setContent(
            BasicConfig.getAppContext()
                .getString(R.string.music_permission_content, "funmet")
        ).setConfirmText(
            AppContextHolder.getString(R.string.dynamic_entrance_permission_setting)
        ).setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
            override fun onConfirm() {
                PermissionUtil.openAppSettings(activity, AppContext.packageName)
            }
        }).setHideCancel(true).build()
            .show(activity)
    }

    /**
     * Does nothing when the owner is already destroyed, because an ON_DESTROY that has already
     * passed would never clear the registration.
     */
    fun registerPermissionCallback2(owner: FragmentActivity, callback: Callback) {
        if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            Logger2.info("PermissionDialogUtil", "registerPermissionCallback()")
            // Unregisters first so the observer is detached from any previous owner and this
            // listener is not added twice to PermissionUtil.
            unregisterPermissionCallback()
            PermissionDialogUtil.callback = callback
            lifecycleOwner = owner
            lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
            PermissionUtil.getInstance().addCallback(this)
        }
    }

    /**
     * The previous callback is dropped without being notified; the lifecycle step is skipped when
     * no owner is set.
     */
    fun unregisterPermissionCallback() {
        Logger2.info("PermissionDialogUtil", "unRegisterPermissionCallback()")
        this.callback = null
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleOwner = null
        PermissionUtil.getInstance().removeCallback(this)
    }

    /**
     * Receives the outcome of a request: granted, denied for now, or denied with "never ask
     * again".
     */
    interface Callback {
        fun onSuccess()
        fun onCancel()
        fun onNeverAskAgain()
    }

    /**
     * Checks a single permission against the application context; unlike isPermissionsGranted, it
     * ignores the dialog-accepted flag.
     */
    fun isPermissionGranted(activity: FragmentActivity?, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(AppContext.getContext(), permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Compares case-insensitively, so "ANDROID.PERMISSION.CAMERA" maps to "1". Every storage or
     * media permission maps to "3", and anything else maps to "0".
     */
    fun toPermissionCode(permission: String): String {
        return when {
            permission.lowercase(Locale.ROOT) == Manifest.permission.CAMERA.lowercase(Locale.ROOT) -> "1"
            permission.lowercase(Locale.ROOT) == Manifest.permission.RECORD_AUDIO.lowercase(Locale.ROOT) -> "2"
            permission.lowercase(Locale.ROOT) == Manifest.permission.WRITE_EXTERNAL_STORAGE.lowercase(Locale.ROOT) -> "3"
            permission.lowercase(Locale.ROOT) == Manifest.permission.READ_EXTERNAL_STORAGE.lowercase(Locale.ROOT) -> "3"
            permission.lowercase(Locale.ROOT) == Manifest.permission.READ_MEDIA_IMAGES.lowercase(Locale.ROOT) -> "3"
            permission.lowercase(Locale.ROOT) == Manifest.permission.READ_MEDIA_AUDIO.lowercase(Locale.ROOT) -> "3"
            permission.lowercase(Locale.ROOT) == Manifest.permission.READ_MEDIA_VIDEO.lowercase(Locale.ROOT) -> "3"
            else -> "0"
        }
    }

    /**
     * 直接请求系统权限弹窗
     */
    private fun requestPermissionsDirectly(
        activity: FragmentActivity,
        vararg permissions: String
    ) {
        // Records the dialog-accepted flag under the first permission before asking the system.
        // From then on, isPermissionsGranted can report success and showPermissionLegalDialog
        // answers onFrequency.
        markDialogAccepted(*permissions)
        // The fixed request code 100222 is not used to filter results in hasPermission or
        // noPermission.
        PermissionUtil.getInstance().requestPermissions(
            activity,
            100222,
            permissions.toMutableList()
        )
    }

    /**
     * On Android 13 and above, type 1 gives images, type 2 gives images plus video, and any other
     * type gives all three media permissions. Below 13, every type yields only
     * READ_EXTERNAL_STORAGE.
     */
    private fun getMediaPermissions(type: Int): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                when (type) {
                    1 -> { // IMAGE
                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                    }
                    2 -> { // IMAGE + VIDEO
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO
                        )
                    }
                    else -> { // Default to ALL media types
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO,
                        )
                    }
                }
            }
            else -> {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Unlike getMediaPermissions, the list for versions below Android 13 also contains
     * WRITE_EXTERNAL_STORAGE, and there is no type choice.
     */
    fun getStoragePermissions(): Array<String> {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
            }
            else -> {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Tests only whether the array names a storage or media permission, not whether anything is
     * granted. For example, [CAMERA, READ_MEDIA_VIDEO] gives true.
     */
    fun hasStoragePermission(permissions: Array<String>): Boolean {
        return permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                permissions.contains(Manifest.permission.READ_MEDIA_IMAGES) ||
                permissions.contains(Manifest.permission.READ_MEDIA_AUDIO) ||
                permissions.contains(Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * With the default type 1 on Android 13 and above, only READ_MEDIA_IMAGES is requested.
     */
    fun requestPermissionsByType(
        activity: FragmentActivity,
        type: Int = 1,
        @StringRes title: Int = R.string.camera_permission_titles,
        @StringRes content: Int = R.string.storage_permission_explain,
        @StringRes cancel: Int = R.string.permission_tips_cancel,
        @StringRes confirm: Int = R.string.permission_tips_confirm,
        @StringRes noPermissionTip: Int = R.string.permission_tips_toast,
        checkAll: Boolean = false,
        showTipDialog: Boolean = true
    ) {
        val permissions = getMediaPermissions(type)
        requestPermission(
            activity,
            permissions,
            title,
            content,
            cancel,
            confirm,
            noPermissionTip,
            checkAll,
            showTipDialog
        )
    }

    /**
     * A resource id of 0 for the title, content, cancel, confirm or tip yields an empty string.
     * With checkAll false, a single granted permission in the array is enough.
     */
    fun requestPermission(
        activity: FragmentActivity,
        permission: Array<String>,
        @StringRes title: Int = R.string.camera_permission_titles,
        @StringRes content: Int = R.string.storage_permission_explain,
        @StringRes cancel: Int = R.string.permission_tips_cancel,
        @StringRes confirm: Int = R.string.permission_tips_confirm,
        @StringRes noPermissionTip: Int = R.string.permission_tips_toast,
        checkAll: Boolean = false,
        showTipDialog: Boolean = true
    ) {
        Logger2.info("PermissionDialogUtil", "requestPermission ${activity.toString()} ${permission.contentToString()}")
        // Success needs both a system grant and the stored dialog-accepted flag, so a permission
        // granted elsewhere still goes through the dialog or request path once.
        val permissionGranted = isPermissionsGranted(permission, checkAll)

        if (permissionGranted) {
            // Nothing is asked of the system; the callback hears success synchronously, before
            // noPermissionTip is updated.
            callback?.onSuccess()
        } else if (isLegalSwitchOn() && showTipDialog) {
            // 文案含占位符时填入应用名
            val titleStr = if (title == 0) "" else if (BasicConfig.getAppContext().getString(title).contains("%s")) {
                BasicConfig.getAppContext().getString(title, "funmet")
            } else {
                BasicConfig.getAppContext().getString(title)
            }
            val contentStr = if (content == 0) "" else if (BasicConfig.getAppContext().getString(content).contains("%s")) {
                BasicConfig.getAppContext().getString(content, "funmet")
            } else {
                BasicConfig.getAppContext().getString(content)
            }
            // The system request is made only when the dialog's confirm button is pressed; its
            // result then arrives through hasPermission or noPermission.
            showLegalDialog(
                activity, permission, titleStr, contentStr,
                if (cancel == 0) "" else AppContextHolder.getString(cancel),
                if (confirm == 0) "" else AppContextHolder.getString(confirm)
            )
            Logger2.info("PermissionDialogUtil", "permission show legal style")
        } else {
            // Used when the config switch is off or showTipDialog is false; no explanation dialog
            // is shown.
            requestPermissionsDirectly(activity, *permission)
            Logger2.info("PermissionDialogUtil", "permission show illegal style")
        }

        // Set after dispatch and read later by noPermission and the dialog's cancel listener, so a
        // newer request changes the tip shown for an older one.
        this.noPermissionTip = if (noPermissionTip == 0) "" else AppContextHolder.getString(noPermissionTip)
    }

    /**
     * As below, with the title and content given as string resources. A text holding "%s" gets
     * the app name, as in requestPermission.
     */
    fun requestPermissionWithDialog(
        activity: FragmentActivity,
        permission: Array<String>,
        @StringRes title: Int,
        @StringRes content: Int,
    ) = requestPermissionWithDialog(
        activity, permission,
        activity.getString(title).let { if (it.contains("%s")) activity.getString(title, "funmet") else it },
        activity.getString(content).let { if (it.contains("%s")) activity.getString(content, "funmet") else it }
    )

    /**
     * 使用给定的标题和内容文案请求权限
     */
    fun requestPermissionWithDialog(
        activity: FragmentActivity,
        permission: Array<String>,
        title: String,
        content: String,
        @StringRes cancel: Int = R.string.permission_tips_cancel,
        @StringRes confirm: Int = R.string.permission_tips_confirm,
        @StringRes noPermissionTip: Int = R.string.permission_tips_toast,
        checkAll: Boolean = false,
    ) {
        // Same flow as requestPermission, but the texts arrive ready-made and there is no
        // showTipDialog flag, so the dialog appears whenever the switch is on.
        var permissionGranted = isPermissionsGranted(permission, checkAll)

        if (permissionGranted) {
            callback?.onSuccess()
        } else if (isLegalSwitchOn()) {
            showLegalDialog(
                activity, permission, title, content,
                if (cancel == 0) "" else AppContextHolder.getString(cancel),
                if (confirm == 0) "" else AppContextHolder.getString(confirm)
            )
        } else {
            requestPermissionsDirectly(activity, *permission)
        }
        this.noPermissionTip = if (noPermissionTip == 0) "" else AppContextHolder.getString(noPermissionTip)
    }

    /**
     * 显示权限说明弹窗，确认后发起系统权限请求
     */
    private fun showLegalDialog(
        activity: FragmentActivity,
        permissions: Array<String>,
        title: String,
        content: String,
        cancel: String,
        confirm: String
    ) {
        // The cancel button reports onCancel and the tip without any system request; the confirm
        // button starts the request and marks the dialog as accepted.
        CommonDialog.Builder()
            .setTitle(title)
            .setContent(content)
            .setCancelText(cancel)
            .setConfirmText(confirm)
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    callback?.onCancel()
                    // 用户点击了弹窗的取消
                    if (noPermissionTip.isNotBlank()) {
                        ToastUtil.showShortToast(noPermissionTip)
                    }
                }
            })
            .setCancelable(false)
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    PermissionDialogUtil.requestPermissionsDirectly(activity, *permissions)
                }
            }).build()
            .show(activity)
    }

    /**
     * permissions must not be empty, because hasAcceptedDialog reads its first element.
     */
    private fun isPermissionsGranted(permissions: Array<String>, checkAll: Boolean): Boolean {
        val result = permissions.asSequence().count {
            ContextCompat.checkSelfPermission(AppContext.getContext(), it) ==
                    PackageManager.PERMISSION_GRANTED
        }
        // For example, [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO] with only images granted gives result
        // 1. That counts as granted when checkAll is false, and as not granted when checkAll is
        // true, since 1 is not 2.
        val permissionGranted = if (checkAll) {
            result == permissions.size
        } else {
            result > 0
        }

        val hasAcceptDialog = hasAcceptedDialog(*permissions)

        // 只有已授权且说明弹窗已经展示过，才视为已获得权限
        return permissionGranted && hasAcceptDialog
    }

    /**
     * True when at least one permission is granted and false for an empty array; the dialog flag
     * is ignored.
     */
    fun hasAnyPermissionGranted(vararg permissions: String): Boolean {
        return permissions.find {
            ContextCompat.checkSelfPermission(AppContext.getContext(), it) ==
                    PackageManager.PERMISSION_GRANTED
        } != null
    }

    /**
     * Remote config switch that decides whether the explanation dialog comes before the system
     * request.
     */
    private fun isLegalSwitchOn(): Boolean {
        return AppConfigV2.getBoolean(AppConfigKey.PERMISSION_LEGAL_SWITCH)
    }

    /**
     * The key uses only the first permission, so [READ_MEDIA_IMAGES] and [READ_MEDIA_IMAGES,
     * READ_MEDIA_VIDEO] share one flag. When no preferences are available, the result is false.
     */
    fun hasAcceptedDialog(vararg permissions: String): Boolean {
        return CommonPreferences.getOrCreate()?.getBoolean(
            "hasAcceptDialog${permissions[0]}",
            false
        ) ?: false
    }

    /**
     * Writes the same key that hasAcceptedDialog reads, so the order of the array matters.
     */
    private fun markDialogAccepted(vararg permissions: String) {
        CommonPreferences.getOrCreate()?.putBoolean("hasAcceptDialog${permissions[0]}", true)
    }

    /**
     * Shows the explanation dialog at most once per first permission and never requests from the
     * system itself. The caller acts on onOk, for example by requesting the permission.
     */
    fun showPermissionLegalDialog(
        activity: FragmentActivity,
        permission: Array<String>,
        callback: LegalCallback,
        @StringRes title: Int,
        @StringRes content: Int,
        @StringRes cancel: Int = R.string.permission_tips_cancel,
        @StringRes confirm: Int = R.string.permission_tips_confirm
    ) {
        // A permission already granted skips the dialog, even if the dialog was never shown.
        if (hasAnyPermissionGranted(*permission)) {
            Logger2.info("PermissionDialogUtil", "showPermissionLegalDialog $permission Granted")
            callback.onGranted()
            return
        }
        // The dialog was already shown once, so it is not shown again; onFrequency is reported
        // instead.
        if (hasAcceptedDialog(*permission)) {
            callback.onFrequency()
            return
        }
        // The flag is stored before the dialog appears, so declining or dismissing still counts as
        // shown for later calls.
        markDialogAccepted(*permission)

        CommonDialog.Builder()
            .setTitle(
                if (BasicConfig.getAppContext().getString(title).contains("%s")) {
                    BasicConfig.getAppContext().getString(title, "funmet")
                } else {
                    BasicConfig.getAppContext().getString(title)
                }
            )
            .setContent(
                if (BasicConfig.getAppContext().getString(content).contains("%s")) {
                    BasicConfig.getAppContext().getString(content, "funmet")
                } else {
                    BasicConfig.getAppContext().getString(content)
                }
            )
            .setCancelText(AppContextHolder.getString(cancel))
            .setConfirmText(AppContextHolder.getString(confirm))
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    callback?.onCancel()
                }
            })
            .setCancelable(false)
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    callback?.onOk()
                }
            }).build()
            .show(activity)
    }

    /** This object, for callers that reach it through an instance. */
    val instance: PermissionDialogUtil
        get() = this

    /** The storage permissions of this Android version; see [getStoragePermissions]. */
    val storagePermissions: Array<String>
        /**
         * The JvmName keeps this getter from clashing on the JVM with the getStoragePermissions()
         * function.
         */
        @JvmName("storagePermissionsValue") get() = getStoragePermissions()

    /**
     * Requests [permission] with the explanation dialog made of [title] and [content] (when the
     * legal switch is on); the result goes to the registered [Callback].
     */
    fun requestPermissionsFor(
        activity: FragmentActivity,
        permission: Array<String>,
        @StringRes title: Int,
        @StringRes content: Int
    ) = requestPermission(activity, permission, title = title, content = content)

    /**
     * Shows the explanation dialog for [permission] once; [callback] hears whether it was already
     * granted, already asked, accepted or declined.
     */
    fun requestPermissionsFor(
        activity: FragmentActivity,
        permission: Array<String>,
        callback: LegalCallback,
        @StringRes title: Int,
        @StringRes content: Int
    ) = showPermissionLegalDialog(activity, permission, callback, title, content)

    /**
     * Outcomes of showPermissionLegalDialog; each call reaches exactly one of the four methods, or
     * none if the dialog never closes.
     */
    interface LegalCallback {

        // Called when at least one requested permission is already granted; no dialog is shown.
        fun onGranted()

        /**
         * 频繁请求权限被拒绝
         */
        fun onFrequency()

        // Called when the user confirms the dialog; no system request has been made at this point.
        fun onOk()

        // Called when the user presses the dialog's cancel button.
        fun onCancel()

    }
}
