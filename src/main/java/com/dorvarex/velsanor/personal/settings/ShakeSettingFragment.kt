/*
 * Debug and test settings panel, shown as a dialog docked on the right, whose widgets change
 * stored flags, switch server environments, call test backends and open other screens. After the
 * view is created, initView looks up each widget, restores its state from CommonPref and attaches
 * a handler. Several handlers then write a flag back or call a service obtained from
 * ServiceLocator. The HTTP actions share one pattern: read a uid from the balance field (falling
 * back to the logged-in user), post a JSON body with OkHttp on an IO coroutine tied to the view
 * lifecycle, and report by log and toast. Handlers that change the environment persist the new
 * value and then end the process, so it takes effect on the next launch.
 */
package com.dorvarex.velsanor.personal.settings

import auth.AccountUtil
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IMediaCenter
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.activedialog.ActiveDialogUtils
import com.dorvarex.velsanor.commonresource.dialog.StringValidityDialog
import com.dorvarex.velsanor.commonresource.dialog.setOnClick as click
import app.ui.setClickListener
import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.commonresource.util.UploadUtil
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.CommonPref
import com.dorvarex.velsanor.framework.util.ResourceUtil as ResUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.util.SoFlavorUtil
import com.dorvarex.velsanor.framework.util.ToastUtil as ToastWrapper
import com.dorvarex.velsanor.framework.util.VersionUtil
import com.dorvarex.velsanor.framework.util.intervalCoroutines as intervalFlow
import com.dorvarex.velsanor.framework.util.handleUriToSplash as jumpByUri
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.mediaservice.api.AudioRecordState
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.dialog.TextLanguageDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.api.retain.IRechargeRetainService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.taskcenter.api.ItaskCenter
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.lorranex.meta.privacy.fix.ClipboardHelper
import com.yy.simpleui.util.FileChooser
import app.env.EnvSettings
import log.Logger
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.dorvarex.velsanor.framework.util.CommonPref as Pref
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.feedback.api.FeedbackData
import tv.athena.http.api.IHttpService
import tv.athena.util.AppContext as AppRuntime
import tv.athena.util.FP
import tv.athena.util.StorageUtils
import tv.athena.util.infix.onClick
import tv.athena.util.taskexecutor.CoroutinesTask
import tv.athena.util.taskexecutor.createTask
import tv.athena.util.toast.ToastUtil
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The class registers itself with Sly in initView and unregisters in onDestroyView, so the
 * registration lasts exactly as long as the view.
 */
class ShakeSettingFragment : BaseDialog() {

    override fun getDialogTag(): String {
        return TAG
    }

    /**
     * Picked once, when the instance is built, from EnvSettings.isDebug(): a debug build gets the
     * test host, otherwise the production host. getDelRechargeUrl returns it for the
     * business-server clear call.
     */
    private val delRechargeUrl = if ("funmet" == "funmet") {
        if (EnvSettings.isDebug()) "https://api-test.app-a.example/revenue/1.0/girgirrevenue/delUserRecharge"
        else "https://api.app-a.example/revenue/1.0/girgirrevenue/delUserRecharge"
    } else {
        if (EnvSettings.isDebug()) "https://api-test.app-b.example/revenue/1.0/girgirrevenue/delUserRecharge"
        else "https://api.app-b.example/revenue/1.0/girgirrevenue/delUserRecharge"
    }

    /**
     * Defaults for the feedback text. feedBack replaces feedbackContent with the message field and
     * joins it with shakeTitle into the submitted text.
     */
    private var shakeTitle = "\u6447\u4e00\u6447"
    private var feedbackContent = "\u6447\u4e00\u6447\u53cd\u9988"
    /**
     * Sent as contact info in feedBack through getExtraInfo; nothing in this class assigns it, so
     * it stays an empty string.
     */
    private var extraInfo = ""
    /**
     * Screenshot paths attached to a feedback submission. feedBack clears the list before adding,
     * so a submission carries one path.
     */
    private val feedbackAttachments = mutableListOf<String>()
    /**
     * The FeedbackData last built by feedBack; it stays null until the first submission.
     */
    private var feedbackData: FeedbackData? = null

    /**
     * Attached to every submission. All three callbacks are empty, so progress, completion and
     * failure are not reported to the user.
     */
    private val feedbackStatusListener: FeedbackData.FeedbackStatusListener = object : FeedbackData.FeedbackStatusListener {
        override fun onProgressChange(progress: Int) {
        }

        override fun onComplete() {
        }

        override fun onFailure(reason: FeedbackData.FeedbackStatusListener.FailReason) {
        }
    }

    companion object {
        /**
         * Returned by getDialogTag and used as the log tag for the upload messages.
         */
        val TAG = "ShakeSettingFragment"
        /**
         * Preference key under which openUrl stores the last opened URL and from which
         * restoreWebViewUrl reads it back.
         */
        private val SETTING_URL_SHARE_KEY = "share_key_setting_url"

        fun create(): ShakeSettingFragment {
            return ShakeSettingFragment()
        }

        /** Charges [currency] of [chargeType] to the uid in [ref]'s field (see tryChargeByHttp). */
        internal fun chargeByHttp(ref: ShakeSettingFragment, chargeType: String, currency: String) {
            ref.tryChargeByHttp(chargeType, currency)
        }

        /** Clears the first-charge record on the business server too (see clearFirstChargeByHttpBizServer). */
        internal suspend fun clearFirstChargeSuspend(ref: ShakeSettingFragment) {
            ref.clearFirstChargeByHttpBizServer()
        }
    }

    /**
     * initView relies on requireView(), which throws until a view exists, so it has to run here
     * and not earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The order matters where a widget is set from preferences before its listener is attached:
     * setting isChecked afterwards would fire the handler, and some handlers end the process.
     * Lookups through requireView() throw if the id is missing, while those through view?. quietly
     * skip the widget.
     */
    private fun initView() {
        Sly.register(this)
        requireView().findViewById<Button>(R.id.btn_clear_all).setOnClickListener {
            clearAppData(it)
        }
        requireView().findViewById<Button>(R.id.btn_clear_cache).setOnClickListener {
            clearCache(it)
        }
        requireView().findViewById<Button>(R.id.btn_preivew_translation).setOnClickListener {
            previewTranslation(it)
        }
        requireView().findViewById<Button>(R.id.btn_debug_lang).setOnClickListener {
            debugLanguage(it)
        }
        requireView().findViewById<Button>(R.id.webview_js_api_test_entry).click {
            startActivity(Intent(requireActivity(), JsMethodTestActivity::class.java))
        }
        val player = view?.findViewById<Button>(R.id.btn_player_demo)

        player?.setClickListener {
        }
        view?.findViewById<Button>(R.id.bn_text_send)?.setOnClickListener {
            sendRichText(it)
        }

        requireView().findViewById<TypeCompatTextView>(R.id.tv_so_flavor).text = SoFlavorUtil.getSoFlavor()
        view?.findViewById<Button>(R.id.bt_feedback)?.setOnClickListener {
            feedBackClick(it)
        }
        requireView().findViewById<Button>(R.id.btn_show_ad).onClick {
            ServiceLocator.getService(IHomeService::class.java)?.showAd(requireActivity(), "1")
        }
        // The label suffix is chosen from the stored "btn_ad_failed" flag, which defaults to false
        // when unset.
        requireView().findViewById<Button>(R.id.btn_ad_failed).text = ("\u6a21\u62df\u5e7f\u544a\u5f02\u5e38:" + if (!CommonPref.instance().getBoolean("btn_ad_failed", false)) "\u5173" else "\u5f00")
        requireView().findViewById<Button>(R.id.btn_ad_failed).onClick {
            // Reads the flag, inverts it, stores it and relabels the button. For example, stored
            // false gives enable = true, so true is written and the label takes the second suffix.
            val enable = !CommonPref.instance().getBoolean("btn_ad_failed", false)
            CommonPref.instance().putBoolean("btn_ad_failed", enable)
            requireView().findViewById<Button>(R.id.btn_ad_failed).text = ("\u6a21\u62df\u5e7f\u544a\u5f02\u5e38:" + if (!enable) "\u5173" else "\u5f00")
        }

        requireView().findViewById<Button>(R.id.btn_local_html).onClick {
            // The page is test.html in the app's external cache dir. The !! throws
            // NullPointerException when external storage is unavailable and externalCacheDir is
            // null.
            val file = requireActivity().baseContext.externalCacheDir!!.absolutePath + "/test.html"
            val url = "file:///" + File(file).absolutePath
            ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(requireActivity(), url)
        }
        requireView().findViewById<Button>(R.id.btn_show_stream_info).apply {
            // The label shows the stored flag; toggleStreamInfo flips it on click.
            val show = Pref.instance()?.getBoolean("btn_show_stream_info", false)
            this.text = String.format("\u5c55\u793a\u5a92\u4f53\u6d41\u4fe1\u606f:%s", show)
            setOnClickListener {
                toggleStreamInfo(this)
            }
        }
        requireView().findViewById<Button>(R.id.bn_screen_protect).apply {
            // Same pattern as the stream-info button; toggleScreenProtection flips
            // "test_disable_screen_protection".
            val enable = Pref.instance()?.getBoolean("test_disable_screen_protection", false)
            this.text = String.format("\u5141\u8bb8\u622a\u5c4f\uff1a%s", enable)
            setOnClickListener {
                toggleScreenProtection(this)
            }
        }

        view?.findViewById<Button>(R.id.btn_check_firstRecharge)?.setOnClickListener {
            checkFirstRecharge(it)
        }
        // channel
        var lastChannel = Pref.instance()?.getString("test_channel", "") ?: ""
        requireView().findViewById<EditText>(R.id.et_channel).setText(lastChannel)
        // Saves only non-empty text that differs from the last saved value.
        // The toast shows either way, and lastChannel is updated after each save.
        requireView().findViewById<Button>(R.id.btn_channel).click {
            val text = requireView().findViewById<EditText>(R.id.et_channel).text?.toString()?.trim() ?: ""
            if (text.isNotEmpty() && text != lastChannel) { Pref.instance()?.putString("test_channel", text); lastChannel = text }
            ToastWrapper.showToast("\u8bbe\u7f6e\u6210\u529f,\u91cd\u542fAPP\u751f\u6548~")
        }

        // The first-recharge row is hidden, but the clear button inside it still gets its listener
        // below.
        view?.findViewById<LinearLayout>(R.id.ll_firstRecharge)?.visibility = View.GONE
        view?.findViewById<Button>(R.id.btn_clear_firstRecharge)?.setOnClickListener {
            clearFirstChargeClick(it)
        }
        // Preloads the logged-in uid. This field is the uid source for the charge, clear and query
        // actions, each of which checks it with TextUtils.isDigitsOnly before use.
        requireView().findViewById<EditText>(R.id.et_balance).setText("${AccountUtil.getLoggedInUserId()}")

        view?.findViewById<Button>(R.id.btn_charge_diamond)?.setOnClickListener {
            chargeDiamondClick(it)
        }

        view?.findViewById<Button>(R.id.btn_charge_gold)?.setOnClickListener {
            chargeGoldClick(it)
        }

        view?.findViewById<Button>(R.id.bt_clear_unresume)?.setOnClickListener {
            clearUnresumeOrder(it)
        }

        // Checks the radio button for the current environment before the listener is attached at
        // the next step. Otherwise this initial check would run onServiceEnvChecked and end the
        // process. Any other Env value leaves all three unchecked.
        when (EnvSettings.getEnv()) {
            Env.PRODUCT -> view?.findViewById<RadioButton>(R.id.rb_service_setting_product)?.isChecked = true
            Env.TEST -> view?.findViewById<RadioButton>(R.id.rb_service_setting_test)?.isChecked = true
            Env.DEV -> view?.findViewById<RadioButton>(R.id.rb_service_setting_dev)?.isChecked = true
            else -> Unit
        }
        view?.findViewById<RadioGroup>(R.id.rg_service_setting)?.setOnCheckedChangeListener { group, checkedId ->
            onServiceEnvChecked(group, checkedId)
        }

        // The checked state is restored before the listener is attached, because
        // wellatoTestServerSwitch ends the process. A null preference store reads as false.
        view?.findViewById<CheckBox>(R.id.wellato_switch)?.isChecked = Pref.instance()?.getBoolean("WELLATO_ENV_SETTINGS_USE_TEST_SERVER", false) ?: false
        view?.findViewById<CheckBox>(R.id.wellato_switch)?.setOnCheckedChangeListener { buttonView, isChecked -> wellatoTestServerSwitch(buttonView, isChecked) }
        view?.findViewById<CheckBox>(R.id.leak_switch)?.isChecked = Pref.instance()?.getBoolean("LEAK_CANARY_SWITCH", false) ?: false
        view?.findViewById<CheckBox>(R.id.leak_switch)?.setOnCheckedChangeListener { buttonView, isChecked -> leakCanarySwitch(buttonView, isChecked) }

        view?.findViewById<CheckBox>(R.id.cb_shortvideo_ab)?.isChecked = Pref.instance()?.getBoolean("SHORT_VIDEO_SWITCH_AB", false) ?: false
        // The B checkbox is visible only while the A/B box is checked; shortVideoSwitchAb keeps
        // this in sync afterwards.
        requireView().findViewById<CheckBox>(R.id.cb_shortvideo_b).visibility = if (view?.findViewById<CheckBox>(R.id.cb_shortvideo_ab)?.isChecked == true) View.VISIBLE else View.GONE
        view?.findViewById<CheckBox>(R.id.cb_shortvideo_ab)?.setOnCheckedChangeListener { buttonView, isChecked -> shortVideoSwitchAb(buttonView, isChecked) }
        view?.findViewById<CheckBox>(R.id.cb_shortvideo_b)?.isChecked = Pref.instance()?.getBoolean("SHORT_VIDEO_SWITCH_B", false) ?: false
        view?.findViewById<CheckBox>(R.id.cb_shortvideo_b)?.setOnCheckedChangeListener { buttonView, isChecked -> shortVideoSwitchB(buttonView, isChecked) }

        // Both third-party switches only persist their flag; readers of these keys live elsewhere.
        view?.findViewById<CheckBox>(R.id.third_part_login_bind_switch)?.isChecked = Pref.instance()?.getBoolean("THIRD_PART_LOGIN_BIND_SWITCH", false) ?: false
        view?.findViewById<CheckBox>(R.id.third_part_login_bind_switch)?.setOnCheckedChangeListener { buttonView, isChecked -> thirdPartLoginBindSwitch(buttonView, isChecked) }
        view?.findViewById<CheckBox>(R.id.third_part_cancel_switch)?.isChecked = Pref.instance()?.getBoolean("THIRD_PART_CANCEL_SWITCH", false) ?: false
        view?.findViewById<CheckBox>(R.id.third_part_cancel_switch)?.setOnCheckedChangeListener { buttonView, isChecked -> thirdPartCancelSwitch(buttonView, isChecked) }

        // Shows the version info object through its toString().
        view?.findViewById<TypeCompatTextView>(R.id.about_version)?.apply {
            text = VersionUtil.getVersionInfo(requireContext()).toString()
        }
        // The remote-debugging radios change the WebView setting for the whole process; the choice
        // is not stored, and no radio is pre-checked when the panel opens.
        view?.findViewById<RadioButton>(R.id.rb_webview_remote_open)?.setOnClickListener {
            enableWebViewDebug(it)
        }
        view?.findViewById<RadioButton>(R.id.rb_webview_remote_close)?.setOnClickListener {
            disableWebViewRemote(it)
        }
        view?.findViewById<RadioButton>(R.id.rb_webview_rpreview_open)?.setOnClickListener {
            enableWebViewPreview(it)
        }
        view?.findViewById<RadioButton>(R.id.rb_webview_preview_close)?.setOnClickListener {
            disableWebViewPreview(it)
        }
        (Pref.instance()?.getBoolean("paid_no_report_switch", false) ?: false).let {
            if (it) {
                requireView().findViewById<RadioButton>(R.id.rb_google_pay_debug_open).isChecked = true
                requireView().findViewById<RadioButton>(R.id.rb_google_pay_debug_close).isChecked = false
                ServiceLocator.getService(IPayUIService::class.java)?.paidNoReportSwitch(true)
            } else {
                requireView().findViewById<RadioButton>(R.id.rb_google_pay_debug_open).isChecked = false
                requireView().findViewById<RadioButton>(R.id.rb_google_pay_debug_close).isChecked = true
                ServiceLocator.getService(IPayUIService::class.java)?.paidNoReportSwitch(false)
            }
        }

        view?.findViewById<RadioButton>(R.id.rb_google_pay_debug_open)?.setOnClickListener {
            enablePaidNoReport(it)
        }
        view?.findViewById<RadioButton>(R.id.rb_google_pay_debug_close)?.setOnClickListener {
            disablePaidNoReport(it)
        }
        // Refills the URL field from the value openUrl saved last time.
        restoreWebViewUrl()
        view?.findViewById<Button>(R.id.open_url)?.setOnClickListener {
            openUrl(it)
        }
        view?.findViewById<Button>(R.id.x5_official_info)?.setOnClickListener {
            x5OfficialInfo(it)
        }

        requireView().findViewById<Button>(R.id.bt_intent_uid).setOnClickListener {
            intentUidClick(it)
        }

        requireView().findViewById<Button>(R.id.bt_intent_confirm_info).setOnClickListener {
            confirmInfoIntent(it)
        }
        requireView().findViewById<Button>(R.id.bt_intent_sid).setOnClickListener {
            onIntentSidClick(it)
        }
        requireView().findViewById<Button>(R.id.bt_string_verify).setOnClickListener {
            stringVerify(it)
        }
        requireView().findViewById<Button>(R.id.btn_router_jump).setOnClickListener {
            routerJump(it)
        }
        requireView().findViewById<Button>(R.id.btn_to_gold).setOnClickListener {
            toGoldLink(it)
        }
        requireView().findViewById<Button>(R.id.btn_to_gold2).setOnClickListener {
        }
        // The default portrait URL is the image that saveImage loads.
        val url = OssResources.DEFAULT_PORTRAIT
        requireView().findViewById<Button>(R.id.btn_save_image).setOnClickListener {
            saveImage(url, it)
        }
        requireView().findViewById<Button>(R.id.btn_open_image).setOnClickListener {
            openImage(it)
        }
        // Also sets up the pm-package switch through initPmPackageSwitch.
        initDebugIpSwitch()

        requireView().findViewById<Button>(R.id.record_toggle).setOnClickListener {
            recordToggle(it)
        }
        requireView().findViewById<Button>(R.id.btn_one_key_bind).setOnClickListener {
            oneKeyBind(it)
        }

        requireView().findViewById<Button>(R.id.btn_guard).setOnClickListener {
            guardClick(it)
        }

        requireView().findViewById<Button>(R.id.bt_income).setOnClickListener {
            toChargePage(it)
        }

        showUploadFileButton()
        showHdidInfo()
        requireView().findViewById<Button>(R.id.bn_heart_beat).setOnClickListener {
            sendHeartBeat(it)
        }

        requireView().findViewById<Button>(R.id.btn_charge_clear_diamond).setOnClickListener {
            clearChargeDiamond(it)
        }
        requireView().findViewById<Button>(R.id.btn_to_1v1).setOnClickListener {
            toOneOnOne(it)
        }
        requireView().findViewById<Button>(R.id.btn_to_1v1_mask).setOnClickListener {
            toOneOnOneMask(it)
        }

        // The checkbox is shown as checked when the system AccessibilityManager reports
        // accessibility as disabled, which is the inverse of the system state. Its handler does
        // not store anything.
        requireView().findViewById<CheckBox>(R.id.accessibility_switch).let {
            val accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            it.isChecked = !accessibilityManager.isEnabled
            it.setOnCheckedChangeListener { buttonView, isChecked -> accessibilitySwitch(buttonView, isChecked) }
        }

        requireView().findViewById<CheckBox>(R.id.active_dialog_tips_switch).let {
            val activeDialogTips = CommonPref.instance().getBoolean("active_dialog_tips_switch", false)
            it.isChecked = activeDialogTips
            it.setOnCheckedChangeListener { buttonView, isChecked -> activeDialogTipsSwitch(buttonView, isChecked) }
        }

        requireView().findViewById<Switch>(R.id.sw_database).let {
            val keyMonitorSwitchTipsEntrance = CommonPref.instance().getBoolean("keyMonitorTestView", false)
            it.isChecked = keyMonitorSwitchTipsEntrance
            it.setOnCheckedChangeListener { buttonView, isChecked -> keyMonitorSwitch(buttonView, isChecked) }
        }

        requireView().findViewById<Button>(R.id.btn_simulate_violation_video).setOnClickListener {
            simulateViolationVideo(it)
        }

        requireView().findViewById<Button>(R.id.btn_simulate_violation_voice).setOnClickListener {
            simulateViolationVoice(it)
        }

        requireView().findViewById<Button>(R.id.btn_sweet_kiss_broadcast).setOnClickListener {
            sweetKissBroadcast(it)
        }

        requireView().findViewById<Button>(R.id.btn_reset_active_dialog_config).setOnClickListener {
            ActiveDialogUtils.resetConfig()
        }

        // Asks the task center whether the daily-task calendar entry exists. Without the service
        // the switch keeps its layout default. The listener is attached after this, so the initial
        // state neither adds nor deletes an entry.
        val taskCenterService = ServiceLocator.getService(ItaskCenter::class.java)
        if (taskCenterService != null) {
            val isOpen = taskCenterService.checkDailyTaskCalendar()
            requireView().findViewById<SwitchCompat>(R.id.sw_calendar).isChecked = isOpen
        }
        requireView().findViewById<SwitchCompat>(R.id.sw_calendar).setOnCheckedChangeListener { buttonView, isChecked -> calendarSwitch(buttonView, isChecked) }

        requireView().findViewById<Button>(R.id.bt_query_sku).setOnClickListener {
            queryPaySkuClick(it)
        }

        requireView().findViewById<Button>(R.id.bt_translate).setOnClickListener {
            translateClick(it)
        }

        requireView().findViewById<Button>(R.id.bn_face_identify).setOnClickListener {
            caldeTor(it)
        }
        requireView().findViewById<Button>(R.id.btn_test_dialog).setOnClickListener {
            testRechargeDialog(it)
        }

        requireView().findViewById<Button>(R.id.btn_crash_java).setOnClickListener {
            crashJava(it)
        }
        requireView().findViewById<Button>(R.id.btn_delete_session).click {
            GlobalScope.launch(Dispatchers.IO) {
            }
        }
    }

    /**
     * The row holding this button is hidden in initView, so this runs only if that visibility
     * changes.
     */
    private fun clearFirstChargeClick(view: View) {
        clearFirstChargeByHttp()
    }

    /**
     * Resolves the uid: text that passes TextUtils.isDigitsOnly is used as it is (for example
     * "12345"), and anything else (for example "12a") shows a toast and uses the logged-in uid.
     * Empty text passes isDigitsOnly, so it is sent as an empty uid. Both requests run one after
     * the other in a single IO coroutine, so the business-server call starts only after the
     * backend call returns. Destroying the view cancels the coroutine.
     */
    private fun clearFirstChargeByHttp() {
        val balanceView = requireView().findViewById<EditText>(R.id.et_balance)
        val uid = if (TextUtils.isDigitsOnly(balanceView.text)) {
            balanceView.text.toString()
        } else {
            ToastWrapper.showToast("uid \u6709\u8bef")
            "${AccountUtil.getLoggedInUserId()}"
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            clearFirstChargeRequest("http://turnover-bg-test.backend.example/spcharge/del_charge", uid)
            clearFirstChargeByHttpBizServer()
        }
    }

    /**
     * The uid is put into the JSON unquoted, as a number, so it must be digits. execute() blocks,
     * so callers must be off the main thread. Each call builds a new client with 30-second
     * timeouts. RuntimeException and any other Throwable are both logged and shown in a toast.
     */
    private fun clearFirstChargeRequest(baseUrl: String, uid: String) {
        val json = """
            {"appId": 6,"supCurrencyType": 1,"userId": $uid}
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val clientFirstCharge =
            OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build()
        val requestBuilder = Request.Builder().url(baseUrl)
        val requestBuilderResult = requestBuilder.post(json).build()
        try {
            val response = clientFirstCharge.newCall(requestBuilderResult).execute()
            val body = response.body
            // string() reads and closes the body. A null body gives a null result, which is logged
            // as "null".
            val result = body?.string()
            if (response.isSuccessful) {
                Logger.debug("ClearFirstCharge", "clearFirstCharge result: $result")
                ToastWrapper.showToast("clear success")
            } else {
                Logger.debug("ClearFirstCharge", "clearFirstCharge error: ${response.message}")
                ToastWrapper.showToast("clear failed: ${response.message}")
            }
        } catch (e: RuntimeException) {
            Logger.debug("ClearFirstCharge", "clearFirstCharge exception: $e")
            ToastWrapper.showToast("clear failed: $e")
        } catch (e: Throwable) {
            Logger.debug("ClearFirstCharge", "clearFirstCharge error: ${e.message}")
            ToastWrapper.showToast("clear failed: $e")
        }
    }

    /**
     * Reads the uid from the field again instead of taking it from the caller, with the same
     * digits check and fallback. It returns quietly when IHttpService is missing. Success is
     * silent, and only an exception thrown by await() raises a toast. It is also reached through
     * the companion's clearFirstChargeSuspend.
     */
    private suspend fun clearFirstChargeByHttpBizServer() {
        val balanceView = requireView().findViewById<EditText>(R.id.et_balance)
        val uid = if (TextUtils.isDigitsOnly(balanceView.text)) {
            balanceView.text.toString()
        } else {
            ToastWrapper.showToast("uid \u6709\u8bef")
            "${AccountUtil.getLoggedInUserId()}"
        }
        val deferred = ServiceLocator.getService(IHttpService::class.java)
            ?.create(ICharge::class.java)
            ?.clearFirstRechargeBizServer(getDelRechargeUrl(), uid) ?: return
        try {
            deferred.await()
        } catch (e: Exception) {
            ToastWrapper.showToast("\u6e05\u9996\u5145\u8c03\u4e1a\u52a1\u63a5\u53e3\u5931\u8d25")
        }
    }

    /**
     * Same uid resolution and IO launch as clearFirstChargeByHttp, but it only queries the
     * records, through a single request.
     */
    private fun queryFirstChargeByHttp() {
        val balanceView = requireView().findViewById<EditText>(R.id.et_balance)
        val uid = if (TextUtils.isDigitsOnly(balanceView.text)) {
            balanceView.text.toString()
        } else {
            ToastWrapper.showToast("uid \u6709\u8bef")
            "${AccountUtil.getLoggedInUserId()}"
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            queryFirstChargeRequest("http://turnover-bg-test.backend.example/spcharge/list_charge", uid)
        }
    }

    /**
     * Same request shape as clearFirstChargeRequest. On success the raw response body is both
     * logged and shown in a toast.
     */
    private fun queryFirstChargeRequest(baseUrl: String, uid: String) {
        val json = """
             {"appId": 6,"supCurrencyType": 1,"userId": $uid}
        """.trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val client =
            OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build()
        val requestBuilder = Request.Builder().url(baseUrl)
        val requestBuilderResult = requestBuilder.post(json).build()
        try {
            val response = client.newCall(requestBuilderResult).execute()
            val body = response.body
            val result = body?.string()
            if (response.isSuccessful) {
                Logger.debug("QueryFirstCharge", "query result: $result")
                ToastWrapper.showToast("query result: $result")
            } else {
                Logger.debug("QueryFirstCharge", "query failed: $response")
                ToastWrapper.showToast("query failed")
            }
        } catch (e: RuntimeException) {
            Logger.debug("QueryFirstCharge", "query exception: $e")
            ToastWrapper.showToast("query failed")
        } catch (e: Throwable) {
            Logger.debug("QueryFirstCharge", "query error: $e")
            ToastWrapper.showToast("query failed")
        }
    }

    /**
     * The amount is the diamond field's text if it is digits only, otherwise "99999". For example,
     * "500" charges 500 and "5a" charges 99999. The framework orElse gets the same fallback.
     * Charge type "101" is used here and "102" in chargeGoldClick.
     */
    private fun chargeDiamondClick(view: View) {
        val diamondNums = requireView().findViewById<EditText>(R.id.et_diamond_nums)
        tryChargeByHttp("101", (if (TextUtils.isDigitsOnly(diamondNums.text)) diamondNums.text.toString() else "99999").orElse("99999"))
    }

    /**
     * Shared by the diamond and gold buttons and by the companion chargeByHttp. It resolves the
     * uid like the other HTTP actions and posts on an IO coroutine tied to the view lifecycle.
     */
    private fun tryChargeByHttp(chargeType: String, currency: String) {
        val balanceView = requireView().findViewById<EditText>(R.id.et_balance)
        val uid = if (TextUtils.isDigitsOnly(balanceView.text)) {
            balanceView.text.toString()
        } else {
            ToastWrapper.showToast("uid \u6709\u8bef")
            "${AccountUtil.getLoggedInUserId()}"
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            chargeByHttpRequest("http://turnover-bg-test.backend.example/addCurrency", uid, currency, chargeType)
        }
    }

    /**
     * In the body, currency is quoted as a JSON string while chargeType is put in unquoted, so
     * chargeType must be numeric. transactionId is always the literal "1". The function is marked
     * suspend but never suspends, and execute() blocks the IO thread for up to the 30-second
     * timeouts.
     */
    private suspend fun chargeByHttpRequest(baseUrl: String, uid: String, currency: String, chargeType: String) {
        val json = """
            {"zt":1,"transactionId":"${1}","zx":{"currencyType":10002,"currencyAmount":"$currency","type":1},
            "userId":"$uid","payChannelType":3009,"chargeType":$chargeType,"currencyType":10001,"zone":1,
            "appInfo":{"packageName":"com.dorvarex.girgirdemo","packageVersion":331,"osType":3}}""".trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build()
        val requestBuilder = Request.Builder().url(baseUrl)
        val requestBuilderResult = requestBuilder.post(json).build()
        try {
            val response = client.newCall(requestBuilderResult).execute()
            if (response.isSuccessful) {
                Logger.debug("ChargeByHttp", "charge success $response")
                ToastWrapper.showToast("charge success")
            } else {
                Logger.debug("ChargeByHttp", "charge failed $response")
                ToastWrapper.showToast("charge failed")
            }
            // The response is closed only when execute() returns normally; if it throws, there is
            // no response to close.
            response.close()
        } catch (e: RuntimeException) {
            Logger.debug("ChargeByHttp", "charge exception: $e")
            ToastWrapper.showToast("charge failed")
        } catch (e: Throwable) {
            Logger.debug("ChargeByHttp", "charge error: $e")
            ToastWrapper.showToast("charge failed")
        }
    }

    /**
     * Same uid resolution as the charge path; the request goes to the getCurrency endpoint.
     */
    private fun clearDiamondByHttp() {
        val balanceView = requireView().findViewById<EditText>(R.id.et_balance)
        val uid = if (TextUtils.isDigitsOnly(balanceView.text)) {
            balanceView.text.toString()
        } else {
            ToastWrapper.showToast("uid \u6709\u8bef")
            "${AccountUtil.getLoggedInUserId()}"
        }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            clearDiamondRequest("http://turnover-bg-test.backend.example/getCurrency", uid)
        }
    }

    /**
     * The currencyType 10001 matches the outer currencyType in chargeByHttpRequest's body. The uid
     * is quoted here, so any digit string is accepted as text.
     */
    private fun clearDiamondRequest(baseUrl: String, uid: String) {
        val json = """
            { "currencyType":10001, "userId":"$uid" }""".trimIndent().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build()
        val requestBuilder = Request.Builder().url(baseUrl)
        val requestBuilderResult = requestBuilder.post(json).build()
        try {
            val response = client.newCall(requestBuilderResult).execute()
            if (response.isSuccessful) {
                Logger.debug("ClearDiamond", "request success $response")
                ToastWrapper.showToast("request success")
            } else {
                Logger.debug("ClearDiamond", "request failed $response")
                ToastWrapper.showToast("request failed")
            }
            response.close()
        } catch (e: RuntimeException) {
            Logger.debug("ClearDiamond", "request exception: $e")
            ToastWrapper.showToast("request failed")
        } catch (e: Throwable) {
            Logger.debug("ClearDiamond", "request error: $e")
            ToastWrapper.showToast("request failed")
        }
    }

    /**
     * Opens one validity dialog each for four language codes. Each dialog uses its code as its
     * fragment tag, so all four coexist in the FragmentManager.
     */
    private fun stringVerify(view: View) {
        StringValidityDialog("en").show(requireActivity().supportFragmentManager, "en")
        StringValidityDialog("hi").show(requireActivity().supportFragmentManager, "hi")
        StringValidityDialog("zh").show(requireActivity().supportFragmentManager, "zh")
        StringValidityDialog("ar").show(requireActivity().supportFragmentManager, "ar")
    }

    /**
     * When the user service or current user is missing, it falls back to an empty UserInfo.
     */
    private fun confirmInfoIntent(view: View) {
        ServiceLocator.getService(ILoginService::class.java)?.toConfirmInfoActivity(
            requireActivity(),
            ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo() ?: VelsanorUser.UserInfo(),
            "",
            0
        )
    }

    /**
     * Only emptiness is checked. Non-numeric text makes toLong() throw NumberFormatException. When
     * the view is already gone, uid is null and nothing happens.
     */
    private fun intentUidClick(view: View) {
        val uid = this.view?.findViewById<EditText>(R.id.et_intent_uid)?.text?.toString()
        if (uid != null && !TextUtils.isEmpty(uid)) {
            ServiceLocator.getService(IUserService::class.java)?.toProfile(
                uid = uid.toLong(),
                fromCtx = activity,
            )
        }
    }

    /**
     * Returns with no toast when the view is gone, and with a toast when the field is empty.
     * Non-numeric text makes toLong() throw. The room is opened with "-1" as its first id.
     */
    private fun onIntentSidClick(view: View) {
        val sid = this.view?.findViewById<EditText>(R.id.et_intent_sid)?.text?.toString() ?: return
        if (TextUtils.isEmpty(sid)) {
            ToastWrapper.showToast("sid\u4e0d\u80fd\u4e3a\u7a7a.")
            return
        }
        ServiceLocator.getService(IMediaCenter::class.java)?.toLiveRoom(requireContext(), "-1", sid.toLong())
    }

    /**
     * Stores the chosen environment; an unknown id stores nothing but still leads to exit. It
     * shows a loading dialog for 1000 ms and then calls exitProcess(0) from a Default-dispatcher
     * coroutine, so the saved Env is read on the next launch. The coroutine uses the fragment's
     * lifecycleScope, so dismissing the dialog first cancels the exit.
     */
    private fun onServiceEnvChecked(view: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_service_setting_product -> {
                EnvSettings.saveEnvSetting(Env.PRODUCT)
            }
            R.id.rb_service_setting_test -> {
                EnvSettings.saveEnvSetting(Env.TEST)
            }
            R.id.rb_service_setting_dev -> {
                EnvSettings.saveEnvSetting(Env.DEV)
            }
        }
        ToastWrapper.showToast("\u51c6\u5907\u9000\u51fa")
        LoadingDialogUtils.showLoading(context, 1000L)
        lifecycleScope.launch(Dispatchers.Default) {
            delay(1000)
            exitProcess(0)
        }
    }

    /**
     * Loads the image at full screen width and height. A null bitmap is ignored, and a load
     * failure shows a toast. On success a background task returns the bitmap to a main-thread
     * handler that does nothing with it.
     */
    private fun saveImage(url: String?, view: View) {
        GlideUtilsKt.loadBitmap(context, url, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), object : GlideUtilsKt.IImageCallBack<Bitmap?> {
            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onLoadSucceeded(bitmap: Bitmap?) {
                if (bitmap != null) {
                    CoroutinesTask { bitmap }
                        .setTaskDispatcher(CoroutinesTask.BACKGROUND)
                        .setResponseDispatcher(CoroutinesTask.MAIN)
                        .onResponse { }
                        .run()
                }
            }

            override fun onLoadFailed() {
                ToastWrapper.showToast("\u4e0b\u8f7d\u5931\u8d25")
            }
        }, false)
    }

    /**
     * Hands a fixed, already URL-encoded scheme URI to IUriService; the branch is chosen by
     * comparing two constant strings.
     */
    private fun toGoldLink(view: View) {
        if ("funmet" == "funmet") {
            ServiceLocator.getService(IUriService::class.java)?.handlerUri("funmet://web/h5?url=http%3a%2f%2ftopic.app-a.example%2fet%2ftopic%3fpageId%3d5e40b81dbdd0e96a0db3da23%26d%3d%26t%3d%26env%3dtest")
        } else {
            ServiceLocator.getService(IUriService::class.java)?.handlerUri("velsanor://web/h5?url=http%3a%2f%2ftopic.app-a.example%2fet%2ftopic%3fpageId%3d5e40b81dbdd0e96a0db3da23%26d%3d%26t%3d%26env%3dtest")
        }
    }

    /**
     * The cast needs the host to be a FragmentActivity; a null or different activity makes it
     * throw. The guard page opens for the logged-in user with 0L as the first id.
     */
    private fun guardClick(view: View) {
        val giftUIService = ServiceLocator.getService(IGiftUIService::class.java)
        giftUIService?.toGuardPage(activity as FragmentActivity, 0L, AccountUtil.getLoggedInUserId())
    }

    /**
     * Loads the receiver class by name and calls onReceive directly, so the system does not
     * deliver a broadcast. runCatching swallows class-not-found, instantiation and cast failures,
     * so without that class the button does nothing.
     */
    private fun sweetKissBroadcast(view: View) {
        runCatching {
            val action = ""
            val clazz = Class.forName("com.dorvarex.velsanor.home.test.TestReceiver")
            val recive = clazz.newInstance() as BroadcastReceiver
            recive.onReceive(requireContext(), Intent(action).apply {
                putExtra("tag", "kissSpecialPrizeBroadCast")
            })
        }
    }

    /**
     * Each enable/disable pair stores the flag and pushes it to the pay service, matching what
     * initView restores at startup.
     */
    private fun disablePaidNoReport(view: View) {
        Pref.instance()?.putBoolean("paid_no_report_switch", false)
        ServiceLocator.getService(IPayUIService::class.java)?.paidNoReportSwitch(false)
    }

    /**
     * Only persists the preview flag; readers of "webview_preview_setting" live elsewhere.
     */
    private fun disableWebViewPreview(view: View) {
        Pref.instance()?.putBoolean("webview_preview_setting", false)
    }

    private fun enableWebViewPreview(view: View) {
        Pref.instance()?.putBoolean("webview_preview_setting", true)
    }

    /**
     * The setting applies to every WebView in the process and lasts only until the process ends.
     */
    private fun disableWebViewRemote(view: View) {
        WebView.setWebContentsDebuggingEnabled(false)
    }

    private fun enablePaidNoReport(view: View) {
        Pref.instance()?.putBoolean("paid_no_report_switch", true)
        ServiceLocator.getService(IPayUIService::class.java)?.paidNoReportSwitch(true)
    }

    private fun enableWebViewDebug(view: View) {
        WebView.setWebContentsDebuggingEnabled(true)
    }

    /**
     * Adds or deletes the daily-task calendar entry. Nothing happens when the task center service
     * is missing.
     */
    private fun calendarSwitch(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            ServiceLocator.getService(ItaskCenter::class.java)?.tryAddDailyTaskCalendar()
        } else {
            ServiceLocator.getService(ItaskCenter::class.java)?.tryDeleteDailyTaskCalendar()
        }
    }

    /**
     * Stores the A/B flag and shows or hides the B checkbox to match, as initView does at startup.
     */
    private fun shortVideoSwitchAb(buttonView: CompoundButton, isChecked: Boolean) {
        Pref.instance()?.putBoolean("SHORT_VIDEO_SWITCH_AB", isChecked)
        requireView().findViewById<CheckBox>(R.id.cb_shortvideo_b).visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    private fun shortVideoSwitchB(buttonView: CompoundButton, isChecked: Boolean) {
        Pref.instance()?.putBoolean("SHORT_VIDEO_SWITCH_B", isChecked)
    }

    private fun thirdPartLoginBindSwitch(buttonView: CompoundButton, isChecked: Boolean) {
        Pref.instance()?.putBoolean("THIRD_PART_LOGIN_BIND_SWITCH", isChecked)
    }

    private fun thirdPartCancelSwitch(buttonView: CompoundButton, isChecked: Boolean) {
        Pref.instance()?.putBoolean("THIRD_PART_CANCEL_SWITCH", isChecked)
    }

    private fun caldeTor(view: View) {
        ServiceLocator.getService(ICaldeTorService::class.java)?.toCaldeTorPage(requireContext(), ICaldeTorService.From.ME)
    }

    /**
     * Asks the media service for the recorder state of this view's lifecycle owner, stops
     * recording if it is RECORDING and starts it otherwise. When the service is missing, both
     * calls are skipped. The start path casts activity to FragmentActivity.
     */
    private fun recordToggle(view: View) {
        val mediaService = ServiceLocator.getService(IMediaService::class.java)
        if (mediaService?.getAudioRecorderState(viewLifecycleOwner) == AudioRecordState.RECORDING) {
            mediaService?.stopAudioRecord(
                viewLifecycleOwner
            ) { null }
        } else {
            mediaService?.startAudioRecord(
                requireContext(),
                "float_buttle",
                1,
                viewLifecycleOwner,
                activity as FragmentActivity,
                resultCb = { },
            )
        }
    }

    /**
     * The cast needs a FragmentActivity host.
     */
    private fun oneKeyBind(view: View) {
        val accountService = ServiceLocator.getService(IAccountService::class.java)
        accountService?.oneKeyBind(activity as FragmentActivity, 20)
    }

    /**
     * Although it is wired to the open-image button, it only reads the IM country-map app config
     * and logs it.
     */
    private fun openImage(view: View?) {
        val value = AppConfigV2.getString(AppConfigKey.IM_COUNTRY_MAP)
        Logger.debug(TAG, "AppConfig = $value")
    }

    /**
     * Opens a fixed external debug page in the JS-capable WebView, passing positional flags whose
     * meanings are defined by IWebViewService.
     */
    private fun x5OfficialInfo(view: View?) {
        val url = "http://debugtbs.qq.com"
        ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(activity, url, "", "qq-debug", false, false, false, -1, 0, true, false)
    }

    /**
     * The !! on a null value throws NullPointerException on the click thread, which crashes the
     * app.
     */
    private fun crashJava(view: View) {
        val value: String? = null
        value!!
    }

    /**
     * Runs in two stages. The background task captures the screen, writes it as PNG to
     * cache/capture/a and returns the path. The response handler then builds the FeedbackData and
     * submits it through IFeedbackLogService on channel 0. Any error in the capture stage ends in
     * the "feedback failed" toast. The context casts require an Activity context. The default
     * content is used only when the view or field is missing; an empty field sends empty content.
     */
    private fun feedBack() {
        createTask {
            val bitmap = ScreenUtils.captureScreen(context as Activity)
            val cachePath = (context as Activity?)?.cacheDir?.absolutePath
            val dir = File(cachePath + "/capture")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The file name is fixed, so each submission overwrites the previous screenshot.
            val path = dir.absolutePath + "/a"
            FileOutputStream(path).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                stream.flush()
            }
            path
        }.onError {
            ToastWrapper.showToast("feedback failed")
        }.onResponse { path ->
            getFeedbackAttachments().clear()
            getFeedbackAttachments().add(path!!)
            val content = view?.findViewById<EditText>(R.id.feedbackmsg)?.text?.toString() ?: "\u6447\u4e00\u6447\u53cd\u9988"
            setFeedbackContent(content)
            val builder = FeedbackData.FeedbackDataBuilder("",
                AccountUtil.getLoggedInUserId(),
                "funmet#${getShakeTitle()}# ${getFeedbackContent()}"
            ).withImagePathlist(getFeedbackAttachments())
            // The device hdid from IWellato becomes the guid, and it is null if the service is
            // missing.
            val builderAfterWithGuid = builder.withGuid(ServiceLocator.getService(IWellato::class.java)?.getHdid())
            val feedData = builderAfterWithGuid.withContactInfo(getExtraInfo())
                .withCustomPathlist(getHmrLogFiles())
                .withProfileId("")
                .withMarketChannel("0")
                .withStatusListener(getFeedbackStatusListener())
                .data
            setFeedbackData(feedData)
            val feedbackService = ServiceLocator.getService(IFeedbackLogService::class.java)
            // The !! holds because setFeedbackData was called with a non-null value just above.
            feedbackService?.feedback(channel = 0, data = getFeedbackData()!!)
            ToastWrapper.showToast(com.dorvarex.velsanor.framework.R.string.feedback_1)
        }.run()
    }

    private fun feedBackClick(view: View) {
        feedBack()
    }

    private fun openUrl(view: View?) {
        val urlView = this.view?.findViewById<EditText>(R.id.edit_webview_url)
        val url = urlView?.text.toString()
        if (TextUtils.isEmpty(url)) {
            ToastWrapper.showToast("URL \u4e0d\u80fd\u4e3a\u7a7a")
            return
        }
        val realUrl = if (url.startsWith("http")) url else "http://$url"
        val context = BasicConfig.getCurrentActivity() ?: return
        Pref.instance()?.putString(SETTING_URL_SHARE_KEY, realUrl)
        ServiceLocator.getService(IWebViewService::class.java)?.toJSSupportedWebView(context, realUrl)
    }

    /**
     * A null or empty stored value leaves the field as it is.
     */
    private fun restoreWebViewUrl() {
        val url = Pref.instance()?.getString(SETTING_URL_SHARE_KEY)
        if (!TextUtils.isEmpty(url)) {
            requireView().findViewById<EditText>(R.id.edit_webview_url).setText(url)
        }
    }

    private fun debugLanguage(view: View) {
        TextLanguageDialog().showAllowingStateLoss(requireActivity(), "TextLanguageDialog")
    }

    /**
     * Opens a resource-editor activity found by class name and passes the handler class name as an
     * extra. runCatching turns a missing class or a failed start into a silent no-op.
     */
    private fun previewTranslation(view: View) {
        runCatching {
            val clazz = Class.forName("com.norvino.res.editor.ui.ResEditorActivityEfox")
            val intent = Intent(requireActivity(), clazz)
            intent.putExtra("finishAllActivities", FinishAllActivitiesHandler::class.java.name)
            startActivity(intent)
        }
    }

    private fun routerJump(view: View) {
        try {
            val uri = URLEncoder.encode(requireView().findViewById<EditText>(R.id.et_uri).text.toString(), "UTF-8")
            jumpByUri(AppRuntime.getAppContext(), uri)
        } catch (e: Exception) {
            ToastWrapper.showToast(e.toString())
        }
    }

    /**
     * Reads the stored flag (false if unset), stores its inverse and relabels the button with the
     * new value.
     */
    private fun toggleStreamInfo(view: View) {
        val show = Pref.instance()?.getBoolean("btn_show_stream_info", false) ?: false
        Pref.instance()?.putBoolean("btn_show_stream_info", !show)
        requireView().findViewById<Button>(R.id.btn_show_stream_info).text =
            String.format("\u5c55\u793a\u5a92\u4f53\u6d41\u4fe1\u606f\uff1a%s", !show)
    }

    /**
     * Same flip-and-relabel as toggleStreamInfo, for "test_disable_screen_protection".
     */
    private fun toggleScreenProtection(view: View) {
        val enable = Pref.instance()?.getBoolean("test_disable_screen_protection", false) ?: false
        Pref.instance()?.putBoolean("test_disable_screen_protection", !enable)
        requireView().findViewById<Button>(R.id.bn_screen_protect).text =
            String.format("\u5141\u8bb8\u622a\u5c4f\uff1a%s", !enable)
    }

    private fun translateClick(view: View) {
        translate()
    }

    private fun queryPaySkuClick(view: View) {
        querySku()
    }

    private fun querySku() {
    }

    private fun checkFirstRecharge(view: View) {
        queryFirstChargeByHttp()
    }

    /**
     * First stores the fixed country code "IN". When checked it stores the IP and port from the
     * fields, and when unchecked it stores empty strings, which initDebugIpSwitch reads as off
     * next time. The app exits 2000 ms later through a callback posted on the port field.
     */
    private fun onDebugIpChecked(buttonView: CompoundButton, isChecked: Boolean) {
        Pref.instance()?.putString("SHAKE_SETTING_SELECT_COUNTRY", "IN")
        val url = if (isChecked) {
            requireView().findViewById<EditText>(R.id.edit_service_debug_ip).text.toString()
        } else {
            ""
        }

        val port = if (isChecked) {
            requireView().findViewById<EditText>(R.id.edit_service_debug_port).text.toString()
        } else {
            ""
        }

        Pref.instance()?.let {
            it.putString("ENV_SETTING_SERVER_IP", url)
            it.putString("ENV_SETTING_SERVER_PORT", port)
        }
        ToastUtil.showToast("\u51c6\u5907\u91cd\u542f")
        requireView().findViewById<EditText>(R.id.edit_service_debug_port).postDelayed({ exitApp() }, 2000)
    }

    /**
     * The checkbox is checked exactly when a non-empty server IP is stored; a null preference
     * store reads as unchecked. The state is set before the listener, so opening the panel does
     * not start the exit in onDebugIpChecked.
     */
    private fun initDebugIpSwitch() {
        view?.findViewById<CheckBox>(R.id.cb_service_debug_ip)?.let {
            it.isChecked = !Pref.instance()?.getString("ENV_SETTING_SERVER_IP").isNullOrEmpty()
        }
        view?.findViewById<CheckBox>(R.id.cb_service_debug_ip)?.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugIpChecked(buttonView, isChecked)
        }
        initPmPackageSwitch()
    }

    /**
     * Always charges the fixed amount 99999 with charge type "102", ignoring the diamond field.
     */
    private fun chargeGoldClick(view: View) {
        tryChargeByHttp("102", "99999")
    }

    /**
     * The cast requires the dialog's context to be an Activity.
     */
    private fun clearUnresumeOrder(view: View) {
        ServiceLocator.getService(IPayDiffService::class.java)?.clearUnConsumeOrder(context as Activity)
    }

    private fun clearChargeDiamond(view: View) {
        clearDiamondByHttp()
    }

    /**
     * Runs the shell command "pm clear" with this package name, which wipes the app's data.
     */
    private fun clearAppData(view: View) {
        AppCleaner.runCommand("pm clear " + context?.packageName)
    }

    private fun clearCache(view: View) {
        AppCleaner.clearCache()
    }

    /**
     * Posts a form body with a fixed query and target "en" to the translation endpoint. The
     * request runs in GlobalScope on the default dispatcher, so it is not cancelled when the
     * dialog goes away.
     */
    private fun translate() {
        val client = OkHttpClient.Builder().build()
        val formBody = FormBody.Builder()
            .add("q", "\u4e16\u754c")
            .add("target", "en")
            .build()
        val requestBuilder = Request.Builder()
            .url("https://translation.googleapis.com/language/translate/v2?key=YOUR_API_KEY")
        requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8")
        val request = requestBuilder.post(formBody).build()

        GlobalScope.launch {
            translateRequest(client, request)
        }
    }

    /**
     * Logs the response body on success and the Throwable on any failure; nothing is shown to the
     * user.
     */
    private fun translateRequest(client: OkHttpClient, request: Request) {
        try {
            val response = client.newCall(request).execute()
            Logger.debug("Translate", "translate result: ${response.body?.string()}")
        } catch (e: Throwable) {
            Logger.debug("Translate", "translate error: $e")
        }
    }

    /**
     * Shows both ids, each empty when IWellato is missing, but the copy button copies only the
     * hdid, through ClipboardHelper.
     */
    private fun showHdidInfo() {
        val hdid = ServiceLocator.getService(IWellato::class.java)?.getHdid() ?: ""
        val hid = ServiceLocator.getService(IWellato::class.java)?.getHid(requireContext()) ?: ""
        val tv = requireView().findViewById<TypeCompatTextView>(R.id.tv_hdid)
        tv.text = "hdid=$hdid\nhid=$hid"
        requireView().findViewById<Button>(R.id.btn_copy).setClickListener {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            ClipboardHelper.setPrimaryClip(clipboard, ClipData.newPlainText("hdid", hdid))
            ToastWrapper.showToast(com.dorvarex.velsanor.framework.R.string.profile_copyidsuc)
        }
    }

    /**
     * Empty text is skipped. Non-numeric text makes toLong() throw NumberFormatException.
     */
    private fun sendHeartBeat(view: View) {
        val it = requireView().findViewById<EditText>(R.id.et_heart_beat)
        val text = it.text.toString()
        if (text.isNotEmpty())
            ServiceLocator.getService(IIMChatService::class.java)?.sendHeartBeatMsg(text.toLong(), false, null)
    }

    /**
     * Opens the system content picker for any openable type. Request code 10010 is what
     * onActivityResult matches to route the result to onActivityResultGetFile.
     */
    private fun showUploadFileButton() {
        view?.findViewById<Button>(R.id.btn_upload_file)?.let {
            it.setClickListener {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                startActivityForResult(intent, 10010)
            }
        }
    }

    /**
     * Turns the picked content Uri into a file path with FileChooser. It does nothing when the
     * result has no Uri or the fragment has no context.
     */
    private fun onActivityResultGetFile(data: Intent) {
        val uri: Uri? = data.data
        uri?.let {
            context?.let { it1 ->
                val filePath = FileChooser.getAbsolutePathFromUri(it1, it)

                uploadFileToAliyun2(filePath)
            }
        }
    }

    /**
     * An empty path returns right after logging. On success the resulting URL is shown in a text
     * view that becomes visible; on failure a toast appears.
     */
    private fun uploadFileToAliyun2(path2: String) {
        Logger.info(TAG, "uploadFileToAliyun() path: $path2")
        if (TextUtils.isEmpty(path2)) {
            return
        }
        UploadUtil.getInstance().uploadFile(path2, object : UploadUtil.UploadCallBack {
            override fun onSuccess(imgPath: String?) {
                Logger.info(TAG, "uploadFileToAliyun() url: $imgPath")
                ToastWrapper.showToast(ResUtil.getString(com.dorvarex.velsanor.framework.R.string.feedback_submit_tip))
                requireView().findViewById<TypeCompatTextView>(R.id.tv_aliyun_url).visibility = View.VISIBLE
                requireView().findViewById<TypeCompatTextView>(R.id.tv_aliyun_url).text = imgPath
            }

            override fun onFail() {
                ToastWrapper.showToast(com.dorvarex.velsanor.framework.R.string.login_upload_photo_fail)
            }
        })
    }

    /**
     * A null Intent is ignored for every request code. resultCode is not checked, so a result with
     * data is handled even if it was not RESULT_OK. Only code 10010 is routed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (requestCode) {
            10010 -> onActivityResultGetFile(data)
        }
    }

    /**
     * When the uid field is empty, a fixed default uid is written into it and then read back. A
     * non-numeric value makes toLong() throw.
     */
    private fun toOneOnOne(view: View) {
        val uid = requireView().findViewById<EditText>(R.id.et_1v1_uid)
        if (uid.text.isNullOrEmpty()) {
            uid.setText("${17801022}")
        }
        ServiceLocator.getService(IVideoChatService::class.java)?.start1v1WithUid(
            requireView().findViewById<EditText>(R.id.et_1v1_uid).text.toString().toLong(),
            from = VideoChatFrom.INVITE_FROM_PROFILE,
        )
    }

    /**
     * Same uid handling as toOneOnOne, but it starts the call with the mask source, the VIDEO_1V1
     * business type and play type 2.
     */
    private fun toOneOnOneMask(view: View) {
        val uid = requireView().findViewById<EditText>(R.id.et_1v1_uid)
        if (uid.text.isNullOrEmpty()) {
            uid.setText("${17801022}")
        }
        ServiceLocator.getService(IVideoChatService::class.java)?.start1v1WithUid(
            requireView().findViewById<EditText>(R.id.et_1v1_uid).text.toString().toLong(),
            from = VideoChatFrom.INVITE_FROM_MASK,
            type = BusinessType.VIDEO_1V1,
            playType = 2,
        )
    }

    private fun sendRichText(view: View) {
        ServiceLocator.getService(IIMChatService::class.java)?.textRichText()
    }

    private fun toChargePage(view: View) {
        ServiceLocator.getService(IPayUIService::class.java)?.toChargePage(activity, null)
    }

    /**
     * Stores the flag and ends the process when the interval flow emits, so the server choice is
     * read on the next launch. The flow runs in the view's lifecycle scope, so destroying the view
     * first cancels the exit.
     */
    private fun wellatoTestServerSwitch(buttonView: CompoundButton, isChecked: Boolean) {
        Pref.instance()?.putBoolean("WELLATO_ENV_SETTINGS_USE_TEST_SERVER", isChecked)
        ToastWrapper.showToast("\u51c6\u5907\u9000\u51fa")
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            intervalFlow(1L, DurationUnit.SECONDS).onEach {
                exitProcess(0)
            }.launchIn(this)
        }
    }

    private fun leakCanarySwitch(buttonView: CompoundButton, isChecked: Boolean) {
        Pref.instance()?.putBoolean("LEAK_CANARY_SWITCH", isChecked)
    }

    /**
     * Ignores isChecked and stores nothing; it only ends the process after 1000 ms, in the
     * fragment's lifecycleScope.
     */
    private fun accessibilitySwitch(buttonView: CompoundButton, isChecked: Boolean) {
        lifecycleScope.launch(Dispatchers.Default) {
            delay(1000)
            exitProcess(0)
        }
    }

    private fun keyMonitorSwitch(buttonView: CompoundButton?, check: Boolean) {
        CommonPref.instance().putBoolean("keyMonitorTestView", check)
    }

    private fun activeDialogTipsSwitch(buttonView: CompoundButton?, check: Boolean) {
        CommonPref.instance().putBoolean("active_dialog_tips_switch", check)
    }

    private fun testRechargeDialog(view: View) {
        ServiceLocator.getService(IRechargeRetainService::class.java)?.testDialog()
    }

    /**
     * Calls the test receiver directly, as sweetKissBroadcast does. targetUid is a fixed prefix
     * followed by a random number from 100 to 200 inclusive; for example, a roll of 157 appends
     * "157". runCatching hides any failure, and in that case the toast is not shown either.
     */
    private fun simulateViolationVideo(view: View) {
        runCatching {
            val action = ""
            val clazz = Class.forName("com.dorvarex.velsanor.home.test.TestReceiver")
            val recive = clazz.newInstance() as BroadcastReceiver
            recive.onReceive(requireContext(), Intent(action).apply {
                putExtra("tag", "male_1v1_violation")
                putExtra("count", 5)
                putExtra("targetUid", "${3310923}" + (100..200).random())
            })
            ToastWrapper.showToast("\u5f00\u59cb\u6a21\u62df")
        }
    }

    /**
     * The same as simulateViolationVideo plus a "type" extra of 1.
     */
    private fun simulateViolationVoice(view: View) {
        runCatching {
            val action = ""
            val clazz = Class.forName("com.dorvarex.velsanor.home.test.TestReceiver")
            val recive = clazz.newInstance() as BroadcastReceiver
            recive.onReceive(requireContext(), Intent(action).apply {
                putExtra("tag", "male_1v1_violation")
                putExtra("count", 5)
                putExtra("type", 1)
                putExtra("targetUid", "${3310923}" + (100..200).random())
            })
            ToastWrapper.showToast("\u5f00\u59cb\u6a21\u62df")
        }
    }

    /**
     * Restores the switch from "SHAKE_SETTING_SHOW_PM_PKG_UI" (false if unset) before attaching
     * the listener, which only writes the flag back.
     */
    private fun initPmPackageSwitch() {
        requireView().findViewById<SwitchCompat>(R.id.pm_package_ui_switcher).let { btn ->
            val isOpen = Pref.instance()?.getBoolean("SHAKE_SETTING_SHOW_PM_PKG_UI", false) ?: false
            btn.isChecked = isOpen

            btn.setOnCheckedChangeListener { buttonView, isChecked ->
                Pref.instance()?.putBoolean("SHAKE_SETTING_SHOW_PM_PKG_UI", isChecked)
            }
        }
    }

    /**
     * Makes the window background transparent and sizes the window to the screen width divided by
     * 1.5 at full height, docked right. For example, a 1080-pixel-wide screen gives a
     * 720-pixel-wide panel.
     */
    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val wm: WindowManager? = activity?.windowManager
        wm?.let {
            val display = it.defaultDisplay
            display?.getMetrics(DisplayMetrics())
        }

        dialog?.window?.setLayout((ScreenUtils.getScreenWidth() / 1.5).toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setGravity(Gravity.RIGHT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_layout_shake_setting, container, false)
    }

    /**
     * Pairs with Sly.register in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Sly.unregister(this)
    }

    /**
     * Lists the HMR log directory under the app storage dir. A missing directory makes listFiles()
     * return null, so the !! throws, and the catch returns an empty list. Either way the caller
     * gets a new ArrayList.
     */
    private fun getHmrLogFiles(): List<File> {
        try {
            val dir = StorageUtils.getStorageDir(AppRuntime.getAppContext()).absolutePath + "/yylogger/log/HMR"
            return File(dir).listFiles()!!.toList().let {
                if (FP.isEmpty(it)) {
                    ArrayList()
                } else {
                    ArrayList(it)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return ArrayList()
        }
    }

    /**
     * Called by onDebugIpChecked after its delay; ends the process immediately.
     */
    private fun exitApp() {
        System.exit(0)
    }

    /**
     * These public accessors are what feedBack uses to read and write the feedback state fields.
     */
    fun setFeedbackContent(content: String) {
        this.feedbackContent = content
    }

    fun getFeedbackContent(): String {
        return feedbackContent
    }

    fun getExtraInfo(): String {
        return extraInfo
    }

    fun getShakeTitle(): String {
        return shakeTitle
    }

    fun getFeedbackAttachments(): MutableList<String> {
        return feedbackAttachments
    }

    fun setFeedbackData(feedbackData: FeedbackData?) {
        this.feedbackData = feedbackData
    }

    fun getFeedbackData(): FeedbackData? {
        return feedbackData
    }

    fun getFeedbackStatusListener(): FeedbackData.FeedbackStatusListener {
        return feedbackStatusListener
    }

    /**
     * Returns the URL chosen when the instance was built; see delRechargeUrl.
     */
    fun getDelRechargeUrl(): String {
        return delRechargeUrl
    }
}
