/*
 * Runs a real-name certification screen. On a non-x86 CPU it reads the certify type, origin and
 * skip flag from the launch extras and builds a CertifyHelper with the matching SDK types. It
 * hands the helper callbacks for camera capture, gallery pick, uid lookup and the final result,
 * and attaches it to the layout's WebView. A photo the helper requests comes back through
 * onActivityResult, where the path kept in mPhotoPath goes to uploadPhoto; that path survives
 * activity recreation through the saved state. Success, cancel, back and skip finish through
 * sendResultAndFinish, which posts a RealNameCertifySuccessEvent first.
 */
package com.dorvarex.velsanor.certification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.content.FileProvider
import app.auth.AccountManager
import app.env.EnvSettings
import app.log2.Log2
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.StatusBarUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.login.been.RealNameCertifySuccessEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.store.IMiscStore
import com.yy.certify.YYCertifyPhotoSourceType
import com.yy.certify.YYCertifyType
import com.yy.certify.utils.YYSDKLog
import service.ServiceLocator
import tv.athena.core.sly.Sly
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class CertificationActivity : BaseActivity() {

    /**
     * Set by takePhotoFromCamera before the camera starts, by a gallery result, or from saved
     * state; it must be assigned before onActivityResult reads it.
     */
    private lateinit var mPhotoPath: String
    private var certifyManager: CertifyHelper? = null
    /**
     * When true, a skip button is shown that reports success without certifying.
     */
    private var canSkip = false
    /**
     * Compared against REGISTER, which hides the back button and blocks the back key.
     */
    private var certificationFrom = ICertificationService.CertificationFrom.DEFAULT.value

    /**
     * Because this override runs on every finish call, the permission callback is unregistered on
     * each exit path.
     */
    override fun finish() {
        super.finish()
        PermissionDialogUtil.instance.unregisterPermissionCallback()
    }

    /**
     * Request code 1 comes from takePhotoFromCamera and code 2 from selectPhoto. Any result other
     * than RESULT_OK reports failure and closes the screen before the helper sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        YYSDKLog.info("onActivityResult, requestCode:$requestCode, resultCode:$resultCode")
        if (resultCode != Activity.RESULT_OK) {
            sendResultAndFinish(false)
            return
        }

        if (requestCode == 1) {
            YYSDKLog.info("onActivityResult, camera camera capture file = $mPhotoPath")
            certifyManager?.uploadPhoto(
                YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA,
                mPhotoPath
            )
        } else if (requestCode == 2) {
            // With no returned intent the previous mPhotoPath is uploaded unchanged.
            data?.let {
                mPhotoPath = getPathFromUri(this, it.data)
                YYSDKLog.info("onActivityResult, take picture = $mPhotoPath")
            }
            certifyManager?.uploadPhoto(
                YYCertifyPhotoSourceType.PHOTO_TYPE_ALBUM,
                mPhotoPath
            )
        } else {
            // Any other request code still answers the helper, with an empty camera path.
            YYSDKLog.info("onActivityResult, canceled")
            certifyManager?.uploadPhoto(
                YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA,
                ""
            )
        }
    }

    override fun onBackPressed() {
        // Opened from registration, the back key only shows a toast and the screen stays open.
        if (certificationFrom == ICertificationService.CertificationFrom.REGISTER.value) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.real_identify_back_tips)
            return
        }
        // The failure event is posted and finish is called before super, so super runs on an
        // activity that is already finishing.
        sendResultAndFinish(false)
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before anything else so that a camera result delivered after recreation still
        // finds the file path.
        savedInstanceState?.getString("photo_path")?.let { mPhotoPath = it }
        setContentView(R.layout.activity_certification)
        StatusBarUtil.setColor(this, -1)
        StatusBarUtil.setLightMode(this)

        val deviceInfoStr = DeviceUtil.getCpuAbi().lowercase()
        // On x86 only the dialog is shown; its confirm and cancel both report failure, and no
        // helper is created.
        if (deviceInfoStr.contains("x86")) {
            // certification is not supported on x86 devices
            CommonDialog.Builder()
                .setContent(getString(com.dorvarex.velsanor.framework.R.string.current_device_not_spt_authentication))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setConfirmText(getString(com.dorvarex.velsanor.framework.R.string.confirm))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        sendResultAndFinish(false)
                    }
                })
                .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        sendResultAndFinish(false)
                    }
                })
                .build()
                .show(this)
        } else {
            // initCertify must run first because initWebView uses the helper it creates; if
            // initCertify returns early the helper stays null and the safe call skips the WebView
            // attach.
            initCertify()
            initWebView()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::mPhotoPath.isInitialized) {
            outState.putString("photo_path", mPhotoPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        certifyManager?.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        YYSDKLog.info("CertifyActivity, onNewIntent")
        certifyManager?.handleSchemeCallback(intent)
    }

    /**
     * The file lives in getCertifyDir, which is created if missing, and is named yycertifysdk_
     * plus a 14-digit timestamp to the second.
     */
    private fun takePhotoFromCamera() {
        YYSDKLog.error("takePhotoFromCamera")
        val photoDir = getCertifyDir()
        val f = File(photoDir)
        if (!f.exists() && !f.isDirectory) {
            f.mkdirs()
        }
        val dateFmt = SimpleDateFormat("yyyyMMddHHmmss")
        val date = dateFmt.format(Date(System.currentTimeMillis()))
        val fileName = "yycertifysdk_$date.jpg"
        // Stored before launching the camera because the capture intent only writes to this file
        // and returns no path.
        mPhotoPath = getCertifyDir() + File.separator + fileName
        // From Android 7 another app may not be handed a file URI, so the camera gets the app's
        // FileProvider URI for the file.
        val source = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, "com.funmi.funmet.webview.util.provider", File(mPhotoPath))
        } else {
            Uri.fromFile(File(mPhotoPath))
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, source)
        try {
            startActivityForResult(intent, 1)
        } catch (e: Exception) {
            YYSDKLog.error("takePhotoFromCamera fail", e)
        }
    }

    private fun initCertify() {
        // An intent carrying a data URI closes the screen at once, without posting a result event.
        if (intent.data != null) {
            finish()
            return
        }
        //认证类型（腾讯，支付宝等）
        var certifyType: Int
        YYSDKLog.info("CertifyActivity, onCreate, get props")
        val bundle = intent.extras
        // Without extras the method returns before creating the helper, leaving the screen open
        // with nothing attached.
        if (bundle == null) {
            Log2.info("CertificationActivity", "CertifyActivity bundle is null")
            return
        }
        // A missing extra reads as 0 here, and 0 for certificationFrom counts as REGISTER only if
        // that enum value is 0.
        certifyType = bundle.getInt("certifyType")
        certificationFrom = bundle.getInt("certificationFrom")
        canSkip = bundle.getBoolean("can_skip", false)

        // ALL_SDK enables both SDK types; any unrecognized value falls back to the Tencent SDK
        // alone.
        val types = when {
            certifyType == ICertificationService.YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.value -> arrayOf(
                YYCertifyType.CERTIFY_TYPE_TENCENT_SDK
            )
            certifyType == ICertificationService.YYCertifyType.CERTIFY_TYPE_ALIPAYONE.value -> arrayOf(
                YYCertifyType.CERTIFY_TYPE_ALIPAYONE
            )
            certifyType == ICertificationService.YYCertifyType.CERTIFY_TYPE_ALL_SDK.value -> arrayOf(
                YYCertifyType.CERTIFY_TYPE_TENCENT_SDK,
                YYCertifyType.CERTIFY_TYPE_ALIPAYONE
            )
            else -> arrayOf(
                YYCertifyType.CERTIFY_TYPE_TENCENT_SDK
            )
        }

        if (certificationFrom == ICertificationService.CertificationFrom.REGISTER.value) {
            findViewById<ImageView>(R.id.iv_back)?.visibility = View.GONE
        }else {
            findViewById<ImageView>(R.id.iv_back)?.apply {
                visibility = View.VISIBLE
                setOnClickWithNetworkCheck {
                    sendResultAndFinish(false)
                }
            }
        }
        if (canSkip) {
            findViewById<TypeCompatTextView>(R.id.certification_jump)?.apply {
                visibility = View.VISIBLE
                setOnClickWithNetworkCheck {
                    // Skipping reports true, the same event a real success sends.
                    sendResultAndFinish(true)
                }
            }
        }
        // The helper calls back into this activity through the passed function references for
        // photos, uid and the final result.
        certifyManager = CertifyHelper(types)
        certifyManager?.initSdk(
            this,
            getAppId().toString(),
            ::takePhotoFromCamera,
            ::selectPhoto,
            ::getUid,
            ::onResult
        )
    }

    /**
     * On success the current uid is dispatched with real-name status 1, the logged-in user's
     * verify state is requested again, and the screen closes. On failure only a toast appears and
     * the screen stays open.
     */
    private fun onResult(success: Boolean) {
        if (success) {
            tv.athena.util.toast.ToastUtil.showToast( getString(com.dorvarex.velsanor.framework.R.string.real_name_authentication_succeeded))
            ServiceLocator
                .getService(IMiscStore::class.java)
                ?.dispatchRealName(getUid(), 1)
            ServiceLocator
                .getService(IUserService::class.java)
                ?.isUserVerifyRealName(AccountManager.getLoggedInUserId(), null)
            sendResultAndFinish(success)
        } else {
            tv.athena.util.toast.ToastUtil.showToast(
                    getString(com.dorvarex.velsanor.framework.R.string.real_name_authentication_failed)
                )
        }
    }

    private fun getAppId(): Long {
        // TEST uses thirdId and DEV uses firstId; every other environment, PRODUCT included, uses
        // secondId.
        val appId = when (EnvSettings.getEnv()) {
            Env.TEST -> {
                CertificationIds.thirdId.toLong()
            }
            Env.DEV -> {
                CertificationIds.firstId.toLong()
            }
            else -> {
                CertificationIds.secondId.toLong()
            }
        }
        return appId
    }

    private fun getPathFromUri(context: Context, uri: Uri?): String {
        uri ?: return ""
        val path = uri.path
        val file = File(path!!)
        if (file.isFile) return file.path

        if ("file" == uri.scheme) {
            val oriPath = uri.toString().substring("file://".length)
            return decodePath(oriPath)
        }

        if ("content" == uri.scheme) {
            val cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null,
                null,
                null
            )
            if (cursor?.moveToFirst() == true) {
                // Throws if the provider's cursor lacks the DATA column.
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                val oriPath = cursor.getString(columnIndex)
                val result = decodePath(oriPath)
                // The cursor is closed on both the found and not-found paths.
                cursor.close()
                return result
            }
            cursor?.close()
        }
        return ""
    }

    /**
     * The trimmed range is used only to test for emptiness; an all-whitespace input such as two
     * spaces is returned as is. Otherwise the untrimmed input is percent-decoded only when it
     * contains '%', so "a%20b" becomes "a b" and "ab" is returned unchanged.
     */
    private fun decodePath(path: String): String {
        var result: String = path
        val len = result.length
        var st = 0
        var off = 0
        var `val` = len - 1
        // trims characters <= ' ' from both ends
        while (off <= `val`) {
            val index = if (st == 0) off else `val`
            val length = result[index].code
            val first = length <= ' '.code
            if (st == 0) {
                if (first) off++ else st = 1
            } else {
                if (!first) break
                `val`--
            }
        }

        if (result.subSequence(off, `val` + 1).toString().isEmpty()) return result

        result = if (result.indexOf('%') != -1) {
            Uri.decode(result)
        } else {
            result
        }
        return result
    }

    /**
     * The picked image arrives in onActivityResult under request code 2; a failed launch is only
     * logged.
     */
    private fun selectPhoto() {
        YYSDKLog.error("selectPhoto")
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        try {
            startActivityForResult(intent, 2)
        } catch (e: Exception) {
            YYSDKLog.error("selectPhoto fail", e)
        }
    }

    private fun sendResultAndFinish(success: Boolean) {
        // Posted before finish so listeners get the outcome even when the screen closes.
        Sly.post(RealNameCertifySuccessEvent(success))
        finish()
    }

    /**
     * Returns 0 when the user service or its current user info is unavailable.
     */
    private fun getUid(): Long =
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.uid?:0L

    private fun initWebView() {
        certifyManager?.attachWebView(
            this,
            findViewById<WebView>(R.id.web_view),
            EnvSettings.getEnv() != Env.PRODUCT
        )
    }

    private fun getCertifyDir(): String {
        // Root of external storage, not app-private storage.
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + "yycertifysdk"
    }

    companion object {
        /**
         * A null activity makes this a no-op. The extra keys must match those initCertify reads.
         */
        fun start(
            activity: Activity?,
            certifyType: Int,
            certificationFrom: Int,
            canSkip: Boolean
        ) {
            val intent = Intent(activity ?: return, CertificationActivity::class.java).apply {
                putExtra("certifyType", certifyType)
                putExtra("certificationFrom", certificationFrom)
                putExtra("can_skip", canSkip)
            }
            activity?.startActivity(intent)
        }
    }
}
