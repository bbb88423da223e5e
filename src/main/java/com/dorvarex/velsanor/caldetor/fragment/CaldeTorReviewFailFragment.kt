/*
 * Drives the screen shown after a face identification attempt fails, offering to retry the scan,
 * replace the profile avatar, open feedback or delete the stored identification. A retry passes a
 * network check, asks for camera permission and then starts certification with the current user's
 * avatar URL, gender and the certify type held by the activity-scoped CaldeTorViewModel, with this
 * fragment as the result listener. Replacing the avatar shoots or picks a cropped image, uploads
 * it, writes the returned URL into the user profile and then clicks the restart button in code, so
 * a new scan runs against the new avatar. A loading dialog spans these steps and is dismissed by
 * certification callbacks, bus events or failure callbacks.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.BuildConfig
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.IdentifyResultEvent
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.aliyun.AliyunActivityLifecycleCallbacks
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.glide.ImageLoader as glideUtils
import com.dorvarex.velsanor.framework.glide.loadImageSimple
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.certify.YYCertifyType
import com.yy.certify.callback.OnCertifyResult
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import app.env.EnvSettings
import app.caldetor.CaldeTorRepository
import app.log2.Log2
import service.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContext
import tv.athena.util.FP
import tv.athena.util.NetworkUtils

/**
 * Also serves as the OnCertifyResult listener handed to startCaldeTor, so certification outcomes
 * and scan start and finish notices arrive in the callbacks below.
 */
class CaldeTorReviewFailFragment : BaseFragment(), OnCertifyResult {

    companion object {
        const val TAG = "CaldeTorReviewFailFragment"
    }

    /**
     * Set in initView from the hosting activity's ViewModel store, so certifyType and skipIntro
     * are shared with the other screens of that activity; null until initView runs.
     */
    private var mViewModel: CaldeTorViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_caldetor_review_fail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // The certify helper created here lives until onDestroy releases it, so each new view
        // creation initialises it again.
        initCertifycation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with Sly.unregister in onDestroy. Without it, onIdentifyResultEvent is never
        // delivered.
        Sly.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper set up by initCertifycation before unregistering from the bus.
        ServiceLocator.getService(ICertificationService::class.java)?.releaseCertifyHelper()
        Sly.unregister(this)
    }

    private fun initView() {
        mViewModel = ViewModelProviders.of(requireActivity())?.get(CaldeTorViewModel::class.java)

        requireView().findViewById<TypeCompatTextView>(R.id.to_artificial).setOnClickListener { onArtificialClick(it) }
        requireView().findViewById<TypeCompatTextView>(R.id.btn_restart).setOnClickListener { onRestartClick(it) }
        requireView().findViewById<TypeCompatTextView>(R.id.btn_replace).setOnClickListener { onReplaceClick(it) }
        // Starts the replace button in its selected state.
        requireView().findViewById<TypeCompatTextView>(R.id.btn_replace).isSelected = true
        requireView().findViewById<TypeCompatTextView>(R.id.tv_delete_identification).setOnClickListener { onDeleteIdentificationClick(it) }
        // Loads the tips image matching the current user's gender; a gender other than 0 or 1, or
        // no user info, leaves the image untouched.
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.also {
            when (it.gender) { //0:female,1:male
                0 -> glideUtils.loadImageSimple(requireView().findViewById(R.id.iv_image_tips), OssResources.IMG_ic_identify_female)
                1 -> glideUtils.loadImageSimple(requireView().findViewById(R.id.iv_image_tips), OssResources.IMG_ic_identify_male)
            }
        }
    }

    /**
     * Opens the feedback screen with type 6 and reports the click with the certify type text, or
     * an empty string when the ViewModel or its type is missing.
     */
    private fun onArtificialClick(view: View) {
        (ServiceLocator.getService(IFeedbackLogService::class.java))?.toFeedback(activity as Activity, 6)
        (ServiceLocator.getService(IWellato::class.java))?.sendEvent("21301", "0002", "5", "4", mViewModel?.certifyType?.text.orEmpty())
    }

    private fun onRestartClick(view: View) {
        // Wellato events are sent only after the network check passes.
        val cm = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkinfo = cm.activeNetworkInfo
        // With no active network, or one neither connected nor connecting, this returns after a
        // toast, so no permission request is made.
        if (networkinfo == null || !networkinfo.isConnectedOrConnecting) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        // Certification itself starts only from the permission callback's onSuccess, not here.
        requestCameraPermission()
        (ServiceLocator.getService(IWellato::class.java))?.sendEvent("21301", "0002", "5", "1", mViewModel?.certifyType?.text.orEmpty())
        (ServiceLocator.getService(IWellato::class.java))?.sendEvent("21301", "0009", mViewModel?.certifyType?.text.orEmpty())
    }

    private fun onDeleteIdentificationClick(view: View) {
        CommonDialog.Builder()
                .setContent(getString(com.dorvarex.velsanor.framework.R.string.identification_delete_tips))
                .setCancelText(getString(com.dorvarex.velsanor.framework.R.string.cancel))
                .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        LoadingDialogUtils.showLoadingDialog2(requireContext())
                        // The callback's thread is not assumed: the success work is moved onto the
                        // main dispatcher in the fragment's lifecycle scope, so it is dropped if
                        // the fragment is destroyed first.
                        CaldeTorRepository.deleteIdentification { isSuccess ->
                            if (isSuccess) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    // Refreshes the identification state in the shared ViewModel
                                    // after the deletion succeeds.
                                    mViewModel?.queryIdentifyState()
                                    LoadingDialogUtils.dismissLoadingDialog2(requireContext())
                                }
                            } else {
                                // On failure the loading is dismissed and a toast is shown.
                                hideLoading()
                                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.identification_delete_fail)
                            }
                        }
                    }
                }).build().show(this)
    }

    private fun onReplaceClick(view: View) {
        val cm = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkinfo = cm.activeNetworkInfo
        if (networkinfo == null || !networkinfo.isConnectedOrConnecting) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
            return
        }
        //选择本地图片
        PhotoSelectFaceGuideDialog(requireContext(), object : PhotoSelectFaceGuideDialog.OnItemClickListener {
            // The camera and gallery choices both end in pickAvatar, which leads to an upload;
            // cancelling does nothing.
            override fun clickSelectCamera() {
                pickAvatar(true)
            }

            override fun clickSelectPhoto() {
                pickAvatar(false)
            }

            override fun clickCancel() {
            }
        }).show()
        (ServiceLocator.getService(IWellato::class.java))?.sendEvent("21301", "0002", "5", "6", mViewModel?.certifyType?.text.orEmpty())
    }

    /**
     * Passes the environment-specific app id as a string; the init callback only logs the result.
     */
    fun initCertifycation() {
        (ServiceLocator.getService(ICertificationService::class.java))?.apply {
            initCertifyHelper(requireActivity(), getAppId().toString()) { result ->
                Log2.info(TAG, "人脸识别结果 $result.")
            }
        }
    }

    private fun getAppId(): Long {
        // Example: under Env.TEST the id is BuildConfig.service_appid_test, and any environment
        // other than TEST or DEV uses the product id.
        return when (EnvSettings.getEnv()) {
            Env.TEST -> {
                BuildConfig.service_appid_test
            }
            Env.DEV -> {
                BuildConfig.service_appid_dev
            }
            else -> BuildConfig.service_appid_product
        }
    }

    override fun onCertifyResult(code: Int, data: String?, msg: String?) {
        Log2.info(TAG, "onCertifyResult code = $code, data = $data, msg = $msg.")
        // Every result first dismisses the loading dialog shown when certification began.
        hideLoading()
        when {
            // Codes 0 and 1000 do nothing inside the when; their pass toast comes from the check
            // after it.
            code == 0 || code == 1000 -> {
            }
            // Needs both code 1001 and the message Z1001; code 1001 with any other message falls
            // into the else branch.
            code == 1001 && msg == "Z1001" -> {
                AliyunActivityLifecycleCallbacks.increaseDelay()
            }
            code == 1000102 -> {
                // Launched in lifecycleScope, so the toast and dialog run on the main thread and
                // are dropped if the fragment is destroyed.
                lifecycleScope.launch {
                    ToastUtil.showShortToast(msg)
                    showPhotoSelectDialog()
                }
            }
            code == -24 -> {
                lifecycleScope.launch {
                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.avatar_has_no_face)
                    showPhotoSelectDialog()
                }
            }
            // This code only logs; there is no toast and no switch of certify type.
            code == 1003 -> {
                Log2.info(TAG, "onCertifyResult cancel")
            }
            else -> {
                // Any unlisted code, for example 1001 with a null msg, switches the shared
                // ViewModel to Tencent certification and shows the failure toast.
                mViewModel?.switchToTencentCertify()
                ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.text_authentication_failed)
            }
        }
        // Example: code 1000 passes through the empty branch above and reaches this toast.
        if (code == 0 || code == 1000) {
            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.me_aicertification_me_pass)
        }
    }

    override fun onFaceScanStart() {
        Log2.info(TAG, "onFaceScanStart")
        // The scan has started, so the loading dialog shown before startCaldeTor is no longer
        // needed.
        hideLoading()
    }

    override fun onFaceScanFinish(isSuccess: Boolean, message: String?) {
        Log2.info(TAG, "onFaceScanFinish isSuccess $isSuccess, message $message")
    }

    /**
     * Delivered through the Sly bus while the fragment is registered between onCreate and
     * onDestroy; it only logs the event and dismisses loading.
     */
    @MessageBinding
    fun onIdentifyResultEvent(event: IdentifyResultEvent) {
        Log2.info(TAG, "IdentifyResultEvent $event")
        hideLoading()
    }

    fun showPhotoSelectDialog() {
        // Reached from coroutines after certification callbacks, when the fragment may already be
        // detached; requireContext would throw then, so it returns early.
        if (!isAdded) {
            return
        }
        PhotoSelectFaceGuideDialog(requireContext(), object : PhotoSelectFaceGuideDialog.OnItemClickListener {
            override fun clickSelectCamera() {
                pickAvatar(true)
            }

            override fun clickSelectPhoto() {
                pickAvatar(false)
            }

            override fun clickCancel() {
            }
        }).show()
        (ServiceLocator.getService(IWellato::class.java))?.sendEvent("21301", "0002", "5", "6", mViewModel?.certifyType?.text.orEmpty())
    }

    fun pickAvatar(isFromCamera: Boolean) {
        // Without an activity the builders below have nothing to attach to, so nothing is picked.
        if (null == activity) {
            return
        }
        if (isFromCamera) {
            // Exceptions while building the camera flow are printed and logged, and the screen
            // stays as it is.
            try {
                ImageCameraBuilder().apply {
                    needCrop = true
                    callback = object : CameraCallback {

                        override fun onFail() {
                        }

                        override fun onSuccess(path: String) {
                            // An empty path is ignored; with no network a toast is shown instead
                            // of uploading.
                            if (!FP.isEmpty(path)) {
                                if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                                    ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                                } else {
                                    uploadAvatar(path)
                                }
                            }
                        }
                    }
                }.build(requireActivity())
            } catch (e: Exception) {
                e.printStackTrace()
                Log2.info(TAG, "pickAvatar exception:${e.message}")
            }
        } else {
            // Gallery path: picture mode, single selection, with cropping.
            ImagePickerBuilder().apply {
                pickerParam.apply {
                    mode = Mode.PICTURE
                    multiSelectAble = false
                    needCrop = true
                    callback = object : PickerCallback {
                                override fun onSuccess(list: ArrayList<ImageItem>) {
                                    // Results that arrive after detachment, or with no item, are
                                    // ignored; only the first item is used, as multi-select is
                                    // off.
                                    if (isDetached || list.isEmpty()) {
                                        return
                                    }
                                    val imageFilePath = list[0].path
                                    Log2.info(TAG, "imageFilePath: $imageFilePath")
                                    if (!FP.isEmpty(imageFilePath)) {
                                        if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                                            ToastUtil.showToastRes(com.dorvarex.velsanor.framework.R.string.network_error)
                                        } else {
                                            uploadAvatar(imageFilePath)
                                        }
                                    }
                                }
                            }
                }
            }.build(requireActivity())
        }
    }

    fun uploadAvatar(imageFilePath: String) {
        // The loading dialog stays up through the upload, the profile update and the restarted
        // certification; the failure callbacks here and in updateUserAvatar dismiss it.
        showLoading()
        ServiceLocator.getService(IUploadService::class.java)?.uploadFile(imageFilePath, callback = object : IDataCallback<String> {
            override fun onDataLoaded(result: String) {
                // updateUserAvatar ends by clicking a view of this fragment, so it runs only while
                // the fragment is added.
                if (isAdded) {
                    updateUserAvatar(result)
                } else {
                    Log2.info(TAG, "uploadAvatar fail,isDetached")
                }
            }

            override fun onDataNotAvailable(errno: Int, desc: String) {
                hideLoading()
            }
        })
    }

    fun updateUserAvatar(newPortraitUrl: String) {
        ServiceLocator.getService(IUserService::class.java)?.also {
            // The new URL goes both into the params map and into the cached user info object
            // passed to updateUserInfo.
            val params = hashMapOf<String, String>()
            params["avatarUrl"] = newPortraitUrl
            it.getCurrentUserInfo()?.let { userInfo ->
                userInfo.avatarUrl = newPortraitUrl
                it.updateUserInfo(userInfo, object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        // Any gender other than 1 is reported as "0".
                        val userGender = if (userInfo.gender == 1) {
                            "1"  //男
                        } else {
                            "0"  //女
                        }
                        (ServiceLocator.getService(IWellato::class.java))?.sendEvent(
                                "20203",
                                "0010",
                                "1",
                                userGender,
                                "10",
                                mViewModel?.certifyType?.text.orEmpty())
                        // Clicks the restart button in code, so the new avatar goes through the
                        // same network check, permission request and startCaldeTor as a manual
                        // retry; the null-safe calls skip this if the fragment has lost its view.
                        view?.findViewById<TypeCompatTextView>(R.id.btn_restart)?.callOnClick()
                    }

                    override fun onDataNotAvailable(errno: Int, desc: String) {
                        hideLoading()
                    }
                }, params)
            }
        }
    }

    fun requestCameraPermission() {
        PermissionDialogUtil.run {
            // The callback is registered before the request below so that request's outcome
            // reaches it.
            registerPermissionCallback2(requireActivity(), object : PermissionDialogUtil.Callback {
                override fun onCancel() {
                    // Declining the permission closes the whole hosting activity, not just this
                    // screen.
                    activity?.finish()
                    Log2.info(TAG, "cancel permission dialog")
                }

                override fun onSuccess() {
                    // skipIntro is set on the shared ViewModel before certification starts.
                    mViewModel?.skipIntro=true
                    showLoading()
                    // Starts certification with the current avatar URL and gender, using the
                    // Tencent SDK certify type when the ViewModel gives none; nothing starts if
                    // user info or either service is missing.
                    ServiceLocator.getService(IUserService::class.java)?.apply {
                        getCurrentUserInfo()?.let { userInfo ->
                            ServiceLocator.getService(ICertificationService::class.java)?.apply {
                                startCaldeTor(requireActivity(), userInfo.avatarUrl, userInfo.gender, mViewModel?.certifyType?.text
                                        ?: YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.text, this@CaldeTorReviewFailFragment)
                            }
                        }
                    }
                }

                override fun onNeverAskAgain() {
                    // When the user has chosen never to be asked again, a separate camera
                    // permission dialog is shown instead.
                    showCameraPermissionDialog(requireActivity())
                }
            })
            requestPermissionWithDialog(requireActivity(), arrayOf(Manifest.permission.CAMERA),
                    com.dorvarex.velsanor.framework.R.string.camera_permission_titles, com.dorvarex.velsanor.framework.R.string.camera_permission_explain)
        }
    }

    fun hideLoading() {
        // Passes the nullable context rather than requireContext, so this call does not itself
        // throw once the fragment is detached.
        LoadingDialogUtils.dismissLoadingDialog2(context)
    }

    fun showLoading() {
        // Shares its dialog with hideLoading; called before the upload and before startCaldeTor.
        LoadingDialogUtils.showLoadingDialog2(context, 10000L)
    }

}
