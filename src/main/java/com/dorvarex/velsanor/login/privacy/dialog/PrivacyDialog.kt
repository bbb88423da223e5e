/*
 * Shows a privacy consent dialog whose title, text, links and buttons depend on `scenes`, and
 * reports the user's choice through `dialogListener`. Cancel sends an event, passes false to the
 * listener and closes. Agree marks consent, syncs with `Auth` and fetches the OAID on an IO
 * coroutine, then picks a path on the main thread. Each path reaches `runAfterPhonePermission`
 * directly or through the shown permission callbacks. That method informs the `IWellato` service,
 * starts an hdid update that posts a `Sly` message when done, then passes true to the listener and
 * dismisses.
 */
package com.dorvarex.velsanor.login.privacy.dialog

import android.Manifest
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config4.UrlConfig
import app.privacy.PrivacyManager
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContextHolder
import com.dorvarex.velsanor.framework.util.UuidUtils
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.dialog.LegacyBaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IOaid
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import messaging.SlyMessageStub
import service.ServiceLocator
import tv.athena.core.sly.Sly
import tv.athena.util.common.SizeUtils
import app.log2.Log2

/**
 * `scenes` is read while `initView` runs during construction, so setting it later does not rebuild
 * the text. It still affects sizing in `onStart` and the branches inside the click handlers.
 */
class PrivacyDialog(
    context: Context,
    var scenes: IPrivacyService.Scenes = IPrivacyService.Scenes.FIRST
) : LegacyBaseDialog(context, R.style.login_dialog_fullscreen_pop), IDialog {

    /**
     * Holds only one callback; `setDismissListener` replaces it, and it runs after every dismiss,
     * including those started by the buttons.
     */
    private var mDismissListener: Function0<Unit>? = null
    /**
     * Gets false from Cancel and true once `runAfterPhonePermission` has run; the true call comes
     * from a main-thread coroutine, so it arrives after the click handler has returned.
     */
    var dialogListener: IPrivacyService.IDialogClickListener? = null

    init {
        initView()
    }

    /**
     * The base dismiss runs first, so the listener sees an already dismissed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        mDismissListener?.invoke()
    }

    /**
     * Ignores `act` and always reports that the dialog was shown.
     */
    override fun showByManager(act: FragmentActivity): Boolean {
        show()
        return true
    }

    /**
     * Runs on every start: the width is 280dp, the height is 400dp for any scene except SECOND,
     * and SECOND wraps its content. `window!!` throws if the dialog has no window.
     */
    override fun onStart() {
        super.onStart()
        val param = window!!.attributes
        param.width = SizeUtils.dp2px(280f)
        if(scenes != IPrivacyService.Scenes.SECOND)
            param.height = SizeUtils.dp2px(400f)
        else
            param.height = WindowManager.LayoutParams.WRAP_CONTENT
        param.gravity = Gravity.CENTER
        window!!.attributes = param
    }

    fun initView() {
        val mContentView = LayoutInflater.from(context).inflate(R.layout.login_dialog_privacy, null)
        setContentView(mContentView)

        val tvTitle: TextView = mContentView.findViewById(R.id.tv_title)
        val tvContent: TextView = mContentView.findViewById(R.id.tv_content)

        // The same value fills all twelve placeholders of the first-scene text.
        var contentStr = context.getString(
            com.dorvarex.velsanor.framework.R.string.label_privacy_content_format,
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet",
            "funmet"
        )
        var agreeStr = context.getString(com.dorvarex.velsanor.framework.R.string.agree)

        var cancelStr = context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_cancel)
        // SECOND replaces the title, the content (four placeholders) and both button labels; the
        // other scenes keep the defaults.
        if(scenes == IPrivacyService.Scenes.SECOND) {
            tvTitle.setText(com.dorvarex.velsanor.framework.R.string.notice)
            contentStr = context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_content2_format, "funmet", "funmet", "funmet", "funmet")
            agreeStr = context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_second_sure)
            cancelStr = context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_second_cancel)
        }

        // Span indices are found in `contentStr` and applied to `ssb`, which holds the same text,
        // so the positions match.
        val ssb = SpannableStringBuilder(contentStr)
        // SECOND links two documents and every other scene links six; each call depends on its
        // label text appearing inside `contentStr`.
        if(scenes == IPrivacyService.Scenes.SECOND) {
            addLinkSpan(
                    contentStr,
                    context.getString(com.dorvarex.velsanor.framework.R.string.one_key_login_privacy1),
                    ServiceLocator.INSTANCE.findService(IUrlProviderService::class.java)?.userAgreement,
                    ssb
            )
            addLinkSpan(
                    contentStr,
                    context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_name, "funmet"),
                    ServiceLocator.INSTANCE.findService(IUrlProviderService::class.java)?.privacyPolicyUrl,
                    ssb
            )
        } else {
            addLinkSpan(
                    contentStr,
                    context.getString(com.dorvarex.velsanor.framework.R.string.one_key_login_privacy1),
                    ServiceLocator.INSTANCE.findService(IUrlProviderService::class.java)?.userAgreement,
                    ssb
            )
            addLinkSpan(
                    contentStr,
                    context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_name, "funmet"),
                    ServiceLocator.INSTANCE.findService(IUrlProviderService::class.java)?.privacyPolicyUrl,
                    ssb
            )
            addLinkSpan(
                    contentStr,
                    context.getString(com.dorvarex.velsanor.framework.R.string.label_privacy_summary_name, "funmet"),
                    UrlConfig.privacySummaryUrl,
                    ssb
            )
            addLinkSpan(
                contentStr,
                context.getString(com.dorvarex.velsanor.framework.R.string.label_person_collect_name),
                UrlConfig.personCollectUrl,
                ssb
            )
            addLinkSpan(
                contentStr,
                context.getString(com.dorvarex.velsanor.framework.R.string.label_dev_list_name),
                UrlConfig.devListUrl,
                ssb
            )
            addLinkSpan(
                contentStr,
                context.getString(com.dorvarex.velsanor.framework.R.string.label_other_share_list),
                UrlConfig.shareListUrl,
                ssb
            )
        }

        tvContent.text = ssb
        tvContent.enableLinkMovement()

        val tvCancel: TextView = findViewById(R.id.tv_cancel)
        tvCancel.text = cancelStr
        // Cancel passes false to the listener and dismisses; no consent flag is touched.
        tvCancel.setOnClickListener {
            val wellato = ServiceLocator.INSTANCE.findService(IWellato::class.java)
            // The event code depends on the scene; the empty third argument here contrasts with
            // "1" on Agree.
            wellato?.sendEvent(if(scenes == IPrivacyService.Scenes.SECOND) "58052" else "58051", "0002", "")
            dialogListener?.onClick(false)
            dismiss()
        }

        val tvSure: TextView = findViewById(R.id.tv_sure)
        tvSure.text = agreeStr
        tvSure.setOnClick {
            // Consent is recorded before the OAID lookup, so it holds even if that coroutine never
            // finishes.
            PrivacyManager.agreed = true
            Auth.syncPcid("YOUR_APP_ID", DataConfigManager.isAuditStatus())
            // Fetch the OAID in the background, then continue on the main thread
            GlobalScope.launch(Dispatchers.IO) {
                // A missing `IOaid` service yields null, which the check below treats like an
                // empty OAID.
                val oaid = ServiceLocator.INSTANCE.findService(IOaid::class.java)?.getOaidSuspend()
                Log2.info(TAG, "getOaidSuspend oaid:$oaid")
                withContext(Dispatchers.Main) {
                    // A non-empty OAID runs with granted=true. With an empty one, LOGIN first
                    // shows the phone-permission explanation, and other scenes run with
                    // granted=false.
                    if(!TextUtils.isEmpty(oaid))
                        runAfterPhonePermission(true)
                    else {
                        if (scenes == IPrivacyService.Scenes.LOGIN) {
                            showPhonePermissionDialog()
                        } else {
                            runAfterPhonePermission(false)
                        }
                    }
                }
            }
            // Sent as soon as Agree is tapped, before the background OAID work completes.
            ServiceLocator.INSTANCE.findService(IWellato::class.java)?.sendEvent(if(scenes == IPrivacyService.Scenes.SECOND) "58052" else "58051", "0002", "1")
        }

        // Back presses and outside taps cannot close the dialog; only its buttons end it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Logs the hdid and sends the shown event once, at construction, not on each show.
        Log2.info(TAG, "Privacy hdid ${ServiceLocator.INSTANCE.findService(IWellato::class.java)?.getHdid()}")
        ServiceLocator.INSTANCE.findService(IWellato::class.java)?.sendEvent(if(scenes == IPrivacyService.Scenes.SECOND) "58052" else "58051", "0001")
    }

    /**
     * Makes the first occurrence of `linkStr` in `content` clickable, opening `linkUrl` in a web
     * view.
     */
    fun addLinkSpan(
        content: String,
        linkStr: String,
        linkUrl: String?,
        ssb: SpannableStringBuilder
    ) {
        // A null URL adds no span.
        linkUrl?.let {
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    ServiceLocator.INSTANCE.findService(IWebViewService::class.java)?.apply {
                        // Opens the URL with `attachActivity` as host; nothing happens if no
                        // `IWebViewService` is registered.
                        this.toJSSupportedWebView(attachActivity, linkUrl)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Overriding without calling super means the base `ClickableSpan` styling is
                    // not applied (so no underline), and only this colour is set.
                    ds.color = context.resources.getColor(R.color.color_42a4ff)
                }
            }

            // Example: content "Read Terms now" with link "Terms" gives start 5 and end 10, and 14
            // > 10, so the span is set. A label at index 0, one ending at the last character, or
            // one not found (start -1) gets no span.
            val startIndex = content.indexOf(linkStr)
            val endIndex = startIndex + linkStr.length
            if (content.length > endIndex && startIndex > 0) {
                ssb.setSpan(clickableSpan,
                    startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Final step of the agree flow; the caller's `granted` value decides which `IWellato` call is
     * made.
     */
    fun runAfterPhonePermission(granted:Boolean = false) {
        Log2.info(TAG, "runAfterPhonePermission $granted")
        if(granted) {
            // granted=true calls `appRun`, while false only calls `setUserAgreed(true)`; both then
            // update the hdid.
            ServiceLocator.INSTANCE.findService(IWellato::class.java)?.appRun()
        } else {
            ServiceLocator.INSTANCE.findService(IWellato::class.java)?.setUserAgreed(true)
        }
        // `getAppContext()!!` throws if no app context is held. The `Sly` message is posted only
        // when the hdid update invokes its callback.
        ServiceLocator.INSTANCE.findService(IWellato::class.java)?.updateHdid(AppContextHolder.getAppContext()!!) {
            Sly.post(SlyMessageStub())
        }
        // Posted to Main so callers on any thread can use it. The listener and dismiss can run
        // before the hdid update's callback.
        GlobalScope.launch(Dispatchers.Main) {
            dialogListener?.onClick(true)
            dismiss()
        }
    }

    /**
     * A cast failure or any other exception is caught, so every outcome here reaches
     * `runAfterPhonePermission(true)`. Only `hasPermission` also sets `UuidUtils.initialized`.
     */
    fun requestPhonePermission() {
        Log2.info(TAG, "requestPhonePermission")
        try {
            (attachActivity as BaseActivity)
                .requestPermissionsWithCallback(object : BaseActivity.PermissionCallback {
                    override fun hasPermission() {
                        Log2.info(TAG, "requestEachCombined granted true")
                        UuidUtils.initialized = true
                        runAfterPhonePermission(true)
                    }

                    override fun noPermission() {
                        Log2.info(TAG, "requestEachCombined granted false")
                        runAfterPhonePermission(true)
                    }
                }, "android.permission.READ_PHONE_STATE")
        } catch (e: Exception) {
            Log2.info(TAG, "requestEachCombined error:${e.stackTraceToString()}")
            runAfterPhonePermission(true)
        }
    }

    /**
     * The `FragmentActivity` cast sits outside any try, so a host of another type throws here.
     * Only `onOk` goes on to the system permission request; the other callbacks continue straight
     * away.
     */
    fun showPhonePermissionDialog() {
        PermissionDialogUtil.showPermissionLegalDialog(
            attachActivity as FragmentActivity,
            arrayOf(Manifest.permission.READ_PHONE_STATE),
            object : PermissionDialogUtil.LegalCallback {
                override fun onCancel() {
                    Log2.info(TAG, "READ_PHONE_STATE permission onCancel.")
                    runAfterPhonePermission(true)
                }

                override fun onFrequency() {
                    Log2.info(TAG, "READ_PHONE_STATE permission onFrequency.")
                    runAfterPhonePermission(true)
                }

                override fun onGranted() {
                    Log2.info(TAG, "READ_PHONE_STATE permission onGranted.")
                    runAfterPhonePermission(true)
                }

                override fun onOk() {
                    Log2.info(TAG, "READ_PHONE_STATE permission onOk.")
                    requestPhonePermission()
                }
            },
            com.dorvarex.velsanor.framework.R.string.phone_permission_title,
            com.dorvarex.velsanor.framework.R.string.permission_deny_phone_content
        )
    }


    /**
     * This overload has no result to report, unlike the `FragmentActivity` one.
     */
    override fun showByManager(fragment: Fragment) {
        show()
    }

    /**
     * Always allows another dialog to replace this one.
     */
    override fun canReplace(): Boolean {
        return true
    }

    override fun setDismissListener(listener: () -> Unit) {
        mDismissListener = listener
    }

    companion object {
        private const val TAG = "PrivacyDialog"
    }
}
