/*
 * Binds system-notice rows in the chat list, showing either rich text with clickable links or
 * plain spannable text in one shared row layout. The bind step picks the text view, resets its
 * state, renders the content, and sends exposure events for each link host found in the content. A
 * rich-text link tap can go two ways. In a FragmentActivity, the tap runs through the chat view
 * model's follow check, then the URI service handles it and reportUrlClick sends click events. In
 * any other context, the tap host is matched against known hosts and only an event is sent.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.net.Uri
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.dpToPx
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.SweetKissConfig
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ChatBusinessViewModel
import com.dorvarex.velsanor.im.util.span.SpanHelper
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.schemalaunch.SystemMsgTipsBean
import com.dorvarex.velsanor.schemalaunch.UriParam
import app.log2.Log2
import service.AxisService
import java.net.URLDecoder

/**
 * Holder for system-message rows; the row root is hidden whenever no text is resolved for the
 * message.
 */
class SystemMsgHolder : SimpleItemHolder<MsgWithUser>() {
    override fun layoutId(): Int {
        return R.layout.im_row_system_tips
    }

    override fun itemType(): Int {
        // The view type is the enum ordinal, so reordering MsgType changes the type id this holder
        // is registered under.
        return MsgType.SYSTEM_MSG.ordinal
    }

    /**
     * Holders are recycled, so every visual property set here (visibility, text, background) is
     * set again on each bind rather than only when it differs.
     */
    override fun bindItem2(item: ItemHelper, data: MsgWithUser, payload: List<Any>?) {
        // isTrue collapses the nullable chain, so a missing systemMsgInfo or a null or empty
        // richTextContent all count as plain text.
        val isRichTextContent = data.msg.systemMsgInfo?.richTextContent?.isNotEmpty().isTrue()
        val flTips = item.getView<FrameLayout>(R.id.fl_tips)
        val tvTips = item.getView<TypeCompatTextView>(R.id.tvTips)
        // Exactly one of tvTips and tvTipsNormal is visible, and tvContent below is always the
        // visible one.
        tvTips?.isVisible = isRichTextContent
        val tvTipsNormal = item.getView<TypeCompatTextView>(R.id.tvTipsNormal)
        tvTipsNormal?.isVisible = isRichTextContent.not()

        val tvContent: TextView =
            item.getView<TypeCompatTextView>(if (isRichTextContent) R.id.tvTips else R.id.tvTipsNormal)
        // Text and selectability are cleared before rendering so a recycled row never shows the
        // previous message's text.
        tvContent.setTextIsSelectable(false)
        tvContent.text = ""

        // Stays empty when systemMsgInfo is null, which later hides the whole row at the
        // visibility check.
        var content: String = ""
        // The default background is restored on every bind because the icon background below is
        // only applied conditionally.
        flTips.setBackgroundResource(R.drawable.im_row_bg_text_system_tips)

        data.msg.systemMsgInfo?.let {
            if (it.richTextContent?.isNotEmpty() == true) {
                content = it.richTextContent ?: ""
                // Every occurrence of the prefix is rewritten before rendering, and the rewritten
                // string is also the one matched against hosts, logged and passed to click
                // handling.
                content = content.replace("RichEvent:", "funmet:")
                Log2.info("SystemMsgHolder", "content-1 $content")
                val uriCommonSettingHost =
                    AxisService.serviceLookup.getService(IUriService::class.java)?.commonSettingHost
                        ?: ""
                val uriCommonSettingPath =
                    AxisService.serviceLookup.getService(IUriService::class.java)?.commonSettingPath
                        ?: ""
                // The common-setting and system-tips checks each need both the host and the path
                // to appear somewhere in the content, not necessarily together as one URI.
                val isCommonSetting =
                    content.contains(uriCommonSettingHost) && content.contains(uriCommonSettingPath)
                val uriSystemMsgTipsHost =
                    AxisService.serviceLookup.getService(IUriService::class.java)
                        ?.systemMsgDialogTipsHost ?: ""
                val uriSystemMsgTipsPath =
                    AxisService.serviceLookup.getService(IUriService::class.java)
                        ?.systemMsgDialogTipsPath ?: ""
                val isSystemMsgTips =
                    content.contains(uriSystemMsgTipsHost) && content.contains(uriSystemMsgTipsPath)
                // For example, content with an "<icon" tag and no setting or tips URI gets the
                // icon background; the same tag alongside a system-tips host and path keeps the
                // default background.
                if (content.contains("<icon") && !isCommonSetting && !isSystemMsgTips) {
                    flTips.setBackgroundResource(R.drawable.im_row_bg_icon_system_tips)
                }
                // Title and content are read now so the click lambda carries them into
                // SystemMsgTipsBean.
                val tipsTitle = it.tipsTitle
                val tipsContent = it.tipsContent
                // Renders the rewritten content into tvContent with a width of 260dp; the trailing
                // lambda runs per link tap with the tapped url.
                AxisService.serviceLookup.getService(IRichTextService::class.java)?.showRichText(
                    item.context,
                    tvContent, content, dpToPx(260)
                ) { url ->
                    Log2.info("SystemMsgHolder", "click content:$content url:$url")
                    data.msg?.let { msg ->
                        if (item.context is FragmentActivity) {
                            // The view model is scoped to the hosting activity, so the chat
                            // screen's instance is reused. The URI is handled only inside the
                            // block passed to checkFollowAndInvoke.
                            ViewModelProvider(item.context).get(ChatBusinessViewModel::class.java)
                                .checkFollowAndInvoke(item.context, true) {
                                    AxisService.serviceLookup.getService(IUriService::class.java)
                                        ?.handlerUri(
                                            url,
                                            UriParam(
                                                msg.uuid,
                                                content,
                                                systemMsgTipsBean = SystemMsgTipsBean(tipsTitle, tipsContent)
                                            )
                                        )
                                }
                            // reportUrlClick is called right after checkFollowAndInvoke, outside
                            // its block, so click events are sent on this path no matter what the
                            // follow check decides.
                            reportUrlClick(url, content)
                            return@showRichText
                        }
                    }
                    // This path runs only when the context is not a FragmentActivity; a null or
                    // empty url, or the literal string "null", sends nothing.
                    if (url.isNullOrEmpty() || url == "null") {
                        return@showRichText
                    }
                    val host = Uri.parse(url)?.host
                    // Each branch compares the parsed host with a URI-service property, and the
                    // first equal one sends a single event. The two sweet-kiss branches also
                    // attach the peer's uid as text.
                    when (host) {
                        AxisService.serviceLookup.getService(IUriService::class.java)?.videoChatCallHost -> {
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("52002", "0001")
                        }
                        AxisService.serviceLookup.getService(IUriService::class.java)?.showChargeDialogHost -> {
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("52002", "0002")
                        }
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imSweetKissMsgClickHost -> {
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("54001", "0009", data.user?.uid.toString())
                        }
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imSweetKissUpGradeMsgClickHost -> {
                            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("54001", "0010", data.user?.uid.toString())
                        }
                        AxisService.serviceLookup.getService(IUriService::class.java)?.sendUserCallbackMsgHost -> {

                        }
                    }
                }
                // Exposure events fire on every bind, including rebinds while scrolling. Each
                // check is independent, so content that contains several hosts sends several
                // events.
                if (!content.isNullOrBlank()) {
                    val uriImFlippedChatHost =
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imFlippedChatHost
                            ?: ""
                    if (content.contains(uriImFlippedChatHost)) {
                        AxisService.serviceLookup.getService(IWellato::class.java)
                            ?.sendEvent("54002", "0001", "1")
                    }

                    val uriImInviteFlippedChatHost =
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imInviteFlippedChatHost
                            ?: ""
                    if (content.contains(uriImInviteFlippedChatHost)) {
                        AxisService.serviceLookup.getService(IWellato::class.java)
                            ?.sendEvent("54002", "0001", "2")
                    }
                    val uriImInviteFlippedChatUpHost =
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imInviteFlippedChatUpHost
                            ?: ""
                    if (content.contains(uriImInviteFlippedChatUpHost)) {
                        AxisService.serviceLookup.getService(IWellato::class.java)
                            ?.sendEvent("54002", "0002")
                    }
                    val uriImCallVideoHost =
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imCallVideoHost
                            ?: ""
                    if (content.contains(uriImCallVideoHost)) {
                        AxisService.serviceLookup.getService(IWellato::class.java)
                            ?.sendEvent("54002", "0003")
                    }
                    val uriImSweetKissMsgClickHost =
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imSweetKissMsgClickHost
                            ?: ""
                    if (content.contains(uriImSweetKissMsgClickHost)) {
                        AxisService.serviceLookup.getService(IWellato::class.java)
                            ?.sendEvent("54002", "0004")
                    }
                    val uriImSweetKissUpGradeMsgClickHost =
                        AxisService.serviceLookup.getService(IUriService::class.java)?.imSweetKissUpGradeMsgClickHost
                            ?: ""
                    if (content.contains(uriImSweetKissUpGradeMsgClickHost)) {
                        AxisService.serviceLookup.getService(IWellato::class.java)
                            ?.sendEvent("54002", "0005")
                    }

                    val uriSendUserCallbackMsgHost =
                        AxisService.serviceLookup.getService(IUriService::class.java)?.sendUserCallbackMsgHost
                            ?: ""
                    if (content.contains(uriSendUserCallbackMsgHost)) {
                        // Gender is "1" when the user service reports a male user and "2"
                        // otherwise, including when the service is unavailable.
                        val gender =
                            if (AxisService.serviceLookup.getService(IUserService::class.java)?.currentIsMale() == true
                            ) {
                                "1"
                            } else {
                                "2"
                            }
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("517002", "0003", gender)
                    }

                    // Reads the sweet-kiss URL from app config. When the config or its url field
                    // is absent, the check is skipped.
                    val sweetKissConfig =
                        AppConfigV2.getObject(AppConfigKey.SWEET_KISS_CONFIG, SweetKissConfig::class.java)?.sweetKissUrl
                    if (sweetKissConfig != null) {
                        try {
                            // The content is percent-decoded before matching, so an encoded
                            // sweet-kiss URL inside a rich-text link still matches. Malformed
                            // escapes throw and are caught below.
                            val url = URLDecoder.decode(content)
                            if (url!= null && url.contains(sweetKissConfig)) {
                                val gender = if (AxisService.serviceLookup.getService(IUserService::class.java)?.currentIsMale() == true
                                ) "1" else "2"
                                AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("518018", "1015", gender)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                // Plain system text is turned into a spannable by SpanHelper; no exposure or click
                // events are attached on this path.
                content = it.content
                Log2.info("SystemMsgHolder", "content-2 $content")
                tvContent.text = SpanHelper.createSpannable(content)
            }
        }
        // An empty content string hides llRoot, so the row takes no visible space instead of
        // showing an empty bubble.
        if (TextUtils.isEmpty(content)) {
            item.setViewGone(R.id.llRoot)
        } else {
            item.setViewVisible(R.id.llRoot)
        }
        // Enabled after the text is set on both paths so links in either rich or plain text
        // respond to taps.
        tvContent.enableLinkMovement()
    }

    /**
     * Sends click analytics for a tapped link: a customer-service event, a sweet-kiss event, and
     * one host-specific event for wallet, profile editor or dynamic publish.
     */
    private fun reportUrlClick(url: String?, content: String?) {
        if (url.isNullOrEmpty() || url == "null") {
            return
        }
        // Matches on substring, so any url containing the keFuValue string sends the event.
        val host = AxisService.serviceLookup.getService(IUriService::class.java)?.keFuValue ?: ""
        if (url?.contains(host).isTrue()) {
            AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("514017", "0001", "3")
        }

        val sweetKissConfig =
            AppConfigV2.getObject(AppConfigKey.SWEET_KISS_CONFIG, SweetKissConfig::class.java)?.sweetKissUrl
        if (sweetKissConfig != null) {
            try {
                // This shadows the url parameter; only the decoded message content is matched
                // against the sweet-kiss URL here, not the tapped link.
                val url = URLDecoder.decode(content)
                if (url != null && url.contains(sweetKissConfig)) {
                    val gender = if (AxisService.serviceLookup.getService(IUserService::class.java)?.currentIsMale() == true
                    ) "1" else "2"
                    AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("518018", "2016", gender)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        Uri.parse(url)?.let { uri ->
            val source = uri.getQueryParameter("source") ?: ""
            when (uri.host) {
                AxisService.serviceLookup.getService(IUriService::class.java)?.walletHost -> {
                    if ((source.length > 0).isTrue()) {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("516009", "0001", source, "0")
                    }
                }
                AxisService.serviceLookup.getService(IUriService::class.java)?.profileEditorHost -> {
                    val edit = uri.getQueryParameter("edit") ?: ""
                    val scrollType = uri.getQueryParameter("scrollType") ?: ""
                    // For example, edit and scrollType both absent give "2", any edit value gives
                    // "1", no edit with scrollType "4" gives "3", and no edit with another
                    // scrollType gives "4".
                    val typeVale = if (edit.isEmpty().isTrue() && scrollType.isEmpty().isTrue()) {
                        "2"
                    } else if (edit.isNotEmpty().isTrue()) {
                        "1"
                    } else if (scrollType == "4") {
                        "3"
                    } else {
                        "4"
                    }
                    if ((source.length > 0).isTrue()) {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("516009", "0001", source, typeVale)
                    }
                }
                // Dynamic-publish links report the fixed type value "5" alongside the source.
                AxisService.serviceLookup.getService(IUriService::class.java)?.dynamicPublishHost -> {
                    if ((source.length > 0).isTrue()) {
                        AxisService.serviceLookup.getService(IWellato::class.java)?.sendEvent("516009", "0001", source, "5")
                    }
                }
            }
        }
    }
}
