/*
 * Handles the confirm tap of a CommonDialog by routing btnUrl through services found by the
 * service lookup. A bind-phone match only sends a tracking event and lets routing continue. A kefu
 * match opens feedback with the stored code and stops. Otherwise an empty url stops, a url
 * starting with velsanor goes to the URI service, and any other url opens a JS-capable web view.
 * The constructor values are read only inside onConfirm.
 */
package com.dorvarex.velsanor.im.data.remote

import android.text.TextUtils
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.event.SessionPageSelectEvent
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IWebViewService
import service.AxisService
import tv.athena.core.sly.Sly

/**
 * 弹窗确认按钮点击:
 *  1、btnUrl:
 *     1.1 btnUrl 为绑定手机链接, 则上报打点事件
 *     1.2 btnUrl 为客服链接, 则打开客服反馈
 *     1.3 其它链接, 则直接跳转
 */
class SayHelloErrorConfirmListener(private val btnUrl: String?, private val erorrCodeOrToastId: Int, private val content:String, private val btnText: String):
    CommonDialog.Builder.OnConfirmListener {



    override fun onConfirm() {

        val isBindPhoneUrl = btnUrl?.contains(AxisService.serviceLookup.getService(IUriService::class.java)?.bindPhoneValue ?: "") ?: false

        // There is no return here, so after the event the same url is still checked against the
        // kefu value and can still be opened below.
        if (isBindPhoneUrl) {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("55003", "0001", "1")
        }

        val isKeFuUrl = btnUrl?.contains(AxisService.serviceLookup.getService(IUriService::class.java)?.keFuValue ?: "") ?: false

        if (isKeFuUrl) {
            // Feedback opens only when a live top activity exists, but the method returns in
            // either case, so a kefu url is never opened as a link.
            BasicConfig.getNotDestroyedTopActivity()?.apply {
                val code = erorrCodeOrToastId
                AxisService.serviceLookup.getService(IFeedbackLogService::class.java)?.toKefu(this, errorcode = code)
            }
            return
        }

        // A null or empty url stops here, which is what lets the btnUrl!! calls below run.
        if (TextUtils.isEmpty(btnUrl))
            return

        // velsanor schema地址
        if (btnUrl?.startsWith("velsanor") == true) {
            BasicConfig.getNotDestroyedTopActivity()?.apply {
               // When the current screen is the chat page and either the dialog text or the button
               // text contains the intimate-friend strings, the chat page is closed and
               // SessionPageSelectEvent(1) is posted before the URI itself is handled.
               if(AxisService.serviceLookup.getService(IIMChatService::class.java)?.isChatActivity(this) == true && (content.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend))
                            || btnText.contains(ResourceUtil.getString(R.string.im_error_find_intimate_friend_jump)))) {
                   finish()
                   Sly.post(SessionPageSelectEvent(1))
               }
            }
            // Called whether or not the chat-page branch above ran.
            AxisService.serviceLookup.getService(IUriService::class.java)?.handlerUriWithParam(btnUrl!!)
            return
        }

        // 其它连接跳转
        AxisService.serviceLookup.getService(IWebViewService::class.java)?.apply {
            // The activity passed here is null when no live top activity exists.
            toJSSupportedWebView(
                BasicConfig.getNotDestroyedTopActivity(), btnUrl!!
            )
        }
    }
}
