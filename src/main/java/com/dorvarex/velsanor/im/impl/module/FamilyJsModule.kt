/*
 * Exposes native actions to H5 pages under the module name lorraNex. invoke parses the params
 * string as JSON once, then dispatches on the method name to group navigation, URI handling, event
 * dispatch through SlyBridge, or sending a family box IM message. Most branches look up their
 * service through AxisService and do nothing when that service or the needed activity is absent.
 * Only the member selection branch reports back to the page, later and through the callback.
 * invoke itself returns the same fixed JSON string for every method name, including unknown ones.
 */
package com.dorvarex.velsanor.im.impl.module

import action.FamilyOpenInputBoard
import action.OpenGiveGiftDialog
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.ResultReceiver
import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.framework.kt.orElse
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.dorvarex.velsanor.framework.util.getAppResources
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.webview.api.IJsApiInterceptor
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IJsSupportWebApi
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.api.IGroupNavigationService
import com.yy.spf.proto.nano.SpfImcustom
import org.json.JSONObject
import service.AxisService
import tv.athena.core.sly.SlyBridge

/**
 * Description : 家族房 H5 接口
 *
 */
class FamilyJsModule : IJsApiModule {
    private val moduleName = "lorraNex"
    private val clientJumpMethod = "clientJump"
    private val familyInviteMethod = "familyInvite"
    private val sendFamilyBoxMethod = "sendFamilyBox"
    private val toSendRedPacketMethod = "toSendRedPacket"
    private val selectFamilyMemberMethod = "selectFamilyMember"
    private val openFamilySoftKeyboardMethod = "openFamilySoftKeyboard" //打开键盘
    private val showFamilyGroupGiftDialogMethod = "showFamilyGroupGiftDialog"

    /**
     * Template for the receiver's copy of the box message. Its three %s slots are filled in order
     * with the message text, the encoded group chat URL for the tappable action, and the action
     * text colour as #RRGGBB.
     */
    private val richTextFormatWithAction =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                    "<richtext>\n" +
                    "\t<content>\n" +
                    "\t\t<text size=\"14\" color=\"#333333\">%s</text>\n" +
                    "\t\t<action url=\"%s\">\n" +
                    "\t\t\t<text size=\"14\" color=\"%s\"> 送TA </text>\n" +
                    "\t\t</action>\n" +
                    "\t</content>\n" +
                    "</richtext>"

    /**
     * The sender's copy has only the text slot and no action, so the sender sees no tappable link.
     */
    private val richTextFormat = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "<richtext>\n" +
            "\t<content>\n" +
            "\t\t<text size=\"14\" color=\"#333333\">%s</text>\n" +
            "\t</content>\n" +
            "</richtext>"


    @SuppressLint("DefaultLocale")
    override fun invoke(
        methodName: String?,
        params: String?,
        callback: IJsApiModule.IJSCallback?,
        helper: IJsSupportWebApi?
    ): String {
        // Null or malformed params leave json null instead of throwing. Each branch then falls
        // back to empty strings, zero or an empty list, and sendFamilyBox does nothing.
        val json = kotlin.runCatching { JSONObject(params) }.getOrNull()
        when (methodName) {
            familyInviteMethod -> {

                BasicConfig.notDestroyedTopActivity?.let { act ->
                    AxisService.getService(IGroupNavigationService::class.java)?.gotoInviteActivity(act)
                }
            }
            sendFamilyBoxMethod -> {
                json?.let { json ->
                    val uid = json.optLong("uid")
                    val groupId = json.optString("groupId")
                    val currentGroupId = AxisService.getService(IGroupChatConfigureService::class.java)?.groupId.orEmpty()
                    // The groupId supplied by the page is combined through orElse with the group
                    // id of the currently configured group chat.
                    sendFamilyBoxMessage(uid, groupId.orElse(currentGroupId))
                }
            }
            toSendRedPacketMethod -> {
                BasicConfig.notDestroyedTopFragmentActivity?.let { act ->
                    val service = AxisService.getService(IGroupNavigationService::class.java)
                    service?.run {
                        toSendRedPackets(act)
                    }
                }
            }
            clientJumpMethod -> {
                // A missing action key yields an empty link, which is still handed to the URI
                // service.
                val link = json?.optString("action").orEmpty()
                AxisService.getService(IUriService::class.java)?.run {
                    handlerUriWithParam(link)
                }
            }
            selectFamilyMemberMethod -> {
                BasicConfig.topActivity?.let { act ->
                    val title = json?.optString("title").orEmpty()
                    // Builds the preselected uid list element by element. For example, uids [12,
                    // 34] becomes [12, 34], and an absent array gives an empty list.
                    val selected = json?.optJSONArray("uids")?.let { jsonUids ->
                        ArrayList<Long>().apply {
                            repeat(jsonUids.length()) { idx ->
                                add(jsonUids.getLong(idx))
                            }
                        }
                    } ?: arrayListOf()
                    // The handler on the main looper makes onReceiveResult run on the main thread,
                    // where the page callback is invoked.
                    val receiver = object : ResultReceiver(Handler(Looper.getMainLooper())) {
                        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                            // The chooser's result is read under the key selected, serialised to
                            // JSON and wrapped in single quotes before it is passed to the page
                            // callback.
                            val resultList = resultData?.getParcelableArrayList<Parcelable>("selected")
                            val result = JsonUtil2.toJson(resultList)
                            callback?.invokeCallback("'$result'")
                        }
                    }
                    AxisService.getService(IGroupNavigationService::class.java)?.toChoiceUserActivity(
                        fromActivity = act,
                        titleStr = title,
                        nickname = "",
                        isFamilyGroup = true,
                        preSelectedList = selected,
                        selectedOne = false,
                        resultReceiver = Bundle().apply {
                            // ResultReceiver is Parcelable, which lets it travel to the chooser
                            // screen inside the Bundle. selectedOne is false, so several members
                            // can come back.
                            putParcelable("resultReceiver", receiver)
                        }
                    )
                }
            }
            openFamilySoftKeyboardMethod -> {
                SlyBridge.dispatch(FamilyOpenInputBoard())
            }
            showFamilyGroupGiftDialogMethod -> {
                // When there is no json or no giftId, the dialog opens with giftId 0.
                SlyBridge.dispatch(OpenGiveGiftDialog(toSelf = true, giftId = json?.optInt("giftId") ?: 0))
            }
        }
        // The same fixed reply is returned whatever the method name and whatever each branch did.
        return "{ \"code\": -1,   \"msg\": \"\",\"data\": \"\"}"
    }

    @SuppressLint("DefaultLocale")
    fun sendFamilyBoxMessage(uid: Long, groupId: String) {
        val text = "快来家族送我钥匙，助我开宝箱吧！"
        val url = "velsanor://gotoGroupChat?groupId=$groupId"
        // Encoding escapes characters such as colon, slash, question mark and equals, so the whole
        // deep link is carried as one value inside the action url attribute.
        val ecodeUrl = Uri.encode(url)
        val color = getAppResources().getColor(R.color.bg_xunni_0_ff5746)
        // Masking drops the alpha byte. A colour int 0x80123456 becomes 0x123456 and formats as
        // #123456, always six uppercase hex digits.
        val hexString = String.format("#%06X", 0xFFFFFF and color)
        val richTextContentReceive = String.format(richTextFormatWithAction, text, ecodeUrl, hexString)
        val richTextContentSend = String.format(richTextFormat, text)
        // The plain text and the rich text for both sides are set before the message is sent to
        // uid. Nothing is sent if IIMChatService is absent.
        val msg = SpfImcustom.FamilyGroupBox()
        msg.boxShowSend = text
        msg.boxShowReceive = text
        msg.boxRichTextContentSend = richTextContentSend
        msg.boxRichTextContentReceive = richTextContentReceive
        AxisService.getService(IIMChatService::class.java)?.sendFamilyBoxMsg(uid, msg)
    }

    /**
     * There is no interceptor. release has nothing to free because the module holds only constant
     * strings.
     */
    override fun interceptor(): IJsApiInterceptor? = null

    override fun moduleName(): String = moduleName

    override fun release() {}
}
