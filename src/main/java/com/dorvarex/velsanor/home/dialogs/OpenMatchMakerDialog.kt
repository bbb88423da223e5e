/*
 * Shows a small dialog whose title, body and button text come from the MATCH_MAKER_SETTING_TIPS
 * app config. When the view is created, it fills the text views from that config, records in a
 * per-user key-value store that the notice was shown, and sends a show event that carries the
 * caller's "source" argument. The confirm button opens the config's URL through IUriService. Both
 * buttons report a click event and then dismiss the dialog.
 */
package com.dorvarex.velsanor.home.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.auth.AccountManager
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.im.config.MatchMakerSettingTipsConfig
import com.dorvarex.velsanor.schemalaunch.IUriService
import service.ServiceLocator

@Suppress("LocalVariableName")
class OpenMatchMakerDialog : BaseDialog() {

    override fun getDialogTag(): String {
        return "OpenFateRecommendDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the no-title
        // LoadingDialog theme applies to it.
        setStyle(STYLE_NO_TITLE, com.yy.simpleui.R.style.LoadingDialog)
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is built, so it is sized here to wrap its content
        // rather than keep the theme's size.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.im_open_fate_recommend_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = this
        val config = AppConfigV2.getObject(
            AppConfigKey.MATCH_MAKER_SETTING_TIPS,
            MatchMakerSettingTipsConfig::class.java
        )
        view.apply {
            // When the config is absent, the texts keep their layout defaults and no click
            // listeners are attached, so the dialog can then only be closed by back press or an
            // outside touch.
            config?.let { mmstc ->
                view.findViewById<TypeCompatTextView>(R.id.tv_title).setText(mmstc.openMatchMakerDialogTitle)
                view.findViewById<TypeCompatTextView>(R.id.tv_content).setText(mmstc.openMatchMakerDialogContent)
                view.findViewById<TypeCompatTextView>(R.id.tv_confirm).apply {
                    text = mmstc.openMatchMakerDialogBtn
                    setOnClickListener {
                        onOpenClick(mmstc, dialog, it)
                    }
                }
                view.findViewById<TypeCompatTextView>(R.id.tv_cancel).setOnClickListener {
                    onCancelClick(dialog, it)
                }
            }

            // This runs even when the config is null. The store name includes the logged-in user
            // id, so user 42 writes to im_match_maker_42.
            MMKVFetcher.getProxy("im_match_maker_${AccountManager.getLoggedInUserId()}", 0)?.putBoolean("openMatchMakerNoticeDialogShow", true)

            // A missing arguments bundle and a missing "source" key both fall back to "1".
            val showFrom = arguments?.getString("source", "1") ?: "1"
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("11009", "1001", showFrom)
        }
    }

    private fun onCancelClick(dialog: OpenMatchMakerDialog, it: View) {
        dialog.reportClick("2")
        dialog.dismiss()
    }

    /**
     * The configured URL is handled first, then click value "1" is reported and the dialog is
     * dismissed. The cancel path reports "2" instead.
     */
    private fun onOpenClick(mmstc: MatchMakerSettingTipsConfig, dialog: OpenMatchMakerDialog, it: View) {
        ServiceLocator.getService(IUriService::class.java)?.handlerUriWithParam(mmstc.openMatchMakerDialogBtnUrl)
        dialog.reportClick("1")
        dialog.dismiss()
    }

    /**
     * Sends the click event with eventId as its value. Both button handlers route through it.
     */
    fun reportClick(eventId: String) {
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("11009", "2002", eventId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
