/*
 * Runs four startup steps in a fixed order for this anchor task: feedback logging, web view JS
 * modules, video chat, then the image picker library. Services come from
 * ServiceLocator.axisService, and each service call is skipped when the lookup returns null.
 * Direct reads of the app context, through !! or a cast, throw if it is missing. The image picker
 * step installs three adapters, so the library's logging, loading dialog and permission requests
 * go through Log2, LoadingDialogUtils and PermissionDialogUtil. The version tag string is both
 * logged and stored in ValueHolder.
 */
package com.dorvarex.velsanor.launchtasks.tasks

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.api.IVideoChatService
import com.funmi.funmet.R
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ValueHolder
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.jsmodule.ActJsApiModule
import com.dorvarex.velsanor.jsmodule.DataModule
import com.dorvarex.velsanor.jsmodule.DeviceJsModule
import com.dorvarex.velsanor.jsmodule.UiModule
import com.dorvarex.velsanor.launchtasks.AnchorTask
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.yy.imagepicker.image.ImagePickerManager
import com.yy.imagepicker.image.loadingdialog.ILoadingDialogProxy
import com.yy.imagepicker.image.loadingdialog.LoadingDialogUtil
import com.yy.imagepicker.image.log.ILogCallback
import com.yy.imagepicker.image.log.LogUtil
import com.yy.imagepicker.image.permission.IPermission
import com.yy.imagepicker.image.permission.PermissionUtil
import log.Logger3
import service.ServiceLocator
import com.dorvarex.velsanor.framework.util.VersionUtil
import app.log2.Log2

class AsyncLaunchTaskThree : AnchorTask(TAG) {

    companion object {
        /**
         * Used both as the name passed to the AnchorTask constructor and as the log tag in the
         * permission adapter.
         */
        val TAG = "AsyncLaunchTaskThree"
    }

    /**
     * Steps run one after another on the calling thread, so an exception in one step stops the
     * rest; the !! in initJsApiModules is one such case.
     */
    override fun run() {
        initFeedbackLog()
        initJsApiModules()
        initVideoChat()
        initImagePicker()
    }

    fun initJsApiModules() {
        // Looked up once; if it is null, none of the four modules is added, but the version tag
        // below is still built and stored.
        val service = ServiceLocator.axisService<IWebViewService>()
        service?.addJsApiModule(UiModule())
        service?.addJsApiModule(DataModule())
        service?.addJsApiModule(DeviceJsModule())
        service?.addJsApiModule(ActJsApiModule())

        // Throws if the app context is null. With versionName 1.2.0, both the log line and
        // ValueHolder get funmet/1.2.0.
        val version = VersionUtil.getVersionInfo(AppContextHolder.getAppContext()!!).versionName
        Log2.info("webview", "funmet/$version")
        ValueHolder.setValue("funmet/$version")
    }

    fun initImagePicker() {
        ImagePickerManager.init(BasicConfig.getAppContext())
        // A null tag or message from the library becomes an empty string before it reaches Log2,
        // and each level maps to the Log2 method of the same level.
        LogUtil.init(object : ILogCallback {
            override fun onILogWithE(tag: String?, msg: String?) {
                Log2.error(tag.orEmpty(), msg.orEmpty())
            }

            override fun onILogWithD(tag: String?, msg: String?) {
                Log2.debug(tag.orEmpty(), msg.orEmpty())
            }

            override fun onILogWithV(tag: String?, msg: String?) {
                Log2.verbose(tag.orEmpty(), msg.orEmpty())
            }

            override fun onILogWithW(tag: String?, msg: String?) {
                Log2.warn(tag.orEmpty(), msg.orEmpty())
            }

            override fun onILogWithI(tag: String?, msg: String?) {
                Log2.info(tag.orEmpty(), msg.orEmpty())
            }
        })
        LoadingDialogUtil.setLoadingDialogProxy(object : ILoadingDialogProxy {
            override fun showLoadingDialog(context: Context) {
                LoadingDialogUtils.showLoadingDialog2(context)
            }

            override fun hideLoadingDialog(context: Context) {
                LoadingDialogUtils.dismissLoadingDialog2(context)
            }
        })
        PermissionUtil.setPermissionImpl(object : IPermission {
            override fun registerPermission(
                activity: FragmentActivity,
                permission: Array<out String>,
                callback: IPermission.IPermissionCallback
            ) {
                Log2.info(TAG, "permissionImpl registerPermission $activity $permission")
                // The callback is registered on the shared PermissionDialogUtil instance before
                // the request below is made, so the result of that request can reach it.
                val dialogUtil = PermissionDialogUtil.instance
                dialogUtil.registerPermissionCallback2(activity, object : PermissionDialogUtil.Callback {
                    override fun onSuccess() {
                        Log2.info(TAG, "permissionImpl registerPermission onSuccess")
                        callback.onSuccess()
                    }

                    override fun onCancel() {
                        Log2.info(TAG, "permissionImpl registerPermission onCancel")
                        callback.onCancel()
                    }

                    override fun onNeverAskAgain() {
                        Log2.info(TAG, "permissionImpl registerPermission onNeverAskAgain")
                        // Follows the request branch below, where camera wins over storage. When
                        // neither case applies, no dialog is shown, but callback.onNeverAskAgain
                        // is still forwarded.
                        if (permission.contains("android.permission.CAMERA")) {
                            dialogUtil.showCameraPermissionDialog(activity)
                        } else {
                            if (dialogUtil.hasStoragePermission(arrayOf(*permission))) {
                                dialogUtil.showMusicPermissionDialog(activity)
                            }
                        }
                        callback.onNeverAskAgain()
                    }
                })
                // A camera request takes precedence even when storage permissions are also in the
                // array. arrayOf(*permission) copies the array into a new Array<String>.
                if (permission.contains("android.permission.CAMERA")) {
                    Log2.info(TAG, "permissionImpl requestPermission camera")
                    dialogUtil.requestPermissionsFor(activity, arrayOf(*permission), R.string.camera_permission_titles,
                        R.string.camera_permission_explain)
                } else {
                    // Without a camera entry, a request is made only if hasStoragePermission
                    // returns true; otherwise this method returns without requesting anything.
                    if (dialogUtil.hasStoragePermission(arrayOf(*permission))) {
                        Log2.info(TAG, "permissionImpl requestPermission storage ${permission.contentToString()}")
                        dialogUtil.requestPermissionsFor(activity, arrayOf(*permission), R.string.storage_permission_title,
                            R.string.storage_permission_explain)
                    }
                }
            }
        })
    }

    @DebugLog
    fun initVideoChat() {
        ServiceLocator.axisService<IVideoChatService>()?.init()
    }

    fun initFeedbackLog() {
        // The cast throws if the context is null or is not an Application, and that stops run()
        // before the other three steps.
        ServiceLocator.axisService<IFeedbackLogService>()?.init(AppContextHolder.getAppContext() as Application)
    }
}
