/*
 * Shows one section of the profile editor: avatar, nickname, gender, birthday, country, ids and
 * language, with edit entry points for several of them. When attached it snapshots the current
 * user, registers itself with the hosting activity's lifecycle, wires the click handlers and
 * subscribes to the view model's birthday state and the user service's current-user stream, whose
 * emissions are drawn by bindUserInfo. A birthday edit runs from the time picker to
 * ProfileEditViewModel.setBirthday, then to the birthdayState observer, which updates the local
 * user object and calls activity.updateUserInfo2. An avatar edit runs through a business switch
 * check and a ban check, a source dialog, a cropped camera or gallery pick, uploadAvatar and
 * updateAvatar. Several members cast the context directly, so the view only works inside a
 * ProfileEditActivity.
 */
package com.dorvarex.velsanor.edit.widget

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.FlagCompatTextView
import com.dorvarex.velsanor.edit.ProfileEditActivity
import com.dorvarex.velsanor.edit.ProfileEditViewModel
import com.dorvarex.velsanor.edit.ProfileLanguageEditActivity
import com.dorvarex.velsanor.edit.ProfileTextContentEditActivity
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.findLifecycleOwner
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DateAndUrlUtils
import com.dorvarex.velsanor.framework.util.FileUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisibleOrGone
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IUploadService
import com.dorvarex.velsanor.login.activity.CountrySelectActivity
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.personal.config.UnoUidShowConfig
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.meta.privacy.fix.ClipboardHelper
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import com.yy.simpleui.timepicker.TimePickerView
import auth.AccountUtil
import prefs.CommonPreferences
import kotlinx.android.synthetic.main.layout_profile_edit_basic_info.view.*
import app.log2.Log2
import service.ServiceLocator
import tv.athena.util.AppContext
import tv.athena.util.NetworkUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.UUID

/**
 * JvmOverloads generates the three standard View constructors so the layout can be inflated from
 * XML; any context other than ProfileEditActivity makes the casts below throw when they run.
 */
class ProfileEditBasicInfo @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        const val DEFAULT_CITY_TEXT = "--"

        const val TAG = "ProfileEditBasicInfo"
    }

    /**
     * Stays null until initTimePicker2 builds it; if building throws it stays null, and the
     * birthday click's safe calls then do nothing.
     */
    private var pvTime: TimePickerView? = null

    /**
     * The view model is scoped to the hosting activity, so this view shares the same instance with
     * anything else that asks the activity's provider for it; the lazy uses no synchronization, so
     * first access must happen on one thread.
     */
    private val profileEditViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(context as ProfileEditActivity).get(ProfileEditViewModel::class.java)
    }

    /**
     * Remembers the source of the latest pickAvatar call so upload callbacks can report "2" for
     * camera or "1" for gallery; a new pick made before an upload finishes changes what that
     * earlier upload reports.
     */
    private var takePhoto = false

    val activity by lazy {
        context as ProfileEditActivity
    }

    /**
     * Snapshot taken on attach and read only by the id copy handlers; bindUserInfo does not
     * refresh it, so copies use the values seen at attach time.
     */
    private var mCurrentUserInfo: VelsanorUser.UserInfo? = null

    /**
     * Entry source forwarded to the nickname editor; initView overwrites it from the intent.
     */
    private var from: String = "2"//IM 4

    init {
        // Inflating with this view as root makes the layout's views its children, which is what
        // the synthetic accessors such as tv_nickname resolve against.
        LayoutInflater.from(getContext()).inflate(com.dorvarex.velsanor.personal.R.layout.layout_profile_edit_basic_info, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Skipped in layout preview so the service locator and the activity casts are never
        // touched there.
        if (!isInEditMode) {
            mCurrentUserInfo = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()
            // Observer registration and view setup run before observeViewModel so that pvTime and
            // the listeners exist if a stream delivers a value right away; these observers are
            // bound to the activity lifecycle, not to this view's attachment.
            registerLifecycleObserver()
            initView()
            observeViewModel()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with registerLifecycleObserver and also drops the permission callback held by
        // PermissionDialogUtil.
        PermissionDialogUtil.unregisterPermissionCallback()
        (context as ProfileEditActivity).lifecycle.removeObserver(this)
    }

    /**
     * Registration lets the activity's lifecycle dispatch the annotated onResume below; adding the
     * same observer instance again has no further effect in the lifecycle registry.
     */
    fun registerLifecycleObserver() {
        // 主动注册lifecycle observer
        (context as ProfileEditActivity).lifecycle.addObserver(this)
    }

    fun initView() {
        // Normalizes the source: a missing or empty extra becomes "2", "im" becomes "4", and any
        // other value such as "feed" passes through unchanged.
        from = (context as ProfileEditActivity).intent?.getStringExtra("from") ?: ""
        from = if (from.isEmpty()) {
            "2"
        } else {
            from
        }
        from = when (from) {
            "im" -> "4"
            else -> from
        }
        initTimePicker2()
        tv_nickname.setOnClickListener { t ->
            ServiceLocator.getService(IBizSwitchService::class.java)?.apply {
                // Opening the nickname editor is blocked only when the switch service exists and
                // reports code 3 unavailable; without the service the editor opens.
                if (!isBizAvailable(3)) {
                    toastBizUnavailable()
                    return@setOnClickListener
                }
            }

            ProfileTextContentEditActivity.start(activity, ProfileTextContentEditActivity.StartType.NICKNAME, from)
        }
        tv_birthday.setOnClickListener { t ->
            val userService = ServiceLocator.getService(IUserService::class.java)
            // The picker opens only when a current user exists, and it is first reset to the view
            // model's calendar so it shows the stored or last chosen date.
            if (userService != null && userService.getCurrentUserInfo() != null) {
                pvTime?.setDate(profileEditViewModel.birthdayCalendar)
                pvTime?.show()
            }
        }

        civ_avatar.setOnClickWithNetworkCheck {
            // The handler checks connectivity itself and stops with a toast when offline, before
            // any avatar dialog appears.
            if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                ToastUtil.showToastRes(R.string.network_error)
                return@setOnClickWithNetworkCheck
            }

            showAvatarPickDialog()
        }

        tv_uno.setOnClick {
            // Copies from the attach-time snapshot; when that snapshot is null the click does
            // nothing and no toast appears.
            mCurrentUserInfo?.let {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .let { clipboardManager ->
                        ClipboardHelper.setPrimaryClip(
                            clipboardManager,
                            ClipData.newPlainText("uno", it.uno.toString()
                            )
                        )
                        ToastUtil.showToastRes(R.string.profile_copyidsuc)
                    }
            }
        }

        tv_uid.setOnClick {
            mCurrentUserInfo?.let {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .let { clipboardManager ->
                        ClipboardHelper.setPrimaryClip(
                            clipboardManager,
                            ClipData.newPlainText(
                                "uid",
                                it.uid.toString()
                            )
                        )
                        ToastUtil.showToastRes(R.string.profile_copyidsuc)
                    }
            }
        }

        tv_country_or_ip.setText(R.string.text_country)

        profile_edit_country_tv.setOnClick {
            // The country screen is launched from the activity, so its result with request code
            // 123 is delivered to the activity's onActivityResult, not to this view.
            activity.startActivityForResult(
                Intent(
                    activity,
                    CountrySelectActivity::class.java
                ), 123
            )
        }

        itv_task_avatar_tip.init(36)

        tv_language.setOnClick {
            ProfileLanguageEditActivity.start(activity, true)
            // The analytics event is sent after the language screen is launched and only when the
            // analytics service is available.
            ServiceLocator.getService(IWellato::class.java)?.apply {
                sendEvent("210014", "0001")
            }
        }
    }

    /**
     * 使用18岁间隔
     */
    fun initTimePicker2() {
        // Bounds the selectable birthday: for current year Y the range runs from January 1 of Y-99
        // to today's month and day in Y-18. The picker shows only the year, month and day wheels;
        // the second setLabel call replaces the first.
        try {
            //控制时间范围
            val calendarStart = Calendar.getInstance()
            val calendarEnd = Calendar.getInstance()
            val endYear = calendarEnd[Calendar.YEAR] - 18
            calendarEnd[Calendar.YEAR] = endYear
            val startYear = calendarStart[Calendar.YEAR] - 99
            // Calendar months are zero-based, so month 0 is January.
            calendarStart.set(startYear, 0, 1)
            //时间选择器
            pvTime = TimePickerView.Builder(activity, TimePickerView.OnTimeSelectListener { date, v ->
                ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
                    // With status 1 the new date is applied only after the confirmation dialog;
                    // cancelling leaves the view model unchanged. Any other status applies the
                    // date at once.
                    if (it.ageIdentificationStatus == 1) {
                        //调用face并且成功后再修改birthday需要二次弹框确认
                        CommonDialog.Builder().setContent(
                            AppContextHolder.getString(
                                R.string.age_change_double_check_tip
                            )
                        ).setCancelText(AppContextHolder.getString(R.string.cancel))
                            .setConfirmText(AppContextHolder.getString(R.string.confirm))
                            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                override fun onConfirm() {
                                    profileEditViewModel.setBirthday(date)
                                    Log2.error(TAG, "initTimePicker() $date and view is: $v")
                                }

                            }).build().show(context)

                    } else {
                        profileEditViewModel.setBirthday(date)
                        Log2.error(TAG, "initTimePicker() $date and view is: $v")
                    }
                    // This refresh runs as soon as the dialog is shown or the date is set, so in
                    // the dialog case it does not wait for the user's confirmation.
                    ServiceLocator.getService(IUserService::class.java)?.getUserInfo(AccountUtil.getLoggedInUserId(), null)
                }
            })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText(activity.getString(R.string.cancel))//取消按钮文字
                .setSubmitText(activity.getString(R.string.login_timetiker_submit))//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)
                .setTitleText(activity.getString(R.string.birthday))//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(
                    ContextCompat.getColor(
                        AppContext.getContext(),
                        com.dorvarex.velsanor.commonresource.R.color.color_main_dark
                    )
                )//标题文字颜色
                .setSubmitColor(
                    ContextCompat.getColor(
                        AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.color_main_dark
                    )
                )//确定按钮文字颜色
                .setCancelColor(
                    ContextCompat.getColor(
                        AppContext.getContext(), com.dorvarex.velsanor.commonresource.R.color.color_main_dark
                    )
                )//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF.toInt())//标题背景颜色
                .setBgColor(0xFFFFFFFF.toInt())//滚轮背景颜色
                .setDate(profileEditViewModel.birthdayCalendar)//默认选中的时间
                .setRangDate(calendarStart, calendarEnd)//起始终止年月日设定
                .setLabel(
                    ResourceUtil.getString2(R.string.year),
                    ResourceUtil.getString2(R.string.month),
                    ResourceUtil.getString2(R.string.day),
                    "",
                    "",
                    ""
                )
                .isCenterLabel(false) //设置是否居中显示（尤其是为了隐藏label以后），true时四个数字会在各自中心对齐
                .isDialog(false)
                .setIsOversea(true)
                .setLabel("", "", "", "", "", "").build()//设置空字符串以隐藏单位提示
        } catch (e: Exception) {
            // On failure pvTime is left without a new picker, so later birthday taps show nothing.
            Log2.errorWithThrowable("ProfileEditBasicInfo", "initTimePicker fail", e)
        }
    }

    fun showAvatarPickDialog() {
        ServiceLocator.getService(IBizSwitchService::class.java)?.apply {
            // As with the nickname, only an existing switch service reporting code 2 unavailable
            // stops the avatar flow.
            if (!isBizAvailable(2)) {
                toastBizUnavailable()
                return
            }
        }
        // 检查封号
        ServiceLocator.getService(IOrderPunish::class.java)?.queryBannedStatus(2, object :
            IDataCallback<VelsanorRcs.QueryBannedStatusResp> {
            override fun onDataLoaded(result: VelsanorRcs.QueryBannedStatusResp) {
                // Stores the result, then shows the photo source dialog unless the response says
                // banned, in which case the punishment text is toasted instead.
                mBannedStatusAvatar = result
                checkBannedThen(mBannedStatusAvatar) {
                    showPhotoSelectDialog()
                }

            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                // A failed ban query does not block the flow: the dialog is shown as if not
                // banned.
                showPhotoSelectDialog()
            }

        })
    }

    /**
     * 选择头像拍照还是相册
     */
    fun showPhotoSelectDialog() {
        // launchWhenResumed defers the dialog until the owner is at least RESUMED; if no lifecycle
        // owner is found from the context, no dialog appears.
        context?.findLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
            val dialog = PhotoSelectFaceGuideDialog(context,
                object : PhotoSelectFaceGuideDialog.OnItemClickListener{
                    override fun clickSelectCamera() {
                        pickAvatar(true)
                    }

                    override fun clickSelectPhoto() {
                        pickAvatar(false)
                    }

                    override fun clickCancel() {
                        // Cancelling only reports the event; no pick starts, so takePhoto keeps
                        // its previous value.
                        activity.sendWellatoEvent("3", null, "0004")
                    }

                }
            )
            dialog.show()
        }

    }

    fun pickAvatar(openCamera: Boolean) {
        // Set before either picker starts so the upload callbacks, which run later, can read the
        // chosen source.
        takePhoto = openCamera
        if (openCamera) {
            // A failure to build the camera is only logged; trackCameraEvent and the pick event
            // below still run.
            try {
                ImageCameraBuilder().apply {
                    setNeedCrop(true)
                    cropParam.setTopGuideText(ResourceUtil.getString2(R.string.profile_avatar_edit_tips))
                    setCallback(object : CameraCallback {

                        override fun onSuccess(path: String) {
                            uploadAvatar(path)
                        }

                        // A failed or cancelled camera capture leaves the screen unchanged and
                        // shows nothing.
                        override fun onFail() {

                        }
                    })
                }.build(activity)
            }catch (e: Exception) {
                e.printStackTrace()
                Log2.info(TAG, "pickAvatar takePhoto exception:${e.message}")
            }


            trackCameraEvent()
        } else {
            ImagePickerBuilder().apply {
                pickerParam.apply {
                    // Limits the gallery to one picture with cropping, so the callback gets at
                    // most the cropped image.
                    mode = Mode.PICTURE
                    multiSelectAble = false
                    needCrop = true
                    cropParam.setTopGuideText(ResourceUtil.getString2(R.string.profile_avatar_edit_tips))
                    callback = object : PickerCallback {
                        override fun onSuccess(list: ArrayList<ImageItem>) {
                            // An empty result is ignored; only the first item is uploaded.
                            if (list.isNotEmpty()) {
                                uploadAvatar(list[0].path)
                            }
                        }
                    }
                }
            }.build(activity)
        }
        // Reports the chosen source once per pick request, before any upload result is known.
        activity.sendWellatoEvent(if (openCamera) "2" else "1", null, "0004")
    }

    fun trackCameraEvent() {
        // 打开相机时上报一次，已上报过则不再上报
        val isOpenCameraReported = CommonPreferences.getOrCreate()?.getBoolean("PREF_CAMERA_OPEN_REPORT", false)
        // The flag lives in CommonPreferences, so once it is written the event is never sent
        // again; if getOrCreate returns null the result is null, the event is sent every time and
        // the flag is never stored.
        if (isOpenCameraReported != true) {
            Log2.info("trackCameraEvent", "trackCameraEvent")
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("20503", "0001")
            CommonPreferences.getOrCreate()?.putBoolean("PREF_CAMERA_OPEN_REPORT", true)
        }
    }

    fun uploadAvatar(imageFilePath: String) {
        Log2.info(TAG, "imageFilePath: $imageFilePath")
        // When offline the local image is deleted and the method returns before the loading
        // indicator is shown.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ToastUtil.showToastRes(R.string.network_error)
            FileUtil.deleteFile(imageFilePath)
            return
        }
        // 上传的path是[uid]
        val path = AccountUtil.getLoggedInUserId().toString()
        // 文件名取uuid
        val fileName = UUID.randomUUID().toString()
        // 后缀名
        val ext = FileUtil.getFileExtension(imageFilePath)
        val uploadFileName = if (ext.isNotEmpty()) {
            "$fileName.$ext"
        } else fileName
        Log2.info(TAG, "path:$path, fileName:$fileName, ext:$ext")
        // The failure callback hides this indicator; on success control passes to updateAvatar and
        // the activity's updateUserInfo2.
        activity.showLoading()
        val uploadService = ServiceLocator.getService(IUploadService::class.java)
        uploadService?.uploadFile(
            imageFilePath, path, uploadFileName, object : IDataCallback<String> {

                override fun onDataLoaded(result: String) {
                    Log2.info(TAG, "uploadAvatar onDataLoaded $result")
                    // The result string is used as the new avatar URL, both in the user object and
                    // for the image load.
                    updateAvatar(result, imageFilePath)
                    // Second argument is "1" here and "2" on failure, alongside the camera or
                    // gallery source kept in takePhoto.
                    activity.sendWellatoEvent(if (takePhoto) "2" else "1", "1", "0005")
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Log2.info(TAG, "uploadAvatar onDataNotAvailable $errorCode $desc")
                    ToastUtil.showToastRes(R.string.profile_save_failed)
                    activity.hideLoading()
                    activity.sendWellatoEvent(if (takePhoto) "2" else "1", "2", "0005")
                }
            }, true)
    }

    fun updateAvatar(url: String, photoPath: String) {
        // Changes the shared current-user object in place, so later readers see the new URL before
        // any server refresh.
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
            it.avatarUrl = url
        }
        GlideUtilsKt.loadImage(civ_avatar, url, dpToPx(80))
        // Avatar saves pass "1" with the avatar key; birthday saves pass "3" with the birthday
        // key.
        activity.updateUserInfo2("1", ProfileEditViewModel.keyAvatarUrl)
        // 更换头像成功上报
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("20203", "0005", "1")
    }

    fun updateAvatarReviewingTipView(show: Boolean) {
        // Showing the review tip hides the task tip; hiding the review tip does not show the task
        // tip again here, it only passes the flag on.
        tv_avatar_review_tip.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            setGone(itv_task_avatar_tip)
        }
        itv_task_avatar_tip.showReviewingTip = show
    }

    fun updateNicknameReviewingTipView(show: Boolean) {
        tv_nickname_review_tip.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun bindUserInfo(userInfo: VelsanorUser.UserInfo?) {
        // A null user leaves every field as last drawn.
        if (userInfo == null) return
        tv_nickname.text = userInfo.nickName

        GlideUtilsKt.loadImage(civ_avatar, userInfo.avatarUrl, dpToPx(80))

        // Only gender 1 maps to male; every other value, including -1, which
        // updateBasicInfoProgress counts as unset, shows female.
        tv_gender.text = activity.getString(if (userInfo.gender == 1) R.string.profile_gender_male else R.string.profile_gender_female)

        tv_birthday.text = DateAndUrlUtils.formatDate(userInfo.birthday)
        // The formatted text is handed to the view model before initBirthdayState so the initial
        // state is derived from it; reversing these two calls would use the previous text.
        profileEditViewModel.birthdayText = tv_birthday.text.toString()
        profileEditViewModel.initBirthdayState()

        profile_edit_country_tv.displayMode(FlagCompatTextView.Companion.DisplayMode.NAME_AND_FLAG)
        profile_edit_country_tv.countryCode(userInfo.country)

        // Falls back to a default config when getObject returns null.
        val uidConfig = AppConfigV2.getObject(AppConfigKey.UNO_UID_SHOW_CONFIG, UnoUidShowConfig::class.java)
            ?: UnoUidShowConfig()

        tv_uno.text = userInfo.uno.toString()
        // The uno row is always hidden and only the uid row follows the config's showMyUid.
        setVisibleOrGone(tv_uno, false)
        setVisibleOrGone(tv_uno_title, false)
        tv_uid.text = userInfo.uid.toString()
        setVisibleOrGone(tv_uid, uidConfig.showMyUid)
        setVisibleOrGone(tv_uid_title, uidConfig.showMyUid)

        // Without the personal service the language text becomes null and the row shows empty.
        tv_language.text = ServiceLocator.getService(IPersonalService::class.java)
            ?.languageToFullName(userInfo.userLanguage)
        updateBasicInfoProgress(userInfo)
    }

    /**
     * Counts five fields, one point each. For example avatar and nickname set, gender -1, birthday
     * 0 and country "US" gives "3/5".
     */
    fun updateBasicInfoProgress(userInfo: VelsanorUser.UserInfo) {
        var progress = 0

        progress = if (!userInfo.avatarUrl.isNullOrEmpty()) {
            progress.inc()
        } else progress

        progress = if (!userInfo.nickName.isNullOrEmpty()) {
            progress.inc()
        } else progress

        progress = if (userInfo.gender != -1) {
            progress.inc()
        } else progress

        progress = if (userInfo.birthday != 0L) {
            progress.inc()
        } else progress

        progress = if (!userInfo.country.isNullOrEmpty()) {
            progress.inc()
        } else progress

        tv_progress_basic_info.text = "$progress/5"
    }

    fun initSubItem(profileItem: VelsanorUser.ProfileItem) {
        Log2.info("EditPersonalInformationView", "initSubItem itemDataDetail size ${profileItem.itemDataDetail?.size}.")
        // The index from withIndex is discarded; any detail of type 18 reveals the language row
        // and takes its title, and nothing here hides the row again.
        for ((_, profileItemDetail) in profileItem.itemDataDetail.withIndex()) {
            // 语言条目
            if (profileItemDetail.itemDataType == 18) {
                tv_language_tips.visibility = View.VISIBLE
                tv_language.visibility = View.VISIBLE
                tv_language_dliver.visibility = View.VISIBLE
                tv_language_tips.text = profileItemDetail.title
            }
        }

    }

    /**
     * 检测是否有封号，未封号时执行 function。
     */
    fun checkBannedThen(resp: VelsanorRcs.QueryBannedStatusResp?, function: () -> Unit) {
        // A null response counts as not banned, so the function runs.
        if (resp != null && resp.banned) {
            ToastUtil.showShortToast(resp.punishContent)
        } else {
            function.invoke()
        }
    }

    /**
     * Holds the latest avatar ban query result; it is read only in the callback that has just
     * stored it.
     */
    private var mBannedStatusAvatar: VelsanorRcs.QueryBannedStatusResp? = null

    /**
     * Dispatched only while registered via registerLifecycleObserver; it only logs.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        Log2.info(TAG, "onResume()")
    }


    fun observeViewModel() {
        // Formats the date as year/MM/DD with zero padding. For year Y, month index 2 and day 5
        // this gives "Y/03/05", using Locale.US so the digits stay ASCII.
        profileEditViewModel.birthdayState.observe(activity,  { state ->
            state.date?.let {
                val instance = Calendar.getInstance()
                instance.time = it
                val year = instance[Calendar.YEAR]
                // Calendar.MONTH is zero-based, hence the +1.
                val month = instance[Calendar.MONTH] + 1
                val day = instance[Calendar.DAY_OF_MONTH]
                var monthStr = month.toString() + ""
                var dayStr = day.toString() + ""
                if (day < 10) {
                    dayStr = "0$dayStr"
                }
                if (month < 10) {
                    monthStr = "0$monthStr"
                }

                // Initial states only update the label. A user change needs a network connection:
                // offline it toasts and returns, so the label keeps the old date while the view
                // model already holds the new one.
                if (state.isInit) {
                    tv_birthday.text = String.format(Locale.US, "%d/%s/%s", year, monthStr, dayStr)
                } else {
                    if (!NetworkUtils.isNetworkConnected(AppContext.getContext())) {
                        ToastUtil.showToastRes(R.string.network_error)
                        return@observe
                    }
                    tv_birthday.text = String.format(Locale.US, "%d/%s/%s", year, monthStr, dayStr)
                    ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let {
                        // The stored value is parsed back from the label just formatted, so it
                        // depends on DateAndUrlUtils.parseDate accepting this Y/MM/DD form.
                        it.birthday = DateAndUrlUtils.parseDate(tv_birthday.text.toString())
                    }
                    activity.updateUserInfo2("3", ProfileEditViewModel.keyBirthday)
                }
            }
        })

        // Each emitted user redraws every field through bindUserInfo, which also resets the view
        // model's birthday state from the new value.
        ServiceLocator.getService(IUserService::class.java)?.observeCurrentUserInfo(activity) {
            bindUserInfo(it)
        }
    }
}
