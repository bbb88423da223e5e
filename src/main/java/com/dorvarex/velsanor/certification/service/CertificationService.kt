/*
 * Implements the certification service by owning at most one CertifyHelper and giving it three
 * callbacks: one launches the camera, one launches the gallery picker and one reports the current
 * user id. initCertifyHelper must run before startCaldeTor, which otherwise only logs and returns.
 * releaseCertifyHelper drops the helper again. toCertificationPage checks the network, then opens
 * CertificationActivity with the Tencent SDK type. Camera and gallery requests go out through the
 * activity given at init, with request codes 1 and 2, so that activity receives their results.
 */
package com.dorvarex.velsanor.certification.service

import service.ServiceLocator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.certification.CertificationActivity
import com.dorvarex.velsanor.certification.CertifyHelper
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.certify.callback.OnCertifyResult
import com.yy.certify.utils.YYSDKLog
import tv.athena.annotation.ServiceRegister
import tv.athena.util.NetworkUtils
import app.log2.Log2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@ServiceRegister(serviceInterface = ICertificationService::class)
class CertificationService :ICertificationService{
    /**
     * Null until initCertifyHelper runs, and null again after releaseCertifyHelper.
     */
    private var certifyHelper : CertifyHelper? = null
    /**
     * Path of the file the latest camera request writes to; it is rebuilt on every capture.
     */
    private var photoPath = ""

    override fun initCertifyHelper(activity: FragmentActivity, appId: String,onResult : (Boolean)->Unit) {
        // Releasing an earlier helper first means repeated init calls never leave two helpers
        // alive.
        certifyHelper?.release()
        certifyHelper = CertifyHelper()
        // The three lambdas capture this activity and run later, when the helper asks for a photo,
        // an album image or the uid; onResult is handed through unchanged.
        certifyHelper!!.initSdk(activity, appId, {
            // takePhoto
            takePhotoFromCamera(activity)
        }, {
            // takeAlbum
            selectPhoto(activity)
        },{
            // getCurrentUid
            getCurrentUid()
        },onResult)
    }

    override fun releaseCertifyHelper() {
        certifyHelper?.release()
        certifyHelper = null
    }

    override fun startCaldeTor(
        context: Context,
        photoUrl: String,
        gender: Int,
        type: String,
        callback: OnCertifyResult
    ) {
        // Without a prior init there is nothing to start, so the call logs and returns and the
        // callback is never invoked.
        if (certifyHelper == null) {
            Log2.info("CertificationService", "startCaldeTor failed. mCertifyHelper is not initialized.")
            return
        }

        Log2.info("CertificationService", "startCaldeTor photoUrl $photoUrl, gender $gender")
        // gender is logged above but not passed on; the helper gets only context, photoUrl, type
        // and callback.
        certifyHelper?.startCaldeTor(context, photoUrl, type, callback)
    }


    @SuppressLint("MissingPermission")
    override fun toCertificationPage(activity: Activity?,certificationFrom: ICertificationService.CertificationFrom,needResult: Boolean) {
        // With no network, the user sees a toast and no page opens.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        // certificationFrom.value is 0 for REGISTER or 1 for DEFAULT; the SDK type is fixed at 3
        // here whatever the caller wants.
        CertificationActivity.start(
            activity,
            ICertificationService.YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.value,
            certificationFrom.value,
            needResult
        )
    }

    private fun takePhotoFromCamera(activity: FragmentActivity) {
        YYSDKLog.error("takePhotoFromCamera")
        val file = File(getSdkDirectory())
        // Creates the directory tree only when nothing exists at that path.
        if (!(file.exists() || file.isDirectory)) {
            file.mkdirs()
        }

        // The timestamp only goes down to seconds, so two captures in the same second map to the
        // same file name.
        val fileName = "yycertifysdk_" + SimpleDateFormat("yyyyMMddHHmmss").format(Date(System.currentTimeMillis())) + ".jpg"
        photoPath = getSdkDirectory() + File.separator + fileName
        val file2 = File(photoPath)
        // From Android 7 another app may not be handed a file URI, so the camera gets the app's
        // FileProvider URI for the file.
        val photouri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This authority must match a FileProvider the app declares, and the file must lie
            // under one of its configured paths, or getUriForFile throws.
            FileProvider.getUriForFile(activity, "com.funmi.funmet.webview.util.provider", file2)
        } else {
            Uri.fromFile(file2)
        }

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photouri)
        try {
            // Request code 1 marks a camera result; a failure such as no camera app being present
            // is logged, and no result comes back.
            activity.startActivityForResult(intent, 1)
        } catch (e: Exception) {
            YYSDKLog.error("takePhotoFromCamera fail", e)
        }
    }

    private fun selectPhoto(activity: FragmentActivity) {
        YYSDKLog.error("selectPhoto")
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_PICK
        try {
            // Request code 2 marks a gallery result.
            activity.startActivityForResult(intent, 2)
        } catch (e: Exception) {
            YYSDKLog.error("selectPhoto fail", e)
        }
    }

    override fun isCertificationActivity(activity: Activity): Boolean {
        return activity is CertificationActivity
    }

    private fun getCurrentUid(): Long{
        // Falls back to 0 when the user service, the user info or the uid is missing.
        return ServiceLocator.AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.uid?:0L
    }
    private fun getSdkDirectory(): String {
        // Always the same folder directly under the external storage root.
        return Environment.getExternalStorageDirectory().absolutePath + File.separator + "yycertifysdk"
    }

    companion object
}
