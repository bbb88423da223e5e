/*
 * Runs a configurable sequence of account checks and reports one pass/fail result through a stored
 * callback. The checks are bound phone, real-name certification, face certification and, outside
 * scene 0, profile completeness. registerRealIdentifySwitchVerify records the scene, fetches that
 * scene's switch list from IUserService, refreshes the status flag for each listed action, and
 * then calls navigateNextVerify. navigateNextVerify either reports success or opens the first
 * unmet step in switch-list order; Sly events and bind callbacks update the flags and call it
 * again, so the flow loops until every step passes or one fails or is cancelled.
 * notifyVerifyComplete ends the flow by unregistering from Sly and firing the callback at most
 * once.
 */
package com.dorvarex.velsanor.login.realidentify

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.auth.AccountManager
import log.Logger
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.caldetor.api.FaceCartifySuccessEvent
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.framework.util.orDefault
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.RealNameCertifySuccessEvent
import com.dorvarex.velsanor.personal.api.IPersonalService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.webview.api.WebViewSkipEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * Each instance subscribes to Sly when it is constructed and unsubscribes only when a result is
 * reported, so it receives step events from construction until completion.
 */
class RealIdentifySwitchVerify : IRealIdentifySwitchVerify {

    companion object {
        val TAG = "RealIdentifySwitchVerify"

        /**
         * Shows the face-certification prompt on the top non-destroyed activity. Confirming opens
         * the face page with From.REAL_IDENTIFY, and cancelling ends the given verifier's flow
         * with false. If no such activity exists, nothing is shown and no result is reported.
         */
        fun showRealFaceDialog(isFromHome: Boolean, verify: RealIdentifySwitchVerify) {
            BasicConfig.getInstance().getNotDestroyedTopFragmentActivity()?.let {
                CommonDialog
                        .Builder()
                        .setContent(ResourceUtil.getString2(R.string.real_identify_dialog_realface))
                        .setCancelText(ResourceUtil.getString2(R.string.cancel))
                        .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                val service = ServiceLocator.getService(ICaldeTorService::class.java)
                                // When called from showRealFace, isFromHome carries the switch's
                                // skip flag rather than the registration origin.
                                service?.toCaldeTorPage(it, ICaldeTorService.From.REAL_IDENTIFY, isFromHome)
                            }
                        })
                        .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                            override fun onCancel() {
                                verify.notifyVerifyComplete(false)
                            }
                        })
                        .build()
                        .showAllowingStateLoss(it, "realFace")


            }
        }
    }

    /**
     * Set through setVerifyCompleteCallback and cleared after its first invocation, so at most one
     * result is delivered per set.
     */
    private var verifyCompleteCallback: ((Boolean) -> Unit)? = null
    private var registerFromHome = false
    /**
     * Stored in IBizSwitchService: the setter writes there as well as to the backing field, but
     * the getter reads only the service. The value seen is therefore whatever the service holds,
     * or orDefault's fallback when the service is absent.
     */
    var hasSkipBindPhone: Boolean = false
        set(value) {
            ServiceLocator.getService(IBizSwitchService::class.java)?.setHasSkipBindPhone(value)
            field = value
        }
        get() {
            return ServiceLocator.getService(IBizSwitchService::class.java)?.hasSkipBindPhone().orDefault()
        }
    /**
     * Same pattern as hasSkipBindPhone, applied to the real-name certification step.
     */
    var hasSkipRealNameCertify: Boolean = false
        set(value) {
            ServiceLocator.getService(IBizSwitchService::class.java)?.setHasSkipRealNameCertify(value)
            field = value
        }
        get() {
            return ServiceLocator.getService(IBizSwitchService::class.java)?.hasSkipRealNameCertify().orDefault()
        }
    /**
     * Same pattern as hasSkipBindPhone, applied to the face certification step.
     */
    var hasSkipFaceCertify: Boolean = false
        set(value) {
            ServiceLocator.getService(IBizSwitchService::class.java)?.setHasSkipFaceCertify(value)
            field = value
        }
        get() {
            return ServiceLocator.getService(IBizSwitchService::class.java)?.hasSkipFaceCertify().orDefault()
        }
    /**
     * Stays -1 until registerRealIdentifySwitchVerify stores the caller's scene; the event
     * handlers reuse it when they resume the flow.
     */
    private var scene = -1
    /**
     * The status flags start true, so an action missing from the scene's switch list counts as
     * satisfied; registration only overwrites the flags of listed actions.
     */
    private var hasBindPhone = true
    private var hasRealNameCertify = true
    private var hasFaceCertify = true
    private var hasCompleteProfile = true
    /**
     * True only when the phone is not bound and the bind step has not been skipped; with the
     * default flags it stays false until registration finds no bound phone.
     */
    override fun needBindPhone(): Boolean {
        return !hasBindPhone && !hasSkipBindPhone
    }

    /**
     * Holds the bind-phone dialog currently shown, so that a newer prompt or a successful bind can
     * dismiss it first.
     */
    var dialog: BaseDialog? = null

    init {
        Logger.info(TAG, "realIdentifySwitchVerify subscribe $this")
        Sly.register(this)
    }

    /**
     * A successful bind marks the step as both done and skipped, closes the bind dialog, and
     * resumes with the stored scene and origin.
     */
    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent) {
        Logger.info(TAG, "onBindPhoneSuccessEvent,event:$event")
        hasBindPhone = true
        hasSkipBindPhone = true
        dialog?.dismissAllowingStateLoss()
        dialog = null
        navigateNextVerify(scene, registerFromHome)
    }

    /**
     * The event result sets both the done and skip flags for the face step; success resumes the
     * flow and failure ends it with false.
     */
    @MessageBinding
    fun onFaceCartifySuccessEvent(event: FaceCartifySuccessEvent) {
        Logger.info(TAG, "realIdentifySwitchVerify onFaceCartifySuccessEvent ${event.isSucess} $this")
        hasFaceCertify = event.isSucess
        hasSkipFaceCertify = event.isSucess
        if (event.isSucess) {
            navigateNextVerify(scene, registerFromHome)
        } else {
            notifyVerifyComplete(false)
        }
    }

    /**
     * Same handling as the face event, applied to the real-name flags.
     */
    @MessageBinding
    fun onRealNameCertifySuccessEvent(event: RealNameCertifySuccessEvent) {
        Logger.info(TAG, "realIdentifySwitchVerify onRealNameCertifySuccessEvent ${event.isSucess}")
        hasRealNameCertify = event.isSucess
        hasSkipRealNameCertify = event.isSucess
        if (event.isSucess) {
            navigateNextVerify(scene, registerFromHome)
        } else {
            notifyVerifyComplete(false)
        }
    }

    /**
     * A web view skip event counts as the outcome of the bind-phone step: success sets both bind
     * flags and resumes, and failure ends the flow with false.
     */
    @MessageBinding
    fun onWebViewSkipEvent(event: WebViewSkipEvent) {
        Logger.info(TAG, "realIdentifySwitchVerify onWebViewSkipEvent $event")
        hasBindPhone = event.isSucess
        hasSkipBindPhone = event.isSucess
        if (event.isSucess) {
            navigateNextVerify(scene, registerFromHome)
        } else {
            notifyVerifyComplete(false)
        }
    }

    /**
     * Stores scene and origin so that event handlers and callbacks can resume the same flow later.
     */
    override fun registerRealIdentifySwitchVerify(scene: Int, registerFromHome: Boolean) {
        this.scene = scene
        this.registerFromHome = registerFromHome
        // This app-config switch bypasses every check and reports success without querying the
        // switch list.
        if (AppConfigV2.getBoolean(AppConfigKey.SKIP_REAL_IDENTIFY)) {
            Logger.info(TAG, "SKIP_REAL_IDENTIFY")
            notifyVerifyComplete(true)
            return
        }
        ServiceLocator.getService(IUserService::class.java)?.querySwitchByScene(scene) {
            Logger.info(TAG, "scene $scene initRealIdentifySwitchVerify $it")
            // An empty switch list means no step is required, so the result is success.
            if (it?.isEmpty().orDefault()) {
                notifyVerifyComplete(true)
                return@querySwitchByScene
            }
            // Scene 0 refreshes the flags on an IO coroutine using the suspend queries and ignores
            // action 3, so hasCompleteProfile stays true. Other scenes use the non-suspend
            // accessors on the callback's thread and also check action 3.
            if (scene == 0) {
                GlobalScope.launch(Dispatchers.IO) {
                    it?.forEach {
                        when (it.action) {
                            0 -> {
                                // Comparing with == true turns a missing service or null result
                                // into false, so the step counts as not done.
                                hasBindPhone = ServiceLocator.getService(IUserService::class.java)?.isPhoneBindedBySuspend() == true
                            }
                            1 -> {
                                hasRealNameCertify = ServiceLocator.getService(IUserService::class.java)?.isUserVerifyRealNameBySuspend(AccountManager.getLoggedInUserId()) == true
                            }
                            2 -> {
                                // Face certification counts as done only when identificationStatus
                                // is exactly 1; null user info or any other status means not done.
                                hasFaceCertify = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.identificationStatus == 1
                            }
                        }
                    }
                    Logger.info(TAG, "registerFromHome $registerFromHome registerRealIdentifySwitchVerify hasBindPhone:$hasBindPhone hasSkipBindPhone:$hasSkipBindPhone hasRealNameCertify:$hasRealNameCertify hasSkipRealNameCertify:$hasSkipRealNameCertify hasFaceCertify$hasFaceCertify hasSkipFaceCertify$hasSkipFaceCertify")
                    // Called on the IO dispatcher; for scene 0, navigateNextVerify itself moves
                    // its UI work to Dispatchers.Main.
                    navigateNextVerify(scene, registerFromHome)
                }
            } else {
                it?.forEach {
                    when (it.action) {
                        0 -> {
                            hasBindPhone = ServiceLocator.getService(IUserService::class.java)?.isPhoneBinded == true
                        }
                        1 -> {
                            hasRealNameCertify = ServiceLocator.getService(IUserService::class.java)?.selfRealNameVerifyStatus() == true
                        }
                        2 -> {
                            hasFaceCertify = ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.identificationStatus == 1
                        }
                        3 -> {
                            hasCompleteProfile = ServiceLocator.getService(IUserService::class.java)?.hasCompletePrifile()?.value.orDefault()
                        }
                    }
                }
                navigateNextVerify(scene, registerFromHome)
            }
        }
    }

    /**
     * On the main thread, unregisters from Sly so later events are ignored, then fires and clears
     * the callback. Any later call still unregisters but delivers no second result.
     */
    private fun notifyVerifyComplete(isSucess: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            Sly.unregister(this@RealIdentifySwitchVerify)
            Logger.info(TAG, "realIdentifySwitchVerify unSubscribe ${this@RealIdentifySwitchVerify}")
            verifyCompleteCallback?.invoke(isSucess)
            verifyCompleteCallback = null
        }
    }

    /**
     * Decides the next step from the flags. Scene 0 treats skipped steps as satisfied and opens
     * pages directly; other scenes require all four flags and show confirmation dialogs instead.
     */
    private fun navigateNextVerify(scene: Int, registerFromHome: Boolean) {
        if (scene == 0) {
            // Success needs each of the three steps to be done or skipped. For example,
            // hasBindPhone=false with hasSkipBindPhone=true, plus the other two steps done, gives
            // success.
            if ((hasBindPhone || hasSkipBindPhone) && (hasRealNameCertify || hasSkipRealNameCertify) && (hasFaceCertify || hasSkipFaceCertify)) {
                Logger.info(TAG, "realIdentifySwitchVerify hasBindPhone:$hasBindPhone hasSkipBindPhone:$hasSkipBindPhone hasRealNameCertify:$hasRealNameCertify hasSkipRealNameCertify:$hasSkipRealNameCertify hasFaceCertify$hasFaceCertify hasSkipFaceCertify$hasSkipFaceCertify")
                notifyVerifyComplete(true)
                return
            }
            // Re-reads the switch list to get each step's skip flag; the loop walks the list in
            // order and acts on the first pending step it can open.
            ServiceLocator.getService(IUserService::class.java)?.querySwitchByScene(scene) {
                it?.let {
                    GlobalScope.launch(Dispatchers.Main) {
                        var activity: FragmentActivity? = null
                        var item: VelsanorUser.ActionSwitchConfig? = null
                        for (value in it) {
                            item = value
                            when (value.action) {
                                2 -> {
                                    if (!hasFaceCertify && !hasSkipFaceCertify) {
                                        // When the flow started from home, a skippable step is
                                        // passed over rather than opened; for example,
                                        // registerFromHome=true with skip=true moves on to the
                                        // next switch.
                                        if (!(registerFromHome && item.skip)) {
                                            Logger.info(TAG, "realIdentifySwitchVerify toCaldeTorPage ${item.skip}")
                                            // With no live activity, continue runs before the
                                            // assignment, so activity stays unchanged and the loop
                                            // tries the next switch.
                                            activity = BasicConfig.getInstance().getNotDestroyedTopFragmentActivity() ?: continue
                                            ServiceLocator.getService(ICaldeTorService::class.java)?.toCaldeTorPage(activity!!, ICaldeTorService.From.REGISTER_USER_INFO_CONFIRM, item.skip)
                                            reportEvent(scene, item.action)
                                            // Ends this pass; the flow resumes only when an event
                                            // or callback calls navigateNextVerify again.
                                            return@launch
                                        }
                                    }

                                }
                                1 -> {
                                    if (!hasRealNameCertify && !hasSkipRealNameCertify) {
                                        if (!(registerFromHome && item.skip)) {
                                            Logger.info(TAG, "realIdentifySwitchVerify toCertificationPage ${item.skip}")
                                            activity = BasicConfig.getInstance().getNotDestroyedTopFragmentActivity() ?: continue
                                            ServiceLocator.getService(ICertificationService::class.java)?.toCertificationPage(activity!!, ICertificationService.CertificationFrom.REGISTER, item.skip)
                                            reportEvent(scene, item.action)
                                            return@launch
                                        }
                                    }
                                }
                                // The bind step opens no page here. It waits 5 s when started from
                                // home, records the activity and breaks, leaving item as this
                                // switch for the oneKeyBind call below.
                                0 -> {
                                    if (!hasBindPhone && !hasSkipBindPhone) {
                                        if (!(registerFromHome && item.skip)) {
                                            Logger.info(TAG, "realIdentifySwitchVerify register bindPhone")
                                            if (registerFromHome) {
                                                delay(5000)
                                            }
                                            activity = BasicConfig.getInstance().getNotDestroyedTopFragmentActivity() ?: continue
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // activity is non-null only when the bind branch breaks, because the face
                        // and real-name branches return. Reaching here without it (every pending
                        // step passed over, or no activity found) ends the flow with success.
                        val act = activity ?: run {
                            notifyVerifyComplete(true)
                            return@launch
                        }
                        val config = item!!
                        // Inside scene 0 the requestCode expression always yields 11, and
                        // isFromSettingBind is 1 only for a skippable switch. In the callback, a
                        // skippable bind is marked skipped and the flow continues, while a
                        // mandatory one shows the non-cancellable bind dialog.
                        ServiceLocator.getService(IAccountService::class.java)?.oneKeyBind(act, requestCode = if (scene == 11) 9 else if (scene == 0) 11 else 0,
                                isFromSettingBind = if (config.skip || scene != 0) 1 else 0, canBack = config.skip) {
                            if (config.skip) {
                                hasSkipBindPhone = true
                                navigateNextVerify(scene, registerFromHome)
                            } else {
                                showBindPhoneDialog(config.skip, scene)
                            }
                        }
                    }

                }
            }
        } else {
            // Outside scene 0 the skip flags are not consulted: all four steps must be done.
            if (hasBindPhone && hasRealNameCertify && hasFaceCertify && hasCompleteProfile) {
                Logger.info(TAG, "realIdentifySwitchVerify sucess hasBindPhone:$hasBindPhone hasRealNameCertify:$hasRealNameCertify hasFaceCertify:$hasFaceCertify " +
                        "hasCompleteProfile$hasCompleteProfile")
                notifyVerifyComplete(true)
                return
            }
            // The first unmet action in list order gets its dialog and the pass ends; if no listed
            // action is unmet, this pass reports nothing.
            ServiceLocator.getService(IUserService::class.java)?.querySwitchByScene(scene) {
                it?.forEach {
                    when (it.action) {
                        2 -> {
                            if (!hasFaceCertify) {
                                Logger.info(TAG, "realIdentifySwitchVerify toCaldeTorPage ${it.skip}")
                                // The switch's skip flag is passed as showRealFaceDialog's
                                // isFromHome argument.
                                showRealFace(it.skip)
                                return@querySwitchByScene
                            }
                        }
                        1 -> {
                            if (!hasRealNameCertify) {
                                Logger.info(TAG, "realIdentifySwitchVerify toCertificationPage ${it.skip}")
                                showRealNameDialog(it.skip)
                                return@querySwitchByScene
                            }
                        }
                        0 -> {
                            if (!hasBindPhone) {
                                Logger.info(TAG, "realIdentifySwitchVerify toBindPhonePage ${it.skip}")
                                showBindPhoneDialog(it.skip, scene)
                                return@querySwitchByScene
                            }
                        }
                        3 -> {
                            if (!hasCompleteProfile) {
                                Logger.info(TAG, "realIdentifySwitchVerify hasCompleteProfile ${it.skip}")
                                showCompleteProfileDialog()
                                return@querySwitchByScene
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports step 2, then posts the dialog to the main thread, so it is built there whatever
     * thread the switch callback used.
     */
    private fun showRealFace(isFromHome: Boolean) {
        reportEvent(scene, 2)
        MainThreadExecutor.instance.runOnMainThread {
            showRealFaceDialog(isFromHome, this@RealIdentifySwitchVerify)
        }
    }

    /**
     * Reports step 1 and offers real-name certification on the top activity. Confirming opens the
     * certification page with the switch's skip flag, and cancelling ends the flow with false;
     * with no activity, nothing is shown.
     */
    private fun showRealNameDialog(skip: Boolean) {
        reportEvent(scene, 1)
        BasicConfig.getInstance()?.getNotDestroyedTopFragmentActivity()?.let {
            CommonDialog
                    .Builder()
                    .setContent(ResourceUtil.getString2(R.string.real_identify_dialog_realname))
                    .setCancelText(ResourceUtil.getString2(R.string.cancel))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            ServiceLocator.getService(ICertificationService::class.java)?.toCertificationPage(it, ICertificationService.CertificationFrom.DEFAULT, skip)
                        }
                    })
                    .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            notifyVerifyComplete(false)
                        }
                    })
                    .build()
                    .showAllowingStateLoss(it, "realName")


        }
    }

    /**
     * Reports step 3. Once the top activity is resumed, it fetches the completeness response and
     * shows its indexTips in a dialog leading to the profile editor; a null response shows
     * nothing.
     */
    private fun showCompleteProfileDialog() {
        reportEvent(scene, 3)
        BasicConfig.getInstance()?.getNotDestroyedTopFragmentActivity()?.let { activity ->
            activity.lifecycleScope.launchWhenResumed {
                val resp = ServiceLocator.getService(IUserService::class.java)?.getProfileCompletenessResp(false)
                resp?.also {
                    CommonDialog
                            .Builder()
                            .setContent(it.indexTips)
                            .setConfirmText(ResourceUtil.getString2(R.string.complete_profile_button))
                            .setCancelText(ResourceUtil.getString2(R.string.cancel))
                            .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                override fun onConfirm() {
                                    ServiceLocator.getService(IPersonalService::class.java)?.gotoProfileEditor(activity)
                                }
                            })
                            .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                                override fun onCancel() {
                                    notifyVerifyComplete(false)
                                }
                            })
                            .build()
                            .showAllowingStateLoss(activity, "completeProfile")
                }
            }

        }
        // Reports false without waiting for the dialog. Because the callback is cleared after its
        // first call, a later cancel in the dialog delivers no second result.
        notifyVerifyComplete(false)
    }

    /**
     * Sends an analytics event with the scene and step as strings; the step numbers follow the
     * switch actions (0 bind phone, 1 real name, 2 face, 3 profile).
     */
    private fun reportEvent(scene: Int, step: Int) {
        ServiceLocator.getService(IWellato::class.java)?.let {
            it.sendEvent("18004", "0001", scene.toString(), step.toString())
        }
    }

    /**
     * The bind prompt is mandatory when the step is not skippable in scene 0. Example:
     * canSkip=false with scene=0 gives hideCancel=true, cancelable=false, requestCode 11 and
     * isFromSettingBind 0; scene=11 with canSkip=false gives hideCancel=false, cancelable=true,
     * requestCode 9 and isFromSettingBind 1.
     */
    private fun showBindPhoneDialog(canSkip: Boolean, scene: Int) {
        // Scene 11 adds extra analytics events on show, confirm and cancel.
        var isOpenRegister = scene == 11
        if (isOpenRegister) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("18004", "0001", "3")
        }
        reportEvent(scene, 0)
        // Dismisses any earlier bind dialog, so the field refers only to the prompt shown now.
        dialog?.dismissAllowingStateLoss()
        dialog = null
        BasicConfig.getInstance()?.getNotDestroyedTopFragmentActivity()?.let {
            Logger.info(TAG, "bindPhone showDialog $canSkip $scene")
            dialog = CommonDialog
                    .Builder()
                    .setContent(ResourceUtil.getString2(R.string.real_identify_dialog_bindphone))
                    .setCancelText(ResourceUtil.getString2(R.string.cancel))
                    .setConfirmText(AppContextHolder.getString(R.string.bind))
                    .setHideCancel(!canSkip && scene == 0)
                    .setCancelable(!(!canSkip && scene == 0))
                    .setConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            if (isOpenRegister) {
                                ServiceLocator.getService(IWellato::class.java)?.sendEvent("510010", "0002", "3", "2")
                            }
                            val s = if (scene == 11) 9 else if (scene == 0) 11 else 0
                            ServiceLocator.getService(IAccountService::class.java)?.oneKeyBind(it, requestCode = s, isFromSettingBind = if (canSkip || scene != 0) 1 else 0, canBack = canSkip) {
                                // A mandatory bind re-shows the prompt whenever oneKeyBind invokes
                                // its callback, rather than leaving the step unresolved.
                                if (scene == 0 && !canSkip) {
                                    showBindPhoneDialog(canSkip, scene)
                                }
                            }
                        }
                    })
                    .setCancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {
                            if (isOpenRegister) {
                                ServiceLocator.getService(IWellato::class.java)?.sendEvent("510010", "0002", "3", "1")
                            }
                            // Cancelling ends the flow with false.
                            notifyVerifyComplete(false)
                        }
                    })
                    .build()
            dialog?.showAllowingStateLoss(it, "bindPhone")

        }
    }

    /**
     * The callback is read only when notifyVerifyComplete's main-thread coroutine runs, and is
     * cleared after one call, so it must be set before the flow completes.
     */
    override fun setVerifyCompleteCallback(function: ((Boolean) -> Unit)?) {
        verifyCompleteCallback = function
    }

}
