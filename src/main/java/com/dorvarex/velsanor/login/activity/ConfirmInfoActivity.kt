/*
 * Collects a new account's gender, nickname, birthday, avatar and optional invite code after
 * login, then submits registration through ConfirmInfoViewModel. onCreate gets the view model
 * first, handleIntent fills it from intent extras and app config, initView and setListener bind
 * the widgets, and registerObserver attaches LiveData observers that render the birthday, the
 * avatar, the loading state and the register result. The view model holds the shared state: gender
 * (1 male, 0 female, any other value neither), nickname, the avatar flags and the shuffled
 * random-avatar lists. Both the widget handlers and the async callbacks read and write that state.
 * A successful register result starts a real-identity check, and its outcome either completes
 * registration or returns to login.
 */
package com.dorvarex.velsanor.login.activity

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.bean.InviteFriendsConfig
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.dialog.setOnClickWithNetworkCheck
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.ConfirmInfoRandomAvatarSwitch
import com.dorvarex.velsanor.framework.funcshield.ShieldConst
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.Tuple2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityUiHelper
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.framework.widget.dialog.PhotoSelectFaceGuideDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.dialog.ConfirmGenderDialog
import com.dorvarex.velsanor.login.realidentify.RegisterFlagUtil
import com.dorvarex.velsanor.login.util.ColorUtil
import com.dorvarex.velsanor.login.viewmodel.ConfirmInfoViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.yy.imagepicker.image.bean.ImageItem
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.builder.ImagePickerBuilder
import com.yy.imagepicker.image.builder.Mode
import com.yy.imagepicker.image.callback.CameraCallback
import com.yy.imagepicker.image.callback.PickerCallback
import com.yy.simpleui.timepicker.TimePickerView
import app.log2.Log2
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Random
import kotlinx.android.synthetic.main.login_activity_confirm_userinfo.*
import service.ServiceHub
import tv.athena.util.FP
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContext as RuntimeContext
import com.dorvarex.velsanor.framework.util.FileUtil
import tv.athena.util.infix.onClick
import trycatch.TryCatchUtils
import com.dorvarex.velsanor.commonresource.R as CommonResR
import com.dorvarex.velsanor.framework.R as FrameworkR

class ConfirmInfoActivity : BaseActivity() {

    /**
     * Passed to the birthday picker builder, and when true the picker's unit labels are cleared;
     * this class never reassigns it.
     */
    private var isOversea = true

    /**
     * Shape of the RANDOM_NICKNAME config object that AppConfigV2.getObject parses;
     * generateRandomNickname picks from the list matching the current gender.
     */
    @DontProguardClass
    data class RandomNickname(
        var maleNicknameList: List<String>,
        var femaleNicknameList: List<String>
    )

    /**
     * Assigned in onCreate before handleIntent, which is the first code to use it; reading it
     * before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var mViewModel: ConfirmInfoViewModel

    /**
     * Set once the exit dialog has been shown and never cleared in this class, so every later back
     * press goes straight to login.
     */
    private var isExitDialogShowing = false
    /**
     * Stays null if building the picker inside initTimePicker throws, and showBirthdayPicker then
     * does nothing.
     */
    private var timePickerView: TimePickerView? = null
    //是否展示默认的生日
    private var birthdayShowDefault = true
    /**
     * The nickname after intent handling (random fill and truncation). On submit it is reported
     * next to the nickname the user finally chose.
     */
    private var originalNickname = ""
    /**
     * Built on the first photo or camera tap and reused for later taps.
     */
    private val mPhotoChooseDialog by lazy {
        createPhotoDialog()
    }
    /**
     * Per-gender switches that show or hide the random-avatar button; a default-constructed
     * instance is used when the config entry is missing.
     */
    private val randomAvatarSwitch: ConfirmInfoRandomAvatarSwitch by lazy {
        AppConfigV2.getObject(
            AppConfigKey.CONFIRM_INFO_RANDOM_AVATAR_SWITCH,
            ConfirmInfoRandomAvatarSwitch::class.java
        ) ?: ConfirmInfoRandomAvatarSwitch()
    }
    /**
     * Kept as a field so the verify object and its completion callback stay reachable while the
     * check runs; onDestroy drops it.
     */
    internal var realIdentifyVerify: IRealIdentifySwitchVerify? = null

    companion object {
        /**
         * Caps nickname input, truncation and the counter; updateNicknameCount also passes a
         * separate literal "15" into its rule string, so both must change together.
         */
        private val MAX_NICKNAME_LENGTH = "15".toInt()
        /**
         * Static avatar that loadDefaultAvatar shows for a female user when no female default
         * avatar applies.
         */
        private val DEFAULT_HEAD_URL = OssResources.default_head_url
    }

    /**
     * Order matters here: handleIntent writes into mViewModel, initView reads the gender and
     * nickname it set, and initView's random-avatar setup fills the lists before loadDefaultAvatar
     * may need them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_confirm_userinfo)
        ActivityUiHelper.setupFirst(this@ConfirmInfoActivity)
        ActivityUiHelper.setupSecond(this@ConfirmInfoActivity)
        mViewModel = ViewModelProviders.of(this).get(ConfirmInfoViewModel::class.java)

        var abTest = ServiceHub.getService(IABTestService::class.java)
        birthdayShowDefault = abTest?.isBirthdayShowDefault().isTrueBoolean()

        handleIntent(intent)
        initView()
        // The observers are attached after handleIntent may already have posted a head URL;
        // LiveData hands the latest value to a new observer once the activity is active, so that
        // avatar still gets rendered.
        registerObserver()
        setListener()
        // Tells the login service this screen is alive; onDestroy resets the flag.
        ServiceHub.getService(ILoginService::class.java)?.setConfirmActivityExistStatus(true)
    }

    /**
     * Mirrors the view model's loading flag onto the shared loading dialog; null values are
     * ignored.
     */
    private val mLoadingChanged = Observer<Boolean> { b ->
        b?.let {
            if (b)
                LoadingDialogUtils.showLoadingDialog2(this@ConfirmInfoActivity)
            else
                LoadingDialogUtils.dismissLoadingDialog2(this@ConfirmInfoActivity)
        }
    }

    /**
     * Handles the register result pair. Code 0 starts the real-identity flow, code 2 means the
     * nickname was rejected, and any other code shows the server message. Every branch that lets
     * the user retry re-enables tv_jump_home, which the submit handler disabled.
     */
    private val mRegisterResult = Observer<Pair<Int, String>> { pair ->
        pair?.run {
            when (first) {
                0 -> {
                    ServiceHub.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.REGISTER_FAILED, "1000")
                    //实名认证
                    RegisterFlagUtil.startRegisterProcess()

                    // The verify object's callback receives true when the identity check passes
                    // and false otherwise; a failure sends the user back to login.
                    realIdentifyVerify = ServiceHub
                        .getService(IBizSwitchService::class.java)?.createRealIdentifySwitchVerify()
                        ?.apply { setVerifyCompleteCallback { b ->
                                if (b) {
                                    // Sent before the completion callback runs, so the view model
                                    // records the verified registration before the screen moves
                                    // on.
                                    mViewModel.submitRegisterRealIdentify()

                                    tv_jump_home?.isEnabled = true
                                    // The gate passed: the registration ends and home opens.
                                    ConfirmInfoVerifyCompleteCallback(this@ConfirmInfoActivity).invoke(true)
                                } else {
                                    exitWithLogin()
                                }
                        } }

                    // Starts the check only after the callback is attached, so the callback cannot
                    // miss its result.
                    realIdentifyVerify?.registerRealIdentifySwitchVerify(0)
                }
                2 -> {
                    tv_jump_home.isEnabled = true
                    Log2.info("ConfirmInfoActivity", "mRegisterResult onDataNotAvailable 昵称违规")
                    ToastUtil.showToastRes(FrameworkR.string.login_nickname_illegal)
                    ServiceHub.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.REGISTER_FAILED, "1002")
                }
                else -> {
                    tv_jump_home.isEnabled = true
                    ToastUtil.showShortToast(second)
                    Log2.info("ConfirmInfoActivity", "mRegisterResult onDataNotAvailable $first $second")
                    ServiceHub.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.REGISTER_FAILED, first.toString())
                }
            }
        }
    }

    /**
     * With isUserOpt false the URL goes straight into iv_photo. With true it is first fetched as a
     * 100dp bitmap behind a loading dialog. refreshDatingButton runs right away in both cases and
     * does not wait for the image, because it only checks that a URL is present.
     */
    private val mHeadUrlChanged = Observer<ConfirmInfoViewModel.HeadUrlData> { data ->
        data?.run {
            if (!isUserOpt) {
                GlideUtilsKt.loadHead(iv_photo, headUrl, dpToPx(100))
                refreshDatingButton()
            } else {
                LoadingDialogUtils.showLoadingDialog2(this@ConfirmInfoActivity)
                GlideUtilsKt.loadBitmap(this@ConfirmInfoActivity,
                        headUrl,
                        dpToPx(100),
                        dpToPx(100), object : GlideUtilsKt.IImageCallBack<Bitmap?> {
                    override fun onLoadSucceeded(result: Bitmap?) {
                        iv_photo?.setImageBitmap(result)
                        LoadingDialogUtils.dismissLoadingDialog2(this@ConfirmInfoActivity)
                    }

                    override fun onLoadFailed() {
                        LoadingDialogUtils.dismissLoadingDialog2(this@ConfirmInfoActivity)
                    }

                    // A cleared load leaves the avatar view empty rather than showing a stale
                    // bitmap.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        iv_photo?.setImageDrawable(null)
                    }
                })
                refreshDatingButton()
            }
        }
    }

    /**
     * Renders the chosen date with the birthday_format string. Calendar.MONTH is zero-based, so
     * the +1 turns, for example, index 2 into month 3.
     */
    private val mBirthday = Observer<Date> { date ->
        date?.run {
            val calendar = Calendar.getInstance()
            calendar.time = this
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            et_birthday.text = String.format(AppContextHolder.getString(FrameworkR.string.birthday_format), year, month, day)
        }
    }

    /**
     * The first back press shows the exit dialog, and any press after that exits to login
     * directly.
     */
    override fun onBackPressed() {
        if(isExitDialogShowing) {
            exitWithLogin()
        } else {
            ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0004", "")
            showExitDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PermissionDialogUtil.unregisterPermissionCallback()
        ServiceHub.getService(ILoginService::class.java)?.setConfirmActivityExistStatus(false)
        realIdentifyVerify = null
    }

    /**
     * Gender 1 highlights male and 0 highlights female; any other value leaves both buttons
     * inactive, and the later gender checks then treat it as neither.
     */
    private fun initView() {
        when (mViewModel.gender) {
            1 -> {
                tv_male.isActivated = true
                tv_male.setTextColor(Color.WHITE)
                tv_female.setTextColor(ColorUtil.getColor(CommonResR.color.text_19_333333))
            }
            0 -> {
                tv_female.isActivated = true
                tv_male.setTextColor(ColorUtil.getColor(CommonResR.color.text_19_333333))
                tv_female.setTextColor(Color.WHITE)
            }
            else -> {}
        }
        // Truncates to MAX_NICKNAME_LENGTH; setting the text here happens before setListener
        // attaches the nickname watcher, so it does not write back into the view model.
        et_nickname.text = SpannableStringBuilder(if (mViewModel.nickName.length > MAX_NICKNAME_LENGTH) mViewModel.nickName.substring(0, MAX_NICKNAME_LENGTH) else mViewModel.nickName)
        initBirthdayView()
        initTimePicker()
        refreshDatingButton()
        // Must come before initRandomAvatarView and loadDefaultAvatar only in the sense that each
        // touches separate views; the avatar steps depend on the lists that initRandomAvatarView
        // fills.
        initInviteCodeView()
        initRandomAvatarView()
        // 初始化头像后要判断是否使用默认头像
        if (!mViewModel.isAvatarUploaded) {
            loadDefaultAvatar()
        }
    }

    /**
     * A missing channel service or an empty code leaves the field untouched.
     */
    private fun fillInviteCodeFromChannel() {
        val inviteCode = ServiceHub.getService(IChannelService::class.java)?.getInviteCode() ?: ""
        if (inviteCode.isNotEmpty()) {
            // The watcher is already attached at this point, so filling the field also reveals the
            // invite-code tip.
            et_invite_code?.setText(inviteCode)
        }
    }

    /**
     * The tip appears the first time the field becomes non-empty and is not hidden again if the
     * field is later cleared. The whole container is hidden when the invite config is missing or
     * turns the field off.
     */
    private fun initInviteCodeView() {
        et_invite_code?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    if (tv_invite_code_tips?.visibility != View.VISIBLE) {
                        tv_invite_code_tips?.visibility = View.VISIBLE
                        tv_invite_code_tips?.text = AppConfigV2.getString(AppConfigKey.INVITE_CODE_TIPS)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        val config = AppConfigV2.getObject(AppConfigKey.INVITE_FRIENDS_TO_MAKE_MONEY, InviteFriendsConfig::class.java)
        if (config == null) {
            invite_code_container?.visibility = View.GONE
        } else {
            if (config.showInviteCodeEditText) {
                invite_code_container?.visibility = View.VISIBLE
                fillInviteCodeFromChannel()
            } else {
                invite_code_container?.visibility = View.GONE
            }
        }
        // Tags the container with the register-page module and invite-code function identifiers
        // from ShieldConst.
        invite_code_container?.setViewModule(ShieldConst.Companion.MODULE.USER_REGISTER_PAGE.module)
        invite_code_container?.setViewFunction(ShieldConst.Companion.UserRegisterPage.INVITE_CODE.function)
    }

    fun setListener() {
        // Checks run in a fixed order, and the first failing check stops the submit: network,
        // avatar, nickname, then birthday. An empty nickname returns without a message, and a
        // missing birthday opens the picker.
        tv_jump_home?.setOnClickWithNetworkCheck {
            Log2.info("ConfirmInfoActivity", "initView() tv_jump_home")

            if (!NetworkUtils.isNetworkConnected(RuntimeContext.getContext())) {
                ToastUtil.showToastRes(FrameworkR.string.network_error)
                return@setOnClickWithNetworkCheck
            }

            if (!validateAvatar()) {
                Log2.info("ConfirmInfoActivity", "need to upload avatar first")
                return@setOnClickWithNetworkCheck
            }

            if (mViewModel.nickName.isEmpty()) {
                return@setOnClickWithNetworkCheck
            }

            if (!isBirthdayFilled()) {
                ToastUtil.showToastRes(FrameworkR.string.text_plz_chose_birthday)
                showBirthdayPicker()
                return@setOnClickWithNetworkCheck
            }
            // The invite code text is stored in mViewModel.region, which submitRegister then uses.
            mViewModel.region = et_invite_code?.text?.toString() ?: ""

            // 设置用户择偶偏好
            mViewModel.datingGender = dss_sex_select.getDatingSexGender()

            ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0003", "5"
                    , "1999-1-1"
                    , originalNickname, "", et_birthday.text.toString(), mViewModel.nickName, "", mViewModel.gender.toString())
            // Disabled before the submit to block a second tap; mRegisterResult turns it back on
            // when the user can retry.
            tv_jump_home.isEnabled = false
            mViewModel.submitRegister()

        }
        tv_male.setOnClickListener { onMaleClick() }
        tv_female.setOnClickListener { onFemaleClick() }
        iv_photo.setOnClickListener { onPhotoClick() }
        // Returning true consumes every touch, so the normal click never fires. The handler dims
        // the image on press, restores it on release or cancel, and calls performClick itself on
        // ACTION_UP so onPhotoClick still runs.
        iv_photo.setOnTouchListener { v, event ->
            when {
                event?.action == MotionEvent.ACTION_DOWN -> {
                    iv_photo.alpha = 0.5f
                }
                event?.action == MotionEvent.ACTION_UP -> {
                    v?.performClick()
                    iv_photo.alpha = 1.0f
                }
                event?.action == MotionEvent.ACTION_CANCEL -> {
                    iv_photo.alpha = 1.0f
                }
            }
            true
        }
        iv_camera.setOnClickListener { onCameraClick() }

        et_birthday.setOnClick { showBirthdayPicker() }

        et_nickname.run {
            // The length filter also applies to text set in code, which keeps the field at or
            // below the cap that updateNicknameCount compares against.
            filters = arrayOf(InputFilter.LengthFilter(MAX_NICKNAME_LENGTH))
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Each edit is copied into the view model, so submit and refreshDatingButton
                    // always see the field's current text.
                    mViewModel.nickName = s.toString()
                    refreshDatingButton()
                    updateNicknameCount()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })

            setOnClickListener { onNicknameClick() }
        }

        // Draws the counter once for the nickname already in the field, before any edit happens.
        updateNicknameCount()

        // Looked up null-safely, so a layout without this view simply has no random-nickname
        // action.
        findViewById<View>(R.id.tv_random)?.setOnClickListener { onRandomNicknameClick() }
    }

    private fun registerObserver() {
        with(mViewModel) {

            birthday.observe(this@ConfirmInfoActivity, mBirthday)
            mHeadUrlLiveData.observe(this@ConfirmInfoActivity, mHeadUrlChanged)
            resultLiveData.observe(this@ConfirmInfoActivity, mRegisterResult)
            loadingLiveData.observe(this@ConfirmInfoActivity, mLoadingChanged)
        }
    }

    /**
     * The watcher also fires on this text change, so the view model ends up holding the truncated
     * value. The cursor is moved to the end so typing continues after the generated name.
     */
    private fun onRandomNicknameClick() {
        mViewModel.nickName = generateRandomNickname()
        et_nickname.text = SpannableStringBuilder(if (mViewModel.nickName.length > MAX_NICKNAME_LENGTH) mViewModel.nickName.substring(0, MAX_NICKNAME_LENGTH) else mViewModel.nickName)
        updateNicknameCount()

        et_nickname.setSelection(et_nickname.length())

        ServiceHub.getService(IWellato::class.java)?.sendEvent("20001", "0019", "2")

    }

    private fun onNicknameClick() {
        ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0003", "3")

    }

    private fun onPhotoClick() {
        mPhotoChooseDialog.show()
        ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0003", "1")

    }

    private fun onCameraClick() {
        mPhotoChooseDialog.show()
        ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0003", "1")

    }

    /**
     * Switching away from male asks for confirmation first; choosing female when female or no
     * gender is already selected applies directly.
     */
    private fun onFemaleClick() {
        if (mViewModel.gender == 1) {
            ConfirmGenderDialog()
                .setResultCallback { selectGender(false) }
                .show(this)
        } else {
            selectGender(false)
        }
    }

    /**
     * Mirror of onFemaleClick: confirmation is asked only when switching away from female.
     */
    private fun onMaleClick() {
        if (mViewModel.gender == 0) {
            ConfirmGenderDialog()
                .setResultCallback { selectGender(true) }
                .show(this)
        } else {
            selectGender(true)
        }
    }

    private fun showExitDialog() {
        CommonDialog
            .Builder()
            .setTitle(getString(FrameworkR.string.login_userinfo_return_text))
            .setCancelText(getString(FrameworkR.string.login_userinfo_return_btn_cancel))
            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                // The cancel button is the one that leaves, returning to login and closing this
                // screen; the confirm listener does nothing here.
                override fun onCancel() {
                    ServiceHub.getService(ILoginService::class.java)?.toLoginActivity(this@ConfirmInfoActivity)
                    ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0005", "1", "1")
                    finish()
                }
            })
            .setConfirmText(getString(FrameworkR.string.login_userinfo_return_btn_yes))
            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {}
            })
            .setCancelable(false)
            .build()
            .show(this)
        isExitDialogShowing = true
    }

    /**
     * Opens login before finishing, so the user never lands on a blank task.
     */
    private fun exitWithLogin() {
        ServiceHub.getService(ILoginService::class.java)?.toLoginActivity(this@ConfirmInfoActivity)
        finish()
    }

    /***
     * 展示滚轮
     */
    private fun showBirthdayPicker() {
        // Resets the wheel to the view model's calendar each time, so reopening shows the current
        // birthday rather than an abandoned scroll position.
        timePickerView?.setDate(mViewModel.birthdayCalendar)
        timePickerView?.show()
        ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0003", "4")
    }

    //初始化生日滚轮
    private fun initTimePicker() {
        // Any exception while building the picker is swallowed by the empty handler, leaving
        // timePickerView null.
        TryCatchUtils.tryCatch(
            {
                // Lets the view model prepare birthdayCalendar before it is passed to setDate
                // below.
                mViewModel.refreshBirthdayCalendar(birthdayShowDefault)

                // 时间选择器
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // The range runs from January 1 of the current year minus 99 to today's month and
                // day in the current year minus 18. For current year Y, that is Y−99-01-01 up to
                // the same day in Y−18.
                endDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR) - 18)
                startDate.set(startDate.get(Calendar.YEAR) - 99, 0, 1)
                // On confirm the date is handed to the view model, and the mBirthday observer then
                // renders whatever the birthday LiveData holds.
                val pvTime = TimePickerView.Builder(this@ConfirmInfoActivity) { date, v ->
                    mViewModel.setBirthday(date)
                    Log2.error("ConfirmInfoActivity", "initTimePicker() $date and view is: $v")
                }
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setCancelText(getString(FrameworkR.string.cancel))//取消按钮文字
                    .setSubmitText(getString(FrameworkR.string.login_timetiker_submit))
                    .setContentSize(18)
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setTitleText(getString(FrameworkR.string.birthday))
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setTitleColor(resources.getColor(R.color.login_data_pick_color))
                    .setSubmitColor(resources.getColor(R.color.login_data_pick_color))
                    .setCancelColor(resources.getColor(R.color.login_data_pick_color))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setDate(mViewModel.birthdayCalendar)
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel(
                        getString(FrameworkR.string.year),
                        getString(FrameworkR.string.month),
                        getString(FrameworkR.string.day), "", "", "")
                    .isCenterLabel(false)
                    .isDialog(false)
                    .setIsOversea(isOversea)
                // The labels set above are replaced by empty ones in this case.
                if (isOversea) {
                    pvTime.setLabel("", "", "", "", "", "")
                }
                timePickerView = pvTime.build()
            },
            { }
        )
    }

    /**
     * At exactly the cap the counter turns the warning colour and the rule text appears. Below it
     * the rule becomes INVISIBLE, which keeps its layout space. Example: 7 characters shows "7/15"
     * in the normal colour.
     */
    private fun updateNicknameCount() {
        if (et_nickname.text?.length == MAX_NICKNAME_LENGTH) {
            tv_length.setTextColor(ContextCompat.getColor(this, CommonResR.color.text_37_ff5e8f))
            tv_nickname_length.text = getString(FrameworkR.string.nickname_len_rules, "15")
            tv_nickname_length.visibility = View.VISIBLE
        } else {
            tv_length.setTextColor(ContextCompat.getColor(this, CommonResR.color.text_2_bbbbbb))
            tv_nickname_length.visibility = View.INVISIBLE
        }
        tv_length.text = String.format("%d/%d", et_nickname.text?.length ?: 0, MAX_NICKNAME_LENGTH)
    }

    /**
     * With gender neither 1 nor 0, the button state is left unchanged. Otherwise the button is
     * enabled only when the nickname field and the current head URL are both non-empty. The
     * birthday and the avatar-uploaded flag are checked only at submit.
     */
    private fun refreshDatingButton() {
        if (mViewModel.gender == -1) return
        if (et_nickname.text?.isEmpty().isTrueBoolean()) {
            tv_jump_home.isEnabled = false
            return
        } else if (mViewModel.mHeadUrlLiveData.value?.headUrl.isNullOrEmpty()) {
            tv_jump_home.isEnabled = false
            return
        } else {
            Log2.info("ConfirmInfoActivity", "refreshDatingButtonStatus() head is: ${mViewModel.mHeadUrlLiveData.value?.headUrl}, name is: ${et_nickname.text}, gender is: ${mViewModel.gender}")
        }
        tv_jump_home.isEnabled = true
    }

    /**
     * Uses the config list for the current gender when it is non-empty. Otherwise, including when
     * no config exists or no gender is set, it falls back to a fixed prefix plus a number from 0
     * to 99998, which stays within the 15-character cap.
     */
    private fun generateRandomNickname(): String {
        val name = AppConfigV2.getObject(AppConfigKey.RANDOM_NICKNAME, RandomNickname::class.java)
        name?.run {
            when {
                (mViewModel.gender == 0 && femaleNicknameList.isNotEmpty()) -> {
                    // Random().nextInt(size) returns 0 to size−1, so the index is always in range.
                    return femaleNicknameList[Random().nextInt(femaleNicknameList.size)]
                }
                (mViewModel.gender == 1 && maleNicknameList.isNotEmpty()) -> {
                    return maleNicknameList[Random().nextInt(maleNicknameList.size)]
                }
                else -> {}
            }
        }
        // AppConfig无相关配置兜底
        return "funmet${Random().nextInt(99999)}"
    }

    /**
     * When no default is shown, the field stays empty with a hint, so isBirthdayFilled fails until
     * the user picks a date.
     */
    private fun initBirthdayView() {
        et_birthday.setTextColor(Color.parseColor("#333333"))
        if (birthdayShowDefault) {
            et_birthday.text = mViewModel.birthDateText
        } else {
            et_birthday.text = ""
            et_birthday.hint = AppContextHolder.getString(FrameworkR.string.chose_birthday_text)
        }
    }

    /**
     * Keeps any avatar marked as uploaded. Otherwise it takes a random avatar when the female
     * default applies, or falls back to loadDefaultAvatar.
     */
    private fun refreshBirthdayAndAvatar() {
        if (mViewModel.isAvatarUploaded) {
            return
        }
        if (mViewModel.shouldUseFemaleDefaultAvatar()) {
            initRandomAvatar()
        } else {
            loadDefaultAvatar()
        }
    }

    /**
     * A female user without the female default gets the static head image and isAvatarUploaded
     * false, so validateAvatar blocks submit until a photo is chosen. Every other gender takes a
     * random avatar.
     */
    private fun loadDefaultAvatar() {
        when {
            mViewModel.gender == 0 -> {
                if (mViewModel.shouldUseFemaleDefaultAvatar()) {
                    initRandomAvatar()
                } else {
                    // This loads the image view only; mHeadUrlLiveData is not changed here.
                    GlideUtilsKt.loadHead(iv_photo, DEFAULT_HEAD_URL, dpToPx(100))
                    mViewModel.isAvatarUploaded = false
                }
            }

            else -> {
                initRandomAvatar()
            }
        }
    }

    /**
     * Updates the buttons, stores the gender, refreshes the avatar and the random-avatar button.
     * The avatar refresh runs after mViewModel.gender is set, because it reads the new gender.
     */
    internal fun selectGender(isMale: Boolean) {

        //值发生变化,就需要重置头像;避免已经设置自定义头像之后,怎么反复点性别,头像都还是设置的头像
        var isGenderChanged = (if (isMale) 1 else 0) != mViewModel.gender

        // Only when the avatar is not a downloaded third-party one: a real gender change clears
        // isAvatarUploaded, so refreshBirthdayAndAvatar picks a new avatar for the new gender.
        // Re-tapping the same gender marks it uploaded and keeps it.
        if (!mViewModel.isProtocolAccepted) {
            Log2.info("ConfirmInfoActivity", "set head url from third part, dont change while switch gender.")
            mViewModel.isAvatarUploaded = !isGenderChanged
        }

        //选择男和女的textview
        if (isMale) {
            tv_male.isActivated = true
            tv_female.isActivated = false
            mViewModel.gender = 1
            tv_male.setTextColor(Color.WHITE)
            tv_female.setTextColor(ColorUtil.getColor(CommonResR.color.text_19_333333))

            refreshBirthdayAndAvatar()
            ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0003", "2")
        } else {
            tv_male.isActivated = false
            tv_female.isActivated = true
            mViewModel.gender = 0
            tv_male.setTextColor(ColorUtil.getColor(CommonResR.color.text_19_333333))
            tv_female.setTextColor(Color.WHITE)

            refreshBirthdayAndAvatar()
            ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0003", "2")
        }
        updateRandomAvatarVisibility()
    }

    /**
     * Seeds the view model from the intent. Gender is set before the nickname, because an empty
     * nickname is replaced by a random one chosen for that gender.
     */
    private fun handleIntent(intent: Intent) {

        // Missing uid or uno extras default to 0.
        mViewModel.uid = intent.getLongExtra("uid", 0)
        mViewModel.uno = intent.getLongExtra("uno", 0)
        // 自己后台配置默认性别
        if (AppConfigV2.getInt(AppConfigKey.DEFAULT_GENDER) != -1) {
            // A DEFAULT_GENDER config value other than -1 overrides the intent; otherwise the
            // intent's gender is used, and a missing extra defaults to 1.
            mViewModel.gender = AppConfigV2.getInt(AppConfigKey.DEFAULT_GENDER)
            Log2.info("ConfirmInfoActivity", "DEFAULT_GENDER ${mViewModel.gender}")
        } else {
            mViewModel.gender = intent.getIntExtra("gender", 1)
            Log2.info("ConfirmInfoActivity", "DEFAULT_GENDER CONFIRM_INFO_GENDER ${mViewModel.gender}")
        }
        // The phoneNumber extra is stored as the view model's token.
        mViewModel.token = intent.getStringExtra("phoneNumber") ?: ""
        mViewModel.nickName = intent.getStringExtra("nickname") ?: ""
        mViewModel.registerType = intent.getIntExtra("loginType", 0)

        val headUrl = intent.getStringExtra("headUrl") ?: ""
        if (mViewModel.nickName.isEmpty()) {
            mViewModel.nickName = generateRandomNickname()
        }
        //超过最大长度就裁剪
        if (mViewModel.nickName.length > MAX_NICKNAME_LENGTH) {
            mViewModel.nickName = mViewModel.nickName.substring(0, MAX_NICKNAME_LENGTH)
        }
        originalNickname = mViewModel.nickName
        // A third-party head URL is shown at once and also downloaded to a local file. It is
        // marked uploaded so initView skips the default avatar.
        if (headUrl.isNotEmpty()) {
            mViewModel.isAvatarUploaded = true
            //用这个标记第三方头像,用来更新用户头像
            mViewModel.mHeadUrlLiveData.value = ConfirmInfoViewModel.HeadUrlData(false, headUrl)
            downloadAvatar(headUrl)
        }
        updateRandomAvatarVisibility()
        var registerType = mViewModel.registerType
        // Maps registerType to the source code for the page-show event: 0→"3", 1→"1", 2→"2",
        // 4→"6", anything else→"5".
        val source = when {
            registerType == 0 -> {
                "3"
            }
            registerType == 1 -> {
                "1"
            }
            registerType == 2 -> {
                "2"
            }
            registerType == 4 -> {
                "6"
            }
            else -> {
                "5"
            }
        }
        ServiceHub.getService(IWellato::class.java)?.sendEvent("20204", "0002", source)
        ServiceHub.getService(IWellato::class.java)?.reportDeviceOnly("REGISTER_SHOW_DEVICE_ONLY")
    }

    /**
     * Sets isProtocolAccepted before downloading, so gender switches during the download keep the
     * third-party avatar. On success the local file replaces the head URL. On failure or clear,
     * the default avatar is loaded and the flag is dropped again.
     */
    private fun downloadAvatar(url: String) {

        mViewModel.isProtocolAccepted = true
        GlideUtilsKt.downloadFile(this@ConfirmInfoActivity, url, object : GlideUtilsKt.IImageCallBack<File> {
            override fun onLoadSucceeded(file: File) {
                GlideUtilsKt.loadHead(iv_photo, file.absolutePath, dpToPx(100))
                mViewModel.updateMyHeadUrl(file.absolutePath)
            }

            override fun onLoadFailed() {
                loadDefaultAvatar()
                mViewModel.isProtocolAccepted = false
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                loadDefaultAvatar()
                mViewModel.isProtocolAccepted = false
            }

        })
    }

    /**
     * Returns false and animates the tip while no avatar is marked uploaded. The scale dips to
     * 0.9, then holds 1.1 while the rotation swings ±3 degrees.
     */
    private fun validateAvatar(): Boolean{
        if (!mViewModel.isAvatarUploaded) {
            (top_tip as TypeCompatTextView).setTextColor(resources.getColor(R.color.login_avatar_alert_tip_color))
            val scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f))
            val scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(.1f, 0.9f),
                Keyframe.ofFloat(.2f, 0.9f),
                Keyframe.ofFloat(.3f, 1.1f),
                Keyframe.ofFloat(.4f, 1.1f),
                Keyframe.ofFloat(.5f, 1.1f),
                Keyframe.ofFloat(.6f, 1.1f),
                Keyframe.ofFloat(.7f, 1.1f),
                Keyframe.ofFloat(.8f, 1.1f),
                Keyframe.ofFloat(.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f))
            val rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.1f, -3f),
                Keyframe.ofFloat(.2f, -3f),
                Keyframe.ofFloat(.3f, 3f),
                Keyframe.ofFloat(.4f, -3f),
                Keyframe.ofFloat(.5f, 3f),
                Keyframe.ofFloat(.6f, -3f),
                Keyframe.ofFloat(.7f, 3f),
                Keyframe.ofFloat(.8f, -3f),
                Keyframe.ofFloat(.9f, 3f),
                Keyframe.ofFloat(1f, 0f))

            val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(top_tip, scaleX, scaleY, rotation)
            objectAnimator.duration = 800L
            // A repeat count of 1 plays the 800 ms shake twice, 1600 ms in all.
            objectAnimator.repeatCount = 1
            objectAnimator.start()
            return false
        }
        return true
    }

    /**
     * Camera and gallery choices both go through pickAvatar; cancel does nothing.
     */
    private fun createPhotoDialog(): PhotoSelectFaceGuideDialog{
        return PhotoSelectFaceGuideDialog(
            this@ConfirmInfoActivity,
            object : PhotoSelectFaceGuideDialog.OnItemClickListener {
                override fun clickCancel() { }
                override fun clickSelectCamera() {
                    pickAvatar(true)
                }
                override fun clickSelectPhoto() {
                    pickAvatar(false)
                }
            }
        )
    }

    /**
     * Gallery mode picks a single cropped picture and uses the first returned path. Camera mode
     * builds the camera inside try/catch and logs any exception. In both modes, a local file
     * becomes the head URL only while the network is up.
     */
    private fun pickAvatar(isTakePhoto: Boolean) {
        if (!isTakePhoto) {
            ImagePickerBuilder().apply {
                pickerParam.run {
                    mode = Mode.PICTURE
                    multiSelectAble = false
                    needCrop = true
                    callback = object : PickerCallback {
                        override fun onSuccess(list: ArrayList<ImageItem>) {
                            if (list.isNotEmpty()) {
                                val imageFilePath = list[0].path
                                Log2.info("ConfirmInfoActivity", "imageFilePath: $imageFilePath")
                                if (!FP.isEmpty(imageFilePath)) {
                                    if (!NetworkUtils.isNetworkConnected(this@ConfirmInfoActivity)) {
                                        ToastUtil.showToastRes(FrameworkR.string.network_error)
                                        // An offline pick deletes the returned image file before
                                        // giving up; the camera branch keeps its file.
                                        FileUtil.deleteFile(imageFilePath)
                                        return
                                    }
                                    mViewModel.updateMyHeadUrl(imageFilePath)
                                    GlideUtilsKt.loadHead(iv_photo, imageFilePath, dpToPx(100))
                                }
                            }
                        }
                    }
                }
            }.build(this@ConfirmInfoActivity)
        } else {
            try {
                ImageCameraBuilder().apply {
                    callback = object : CameraCallback {
                        override fun onSuccess(path: String) {
                            if (!FP.isEmpty(path)) {
                                if (!NetworkUtils.isNetworkConnected(this@ConfirmInfoActivity)) {
                                    ToastUtil.showToastRes(FrameworkR.string.network_error)
                                    return
                                }
                                mViewModel.updateMyHeadUrl(path)
                                GlideUtilsKt.loadHead(iv_photo, path, dpToPx(100))
                            }
                        }

                        override fun onFail() { }
                    }
                }.build(this@ConfirmInfoActivity)
            } catch (e: Exception) {
                e.printStackTrace()
                Log2.info("ConfirmInfoActivity", "pickAvatar exception:${e.message}")
            }
        }
    }

    /**
     * Gender 1 draws from the male list, and every other value draws from the female list. The
     * returned next index is saved per gender. An empty list returns false and changes nothing
     * else; otherwise the avatar is marked uploaded and posted with isUserOpt false, so the
     * observer loads it directly.
     */
    private fun initRandomAvatar(): Boolean{
        val result = if (mViewModel.gender == 1) {
            pickRandomAvatar(mViewModel.maleAvatarList, mViewModel.maleAvatarIndex).apply {
                mViewModel.maleAvatarIndex = first
            }
        } else {
            pickRandomAvatar(mViewModel.femaleAvatarList, mViewModel.femaleAvatarIndex).apply {
                mViewModel.femaleAvatarIndex = first
            }
        }
        Log2.info("ConfirmInfoActivity", "initRandomAvatarView() avatar url: ${result.second}, " +
                "indexMale: ${mViewModel.maleAvatarIndex}, indexFemale: ${mViewModel.femaleAvatarIndex}, " +
                "male total size: ${mViewModel.maleAvatarList.size}, " +
                "female total size: ${mViewModel.femaleAvatarList.size}")
        if (result.second.isEmpty()) {
            return false
        }
        mViewModel.isAvatarUploaded = true
        mViewModel.mHeadUrlLiveData.value = ConfirmInfoViewModel.HeadUrlData(false, result.second)
        return true
    }

    // 返回下一次要取的位置和本次选中的头像，越界后从头开始
    private fun pickRandomAvatar(avatarList: List<String>?, index: Int):  Tuple2<Int, String> {
        return if(avatarList.isNullOrEmpty()) {
            Tuple2(0, "")
        } else if (index >= avatarList.size) {
            Tuple2(1, avatarList[0])
        } else {
            Tuple2(index + 1, avatarList[index])
        }
    }

    /**
     * Shows or hides the random-avatar button from the switch for the current gender; other
     * genders leave it as it is.
     */
    private fun updateRandomAvatarVisibility() {
        when {
            mViewModel.gender == 0  -> {
                findViewById<View>(R.id.tv_random_avatar)?.visibility = if (!randomAvatarSwitch.female) View.GONE else View.VISIBLE
            }
            mViewModel.gender == 1  -> {
                findViewById<View>(R.id.tv_random_avatar)?.visibility = if (!randomAvatarSwitch.male) View.GONE else View.VISIBLE
            }
            else -> {}
        }
    }

    /**
     * Copies the cached random-avatar URLs into the view model and shuffles each list once.
     * pickRandomAvatar then walks them in that order, so no avatar repeats until the list wraps.
     */
    private fun initRandomAvatarView() {
        val result = ServiceHub.getService(IUserService::class.java)?.getCachedRandomAvatarInfo()
        mViewModel.maleAvatarList = result?.maleAvatarUrls?.asList() ?: ArrayList()
        Collections.shuffle(mViewModel.maleAvatarList)
        mViewModel.femaleAvatarList = result?.femaleAvatarUrls?.asList() ?: ArrayList()
        Collections.shuffle(mViewModel.femaleAvatarList)
        // A successful pick also clears isProtocolAccepted, so a later gender change may replace
        // this avatar like any non-third-party one.
        findViewById<View>(R.id.tv_random_avatar)?.onClick {
            if (initRandomAvatar()) {
                mViewModel.apply {
                    isAvatarUploaded = true
                    isProtocolAccepted = false
                }
                ServiceHub.getService(IWellato::class.java)?.sendEvent("20001", "0019", "1")
            } else {
                ToastUtil.showToastRes(FrameworkR.string.login_confirm_info_no_random_avatar)
            }
        }
    }

    /**
     * True once the birthday field has any text, whether it came from the default or from the
     * picker.
     */
    private fun isBirthdayFilled() : Boolean {
        return !(TextUtils.isEmpty(et_birthday.text))
    }
}
