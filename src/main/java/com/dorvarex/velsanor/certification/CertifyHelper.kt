/*
 * Wraps one certification SDK instance for an activity. initSdk builds a YYCertifyConfig and wires
 * the SDK's hooks: reports go to IWellato, results and photo requests go to the caller's lambdas,
 * auth info comes from the uid lambda and an access token, a camera-permission check runs before
 * processing, and app-scheme URLs are routed to IUriService. After setup, a caller attaches a
 * WebView, starts a run with startCaldeTor, feeds photos back through uploadPhoto, forwards
 * returning intents to handleSchemeCallback, and finally calls release. Every method uses the
 * single lateinit SDK field, so initSdk has to run first.
 */
package com.dorvarex.velsanor.certification

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.env.EnvSettings
import log.Logger
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.certify.IYYCertifyOverrideUrl
import com.yy.certify.IYYCertifyReport
import com.yy.certify.LanguageStyle
import com.yy.certify.YYCertifyAuthInfo
import com.yy.certify.YYCertifyConfig
import com.yy.certify.YYCertifyListener
import com.yy.certify.YYCertifyPhotoSourceType
import com.yy.certify.YYCertifyProcessor
import com.yy.certify.YYCertifySDK
import com.yy.certify.YYCertifyType
import com.yy.certify.callback.OnCertifyResult
import service.ServiceLocator

/**
 * The default is a one-element array holding a single SDK type, and initSdk copies it into the
 * config's supportedCertifyType.
 */
class CertifyHelper(
    val certifyType: Array<YYCertifyType> = arrayOf(
        YYCertifyType.CERTIFY_TYPE_TENCENT_SDK
    )
) {

    /**
     * It is public so the companion's requestCameraPermission can log under the same tag through
     * the helper it receives.
     */
    val tag = "CertifyHelper"
    /**
     * Every method except initSdk reads this field, so calling one of them before initSdk throws
     * UninitializedPropertyAccessException. Each initSdk call assigns a new instance.
     */
    private lateinit var mCertifySdk: YYCertifySDK
    /**
     * This is only assigned here, as true, so attachWebView never starts certification itself and
     * a run begins from startCaldeTor.
     */
    private var manualStart: Boolean = true


    fun initSdk(
        activity: FragmentActivity,
        appId: String,
        takePhoto: () -> Unit,
        selectPhoto: () -> Unit,
        getUid: () -> Long,
        onResult: (Boolean) -> Unit,
    ) {
        mCertifySdk = YYCertifySDK()
        val certifyConfig = YYCertifyConfig()
        // Region and language are filled first, and the fields set after this line are
        // app-specific ones that leave those two untouched.
        CertifyConfigurer.applyDeviceConfig(certifyConfig)
        certifyConfig.appid = appId
        certifyConfig.payAppid = "PAY_APP_ID"
        // Falls back to an empty hdid when no IWellato service is registered.
        certifyConfig.hdid = ServiceLocator.findService(IWellato::class.java)?.getHdid() ?: ""
        certifyConfig.certifyRetUrl = "com.funmi.funmet://yycretifysdk/result"
        certifyConfig.supportedCertifyType = certifyType
        certifyConfig.subappid = ""
        // Logs the two app ids so the configuration in use can be checked from logs.
        Logger.info(
            tag,
            "payAppid ${certifyConfig.payAppid} subappid ${certifyConfig.subappid}"
        )
        // Report callbacks forward to IWellato and are dropped when it is missing. Null arguments
        // become empty values for reportReturnCode and reportStatisticContent, while reportCount
        // passes them through unchanged.
        mCertifySdk.init(activity, certifyConfig,
                CertifyLogAdapter(), object : IYYCertifyReport {
            override fun reportCount(eventCode: Int, funcId: String?, result: String?, time: Long) {
                ServiceLocator.findService(IWellato::class.java)?.reportCount(eventCode, funcId, result, time)
            }

            override fun reportReturnCode(
                eventCode: Int,
                funcId: String?,
                time: Long,
                result: String?
            ) {
                ServiceLocator.findService(IWellato::class.java)?.reportReturnCode(eventCode, funcId
                    ?: "", time, result ?: "", emptyMap())
            }

            override fun reportCount(eventCode: Int, funcId: String?, result: String?, time: Long, value: Int) {
                ServiceLocator.findService(IWellato::class.java)?.reportCount(eventCode, funcId, result, time, value)
            }

            override fun reportStatisticContent(type: String?, content: MutableMap<String, String>?) {
                ServiceLocator.findService(IWellato::class.java)?.reportStatisticContent(type ?: "", content ?: emptyMap())
            }

        }, object : YYCertifyListener {
            // The raw values are logged first. One specific code adds an extra diagnostic line,
            // and then isSuccess alone is posted to the main thread, so onResult runs there
            // whichever thread the SDK calls from.
            override fun onCertifyResult(isSuccess: Boolean, code: Int, useType: Int) {
                Logger.info(
                    tag,
                    "onCertifyResult isSuccess : $isSuccess code $code usage$useType"
                )
                // Comparing the string form is equivalent to comparing code with 66665001. Only
                // this code gets the extra log line, and isSuccess is still delivered unchanged.
                if (code.toString() == "66665001") {
                    Logger.info(
                        tag,
                        "onCertifyResult result : $isSuccess code $code 活体检测不通过, 手机疑似被root存在系统劫持的风险,被腾讯人脸识别的设备指纹拦截了,要和用户确认下这台手机设备有没有root过"
                    )
                }
                MainThreadExecutor.runOnMainThread {
                    onResult(isSuccess)
                }
            }

            // A camera request calls takePhoto and an album request calls selectPhoto. Any other
            // source type is ignored. The caller is then expected to hand the resulting file back
            // through uploadPhoto.
            override fun onGetPhotoFromSource(photoSourceType: YYCertifyPhotoSourceType) {
                when (photoSourceType) {
                    YYCertifyPhotoSourceType.PHOTO_TYPE_CAMERA -> {
                        takePhoto.invoke()
                    }
                    YYCertifyPhotoSourceType.PHOTO_TYPE_ALBUM -> {
                        selectPhoto.invoke()
                    }
                    else -> {}
                }
            }
        }, {
            // The SDK calls this whenever it needs auth info, so getUid is read fresh each time.
            // with returns this, the newly filled YYCertifyAuthInfo, as the lambda's result.
            val uid = getUid.invoke()
            with(YYCertifyAuthInfo()) {
                this.uid = uid
                ticket = Auth.getAcrossBusinessAccessToken("")
                Logger.info(tag, "YYCertifyAuthInfoListener uid${this.uid}")
                this
            }
        })

        // The SDK hands over a callback that is held until the camera permission is resolved.
        // onResume lets processing continue, and onCancel stops it with a message.
        mCertifySdk.setCertifyProcessor { callback ->
            requestCameraPermission(activity, this@CertifyHelper, callback)
        }

        mCertifySdk.setOverrideUrlCallback(object : IYYCertifyOverrideUrl {

            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                return if (url?.startsWith("velsanor://").isTrue() || url?.startsWith("funmet://").isTrue()) {
                    // The URL counts as handled and true is returned even when no IUriService is
                    // registered.
                    ServiceLocator.findService(IUriService::class.java)?.handlerUriWithParam(
                        url
                    )
                    true
                } else {
                    false
                }
            }

        })
        // The test flag comes from the global environment here, but attachWebView overwrites it
        // with its own testEnv argument.
        mCertifySdk.setTestEnv(EnvSettings.getEnv() == Env.TEST)
        // Both vendor SDKs are initialized whatever certifyType holds.
        mCertifySdk.initAliyunSdk(activity)
        mCertifySdk.initTencentSdk(activity)
    }

    /**
     * Returns without touching the SDK when the activity is finishing or destroyed, so no WebView
     * from a dying activity is bound.
     */
    fun attachWebView(activity: Activity, webView: WebView, testEnv: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        mCertifySdk.setTestEnv(testEnv)
        mCertifySdk.setWebView(webView, activity)
        if (!manualStart) {
            mCertifySdk.startCertification()
        }
    }

    fun startCaldeTor(
        context: Context,
        photoUrl: String,
        type: String,
        callback: OnCertifyResult
    ) {
        Logger.info(tag, "startCaldeTor.")
        // Uses a customized language style with the current app language. The outcome arrives
        // through the callback passed in here.
        mCertifySdk.startCertify(
            context,
            photoUrl,
            LanguageStyle.CUSTOMIZE_LANGUAGE,
            LanguageUtils.getAppLanguage(),
            callback,
            type
        )
    }

    /**
     * Forwards a photo obtained after onGetPhotoFromSource, tagged with the source that produced
     * it.
     */
    fun uploadPhoto(sourceType: YYCertifyPhotoSourceType, photoPath: String) {
        mCertifySdk.uploadPhoto(sourceType, photoPath)
    }


    fun handleSchemeCallback(intent: Intent?) {
        // The intent is passed on as is, including null.
        mCertifySdk.handleSchemeCallbackIntent(intent)
    }

    fun release() {
        // Releases the SDK instance created by the most recent initSdk.
        mCertifySdk.release()
    }

    companion object {
        /**
         * The permission callback is registered before the CAMERA request is made, with its title
         * and explanation strings, so the outcome reaches this callback.
         */
        fun requestCameraPermission(
            activity: FragmentActivity,
            helper: CertifyHelper,
            callback: YYCertifyProcessor.Callback
        ) {
            with(PermissionDialogUtil) {
                registerPermissionCallback2(
                    activity,
                    object : PermissionDialogUtil.Callback {
                        override fun onSuccess() {
                            Logger.info(helper.tag, "camera permission granted.")
                            callback.onResume()
                        }

                        // Shows the camera permission dialog and then cancels with the same denied
                        // message that a plain cancel uses.
                        override fun onNeverAskAgain() {
                            Logger.info(
                                helper.tag,
                                "camera permission denied. onNeverAskAgain"
                            )
                            PermissionDialogUtil.showCameraPermissionDialog(activity)
                            callback.onCancel(R.string.camera_permission_denied.getStringById())
                        }

                        override fun onCancel() {
                            callback.onCancel(R.string.camera_permission_denied.getStringById())
                        }
                    }
                )
                requestPermissionsFor(
                    activity,
                    arrayOf(Manifest.permission.CAMERA),
                    R.string.camera_permission_titles,
                    R.string.camera_permission_explain
                )
            }
        }
    }
}
