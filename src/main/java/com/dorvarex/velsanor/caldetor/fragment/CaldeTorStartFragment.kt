/*
 * Runs the start screen of a face-certification flow. It shows the user's avatar, gender-specific
 * tips and an identification count from a view model shared with the host activity. On tap it
 * checks the network, asks for camera permission and passes the avatar URL and gender to the
 * certification service, and results come back through the OnCertifyResult callbacks. A loading
 * dialog opens before the service starts and closes on onFaceScanStart, on onCertifyResult or when
 * its ten second timeout ends. Two failure codes reopen an avatar picker, whose result is uploaded
 * under a random name and written into the user profile; the certification helper is set up in
 * onViewCreated and released in onDestroy.
 */
package com.dorvarex.velsanor.caldetor.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.caldetor.CaldeTorIds
import com.dorvarex.velsanor.caldetor.CaldeTorViewModel
import com.dorvarex.velsanor.caldetor.R
import com.dorvarex.velsanor.caldetor.aliyun.AliyunActivityLifecycleCallbacks
import com.dorvarex.velsanor.framework.R as FrameworkR
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.bean.PhotoSelectFaceGuide
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.platform.BaseFragment
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.FileUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.yy.certify.YYCertifyType
import com.yy.certify.callback.OnCertifyResult
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import java.util.UUID
import kotlinx.android.synthetic.main.fragment_caldetor_start.*
import kotlinx.coroutines.launch
import app.auth.AccountManager
import app.env.EnvSettings
import app.log2.Log2
import service.AxisService
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContext

class CaldeTorStartFragment : BaseFragment(), OnCertifyResult {

    /**
     * Obtained through ViewModelProviders.of(requireActivity()), so it is scoped to the host
     * activity rather than this fragment; it stays null until initViews runs, which is why every
     * use goes through a safe call.
     */
    private var viewModel: CaldeTorViewModel? = null

    companion object {
        const val TAG = "CaldeTorStartFragment"
    }

    /**
     * Every result first closes the loading dialog opened before startCaldeTor. Codes 0 and
     * 1000 count as success and need nothing more here.
     */
    override fun onCertifyResult(code: Int, data: String?, msg: String?) {
        Log2.info(TAG, "onCertifyResult code = $code, data = $data, msg = $msg.")
        hideLoading()
        // Codes are matched exactly: 200003 lands in the network-error branch, while 1001 falls
        // through to else and is only treated as the Z1001 case when msg is exactly that string.
        when (code) {
            0, 1000 -> {
                // success, nothing else to do here
            }
            200002, 200003 -> {
                ToastUtil.showToastRes(FrameworkR.string.network_error_opr_failed)
            }
            1000102 -> {
                // These two codes show a toast and reopen the photo-select dialog, so the user can
                // replace the avatar that is sent on the next tap; 1000102 shows the service's own
                // msg text, while -24 uses the no-face string.
                lifecycleScope?.launch {
                    ToastUtil.showShortToast(msg)
                    showSelectDialog()
                }
            }
            -24 -> {
                lifecycleScope?.launch {
                    ToastUtil.showToastRes(FrameworkR.string.avatar_has_no_face)
                    showSelectDialog()
                }
            }
            else -> {
                // Exactly one of three actions runs here, then the generic failure toast follows
                // in every case: 1001 with msg Z1001 raises the delay in
                // AliyunActivityLifecycleCallbacks, 1003 is only logged, and any other code, say
                // 500, calls switchToTencentCertify on the view model.
                if (code == 1001 && msg == "Z1001") {   // 1001 Z1001错误码
                    AliyunActivityLifecycleCallbacks.increaseDelay()
                } else if (code == 1003) {
                    Log2.info(TAG, "onCertifyResult cancel")
                } else {
                    viewModel?.switchToTencentCertify()
                }
                ToastUtil.showToastRes(FrameworkR.string.text_authentication_failed)
            }
        }
    }

    override fun onFaceScanStart() {
        Log2.info(TAG, "onFaceScanStart")
        // Closes the loading dialog as soon as scanning begins rather than leaving it up until
        // onCertifyResult, which calls hideLoading again later.
        hideLoading()
    }

    override fun onFaceScanFinish(isSuccess: Boolean, msg: String?) {
        Log2.info(TAG, "onFaceScanFinish isSuccess " + isSuccess + ", message " + msg)
    }

    private fun onIdentifyClick(v: View) {
        // With no active network, or one that is neither connected nor connecting, it toasts and
        // returns before permission is requested and before either analytics event is sent.
        val manager = AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo

        if (info == null || !info.isConnectedOrConnecting) {
            ToastUtil.showToastRes(FrameworkR.string.network_error)
            return
        }

        checkCameraPermission()

        // Both events are sent once checkCameraPermission returns, whether or not certification
        // later starts.
        AxisService.getService(IWellato::class.java)?.sendEvent("21301", "0002", "1", "1", viewModel?.certifyType?.text ?: "")
        AxisService.getService(IWellato::class.java)?.sendEvent("21301", "0009", viewModel?.certifyType?.text ?: "")
    }

    fun checkCameraPermission() {
        // The callback is registered before requestPermission is called so that the outcome
        // reaches it.
        PermissionDialogUtil.registerPermissionCallback2(requireActivity(), object : PermissionDialogUtil.Callback {
            override fun onSuccess() {
                viewModel?.skipIntro = false
                showLoading()
                // Certification uses the Tencent SDK type text when the view model or its
                // certifyType is null; if there is no user service or no current user, the elvis
                // branch closes the dialog that was just opened.
                AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.also { userInfo ->
                    AxisService.getService(ICertificationService::class.java)?.startCaldeTor(
                            requireActivity(),
                            userInfo.avatarUrl,
                            userInfo.gender,
                        viewModel?.certifyType?.text ?: YYCertifyType.CERTIFY_TYPE_TENCENT_SDK.text,
                        this@CaldeTorStartFragment)
                } ?: hideLoading()
            }

            override fun onNeverAskAgain() {
                // With the camera permission permanently denied, shows the camera permission
                // dialog instead of asking again.
                PermissionDialogUtil.showCameraPermissionDialog(requireActivity())
            }

            override fun onCancel() {
                // Declining the permission dialog finishes the host activity, which ends the whole
                // certification flow.
                activity?.finish()
                Log2.info(TAG, "cancel permission dialog")
            }

        })

        PermissionDialogUtil.requestPermission(
            requireActivity(),
            arrayOf(Manifest.permission.CAMERA),
            FrameworkR.string.camera_permission_titles,
            FrameworkR.string.camera_permission_explain
        )
    }

    private fun getAppId(): Long {
        // TEST uses defaultId, DEV uses firstId, and every other environment falls to secondId;
        // initCertify passes the result to the service as a string.
        return when (EnvSettings.getEnv()) {
            Env.TEST -> CaldeTorIds.defaultId
            Env.DEV -> CaldeTorIds.firstId
            else -> CaldeTorIds.secondId
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are wired and the view model obtained before the certification helper is
        // initialised.
        initViews()
        initCertify()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_caldetor_start, container, false)
    }

    private fun initViews() {
        viewModel = ViewModelProviders.of(requireActivity())?.get(CaldeTorViewModel::class.java)

        tv_identify.setOnClickListener { onIdentifyClick(it) }

        // 标题和提示图片
        AxisService.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { userInfo ->
            GlideUtilsKt.loadImageSimple(civ_avatar, userInfo.avatarUrl)
            // Only genders 0 and 1 set the title and tip image; any other value leaves both as
            // laid out, while the avatar loads regardless.
            when (userInfo.gender) {
                //女性
                0 -> {
                    tv_title_tips.text = getString(FrameworkR.string.caldetor_start_tips_female)
                    // The guide URL comes from the UPLOAD_AVATAR_GUIDE app config; when that
                    // object is absent, a null URL is passed to the loader.
                    GlideUtilsKt.loadImageSimple(iv_image_tips, AppConfigV2.getObject(AppConfigKey.UPLOAD_AVATAR_GUIDE, PhotoSelectFaceGuide::class.java)?.urlCaldeTorFemale)
                }
                //男性
                1 -> {
                    tv_title_tips.text = getString(FrameworkR.string.caldetor_start_tips_male)
                    GlideUtilsKt.loadImageSimple(iv_image_tips, AppConfigV2.getObject(AppConfigKey.UPLOAD_AVATAR_GUIDE, PhotoSelectFaceGuide::class.java)?.urlCaldeTorMale)
                }
            }
        }

        // The camera icon and the avatar open the same photo-select dialog, each behind
        // setOnClickWithNetworkCheck.
        civ_camera?.setOnClickWithNetworkCheck { showSelectDialog() }
        civ_avatar?.setOnClickWithNetworkCheck { showSelectDialog() }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; the fetch
        // starts only after the observer is attached.
        viewModel?.pageLiveData?.observe(viewLifecycleOwner, Observer { getIdentificationPageResp ->
            updateIdentifyNum(getIdentificationPageResp)
        })
        viewModel?.fetchIdentifyPage()
    }

    private fun initCertify() {
        // The init result is only logged, and onIdentifyClick does not wait for it.
        AxisService.getService(ICertificationService::class.java)?.initCertifyHelper(requireActivity(), getAppId().toString()){ initRet ->
            Log2.info(TAG, "人脸识别结果 $initRet.")
        }
    }

    private fun showLoading() {
        // The timeout is passed in milliseconds, so 10 * 1000 means ten seconds.
        LoadingDialogUtils.showLoadingDialog2(context, 10 * 1000) // 10s超时
    }

    private fun hideLoading() {
        LoadingDialogUtils.dismissLoadingDialog2(context)
    }

    private fun showSelectDialog() {
        // requireContext would throw on a detached fragment, and onCertifyResult can reach this
        // method from a launched coroutine.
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
        // Sent each time the dialog is shown, before the user has picked anything.
        AxisService.getService(IWellato::class.java)?.sendEvent("21301", "0002", "5", "6", viewModel?.certifyType?.text ?: "")
    }

    /**
     * 上传用户头像
     */
    private fun pickAvatar(isCamera: Boolean) {
        // Both pickers build on requireActivity, so nothing happens without an activity.
        if (activity == null) return

        if (isCamera) {
            // Only the camera path is wrapped in try/catch; an exception while building it is
            // logged and the user's choice is dropped.
            try {
                ImageCameraBuilder().run {
                    this.setNeedCrop(true)
                    this.setCallback(object : CameraCallback {
                        override fun onSuccess(path: String) {
                            // An empty path returns silently and a missing network returns with a
                            // toast, both before uploadAvatar opens its loading dialog.
                            if (FP.empty(path)) return
                            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                                ToastUtil.showToastRes(FrameworkR.string.network_error)
                                return
                            }
                            uploadAvatar(path)
                        }

                        override fun onPermissionDenied() {
                        }

                        override fun onFail() {
                        }
                    })
                    this.build(requireActivity())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log2.info(TAG, "pickAvatar exception:" + e.message)
            }

        } else {
            ImagePickerBuilder().run {
                this.pickerParam.mode = Mode.PICTURE
                this.pickerParam.isMultiSelectAble = false
                this.pickerParam.isNeedCrop = true

                this.pickerParam.callback = object : PickerCallback {
                    override fun onSuccess(mutableList: java.util.ArrayList<ImageItem>) {
                        // Multi-select is off, so only the first item is used; a detached fragment
                        // or an empty list returns before anything is logged.
                        if (isDetached || mutableList.isEmpty()) {
                            return
                        }
                        val imageFilePath = mutableList[0].path
                        Log2.info(TAG, "imageFilePath: $imageFilePath")
                        if (FP.empty(imageFilePath)) {
                            return
                        }
                        if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                            ToastUtil.showToastRes(FrameworkR.string.network_error)
                            return
                        }
                        uploadAvatar(imageFilePath)
                    }
                }
                this.build(requireActivity())
            }
        }
    }

    private fun uploadAvatar(path: String) {
        showLoading()
        val userId = AccountManager.getLoggedInUserId().toString()
        // The file goes under the logged-in user's id with a fresh UUID name plus the extension
        // FileUtil returns: for jpg the name becomes the UUID, a dot and jpg, and for an empty
        // extension the bare UUID is used.
        val fileName = UUID.randomUUID().toString()
        val ext = FileUtil.getFileExtension(path)
        val uploadName = if (ext.isNotEmpty()) "$fileName.$ext" else fileName
        Log2.info(TAG, "path:$userId, fileName:$fileName, ext:$ext")
        UploadUtil.getInstance().uploadFileWithNames(path, userId, uploadName, object : UploadUtil.UploadCallBack {
            override fun onSuccess(url: String?) {
                // Upload callbacks can arrive after the fragment is removed, so views and toasts
                // are skipped then, and the dialog is left for onDestroy to close.
                if (!isAdded) {
                    Log2.info(TAG, "uploadAvatar fail,isDetached")
                    return
                }
                // With a URL the avatar view updates at once and the dialog stays open until
                // updateUserAvatar finishes; a null URL only closes the dialog.
                url?.let {
                    GlideUtilsKt.loadImageSimple(civ_avatar, it)
                    updateUserAvatar(it)
                } ?: hideLoading()
                ToastUtil.showToastRes(FrameworkR.string.upload_success)
            }

            override fun onFail() {
                hideLoading()
            }
        })
    }

    private fun updateUserAvatar(avatarUrl: String) {
        AxisService.getService(IUserService::class.java)?.let { userService ->
            val map = HashMap<String, String>()
            // The map names the changed avatarUrl field alongside the modified userInfo passed to
            // updateUserInfo.
            map["avatarUrl"] = avatarUrl
            userService.getCurrentUserInfo()?.let { userInfo ->
                userInfo.avatarUrl = avatarUrl
                // userInfo was changed in place just before this call, so it already holds the new
                // avatarUrl even if the update fails.
                userService.updateUserInfo(userInfo, object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                        hideLoading()
                        // Gender 1 is sent as 1, and every other value, including 0, is sent as 0.
                        val sex = if (userInfo.gender == 1) "1" else "0"
                        AxisService.getService(IWellato::class.java)?.sendEvent("20203", "0010", "1", sex, "10",  viewModel?.certifyType?.text ?: "")
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        hideLoading()
                    }
                }, map)
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private fun updateIdentifyNum(identifyPage: VelsanorUser.GetIdentificationPageResp?) {
        // A null response leaves the count already on screen unchanged.
        identifyPage?.let {
            tv_num_identify.text = identifyPage.identifyNum.toString()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper set up in initCertify and closes any loading dialog still showing,
        // such as one left when an upload finished after the fragment was removed.
        AxisService.getService(ICertificationService::class.java)?.releaseCertifyHelper()
        hideLoading()
    }
}
