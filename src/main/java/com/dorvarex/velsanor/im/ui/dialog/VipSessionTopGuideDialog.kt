/*
 * Shows a guide popup with the other user's avatar, the current user's avatar and a formatted
 * intimacy value, plus a button that passes true to a caller-supplied callback. The caller must
 * hand over the data with setGuideInfo, and may attach the callback with withCallback, before the
 * view is created, because onViewCreated reads both then. Without guide info the dialog closes
 * itself as soon as its view exists. The close icon and the open button both dismiss with state
 * loss allowed.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvarex.velsanor.commonresource.dialog.setOnClick
import com.dorvarex.velsanor.commonresource.util.MoneyUtil
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.impl.VipGuideRepository
import com.dorvarex.velsanor.profile.api.IUserService
import kotlinx.android.synthetic.main.dialog_vip_session_top_guide.*
import log.Logger
import app.vip2.isCurrentUserMale
import service.ServiceLocator

class VipSessionTopGuideDialog : BaseDialog() {
    /**
     * Serves as both the log tag and the value returned by getDialogTag.
     */
    private val TAG = "VipSessionTopGuideDialog"
    private var guideInfo: VipGuideRepository.VipSessionTopGuideInfo? = null
    /**
     * Only ever invoked with true, from the open button; closing through the icon never calls it,
     * so the caller hears nothing on a plain close.
     */
    private var callback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, com.dorvarex.velsanor.commonresource.R.style.Common_Dialog_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart so the 300dp width and wrap-content height apply to the dialog's window.
        // Turning off both cancel paths leaves the icon and the button as the user's only ways
        // out.
        dialog?.window?.setLayout(ScreenUtils.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.info(TAG, "onViewCreated $guideInfo")
        // guideInfo is a plain field and is not saved to the Bundle, so a dialog recreated by the
        // system arrives here with null and closes itself instead of showing empty content.
        if (guideInfo == null) {
            dismissAllowingStateLoss()
            return
        }
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("58003", "0001")
        close_icon?.let {
            it.setOnClick {
                dismissAllowingStateLoss()
            }
        }

        tv_open_vip?.let {
            it.setOnClick {
                ServiceLocator.getService(IWellato::class.java)?.sendEvent("58003", "0002")
                callback?.invoke(true)
                dismissAllowingStateLoss()
            }
        }

        content_text?.let {
            // The prompt text depends on isCurrentUserMale: it picks the female variant of the
            // string whenever that check returns false.
            it.text = getString(if (isCurrentUserMale()) com.dorvarex.velsanor.framework.R.string.chat_vip_session_top_guide else com.dorvarex.velsanor.framework.R.string.chat_vip_session_top_guide_female)
        }

        guideInfo?.let { info ->
            val targetAvatarUrl = info.targetAvatarUrl
            // A null or empty URL leaves the avatar view as the layout sets it up, rather than
            // clearing it.
            if (!targetAvatarUrl.isNullOrEmpty()) {
                civ_target?.apply {
                    updateAvatarUrl(targetAvatarUrl)
                }
            }
        }

        // The current user's avatar is filled in only when both the user service and its current
        // user info are available.
        ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.let { self ->
            civ_self?.apply {
                updateAvatarUrl(self.avatarUrl)
            }
        }

        guideInfo?.let { guideInfo->
            val intimacyValue = guideInfo.intimacyValue
            tv_intimacy_value?.let {
                it.visibility = View.VISIBLE
            }
            tv_intimacy_value?.apply {
                // The raw intimacy value goes through MoneyUtil.formatAmount first, and the result
                // is then substituted into the resource format string.
                text = String.format(ResourceUtil.getString(com.dorvarex.velsanor.framework.R.string.chat_intimate_item_value), MoneyUtil.formatAmount(intimacyValue))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_vip_session_top_guide, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must be called before the view is created; a null value here makes the dialog close itself
     * on display.
     */
    fun setGuideInfo(guideInfo: VipGuideRepository.VipSessionTopGuideInfo?) {
        this.guideInfo = guideInfo
    }

    /**
     * Returns this so the caller can chain the call while building the dialog.
     */
    fun withCallback(callback: ((Boolean) -> Unit)?) : VipSessionTopGuideDialog {
        this.callback = callback
        return this
    }

    override fun getDialogTag(): String {
        return TAG
    }
}
