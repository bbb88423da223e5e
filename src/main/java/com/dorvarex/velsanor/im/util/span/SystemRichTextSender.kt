package com.dorvarex.velsanor.im.util.span

import com.dorvarex.velsanor.commonresource.util.OssResources
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.getStringById
import com.dorvarex.velsanor.framework.util.getStringWithArgs
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.SystemMsgConfig
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import java.net.URLDecoder

object SystemRichTextSender {
    @JvmField
    val continueOpenIconUrl: String = OssResources.continue_open
    @JvmField
    val inviteOpenIconUrl: String = OssResources.invite_open
    @JvmField
    val inviteIconUrl: String = OssResources.invite
    @JvmField
    val callVideoIconUrl: String = OssResources.call_video
    @JvmField
    val vipExpireIconUrl: String = OssResources.vip_expire
    @JvmField
    val openVipIconUrl: String = OssResources.open_vip
    @JvmField
    val checkIconUrl: String = OssResources.check
    @JvmField
    val buttonBgUrl: String = OssResources.btn_bg

    // Names of six or more characters are cut to their first six followed by "..."
    private fun truncateName(rawName: String): String {
        // Exactly six characters also counts, so "abcdef" becomes "abcdef..." while "abcde" is
        // returned unchanged.
        val name = if (rawName.length >= 6) {
            rawName.substring(0, 6) + "..."
        } else {
            rawName
        }
        return name
    }

    // Appends a line break unless the text is empty or already ends with one
    private fun ensureTrailingNewline(text: String): String {
        val result = StringBuilder()
        result.append(text)
        // The emptiness check comes first so an empty string never reaches the index lookup at
        // length - 1; empty text stays empty.
        if (result.isNotEmpty() && result[result.length - 1] != '\n') {
            result.append('\n')
        }
        return result.toString()
    }

    fun buildWithdrawPrivilegeTip(): String {
        // Each template is a raw string, so the "\n" after the text is the two characters
        // backslash and n, not a line break. Templates that call ensureTrailingNewline get a real
        // '\n' instead. trimIndent drops the blank first and last lines, so the XML declaration
        // starts the returned string.
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${getStringById(R.string.used_the_privilege_of_withdrawing)}\n</text>
<action url="velsanor://vipDialog?type=1&amp;showIndexName=vip_msg_withdraw&amp;from=11">
<icon url="$openVipIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="190" height="32" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.text_become_vip)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/> 
</action>
</content>
</richtext>
""".trimIndent()
    }

    /**
     * type is inserted unchanged into the vipDialog link; the from value here is 13, against 11,
     * 12 and 9 in the other vipDialog tips.
     */
    fun buildVipRenewalTip(type: Int): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${getStringById(R.string.your_membership_privilege_has_expired_)}\n</text>
<action url="velsanor://vipDialog?type=${type}&amp;from=13">
<icon url="$vipExpireIconUrl" align="center" paddingtop="8dp" paddingleft="12dp" width="190" height="32" 
supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
 paddingtop="8dp" paddingleft="12dp" width="190" height="32" text="${ResourceUtil.getString(R.string.membership_renewal)}" allradius="50dp" size="14dp" bgColor="#8D65FF" color="#ffffff" align="center" 
        typeface="poppins-bold"/>  
</action>
</content>
</richtext>            
""".trimIndent()
    }

    /**
     * expireDataString is passed as the format argument of the expiry text. Apart from that text
     * and from=12, this matches buildVipRenewalTip.
     */
    fun buildVipExpiredTip(expireDataString: String, type: Int): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${getStringWithArgs(R.string.your_membership_privilege_has_expired, expireDataString)}\n
</text>
<action url="velsanor://vipDialog?type=${type}&amp;from=12">
<icon url="$vipExpireIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="190" height="32" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.membership_renewal)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/>  
</action>
</content>
</richtext>            
""".trimIndent()
    }

    fun  buildSignUpVipTip(): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${getStringById(R.string.sign_up_as_a_member)}\n</text>
<action url="velsanor://vipDialog?type=1&amp;showIndexName=vip_msg_read&amp;from=9">
<icon url="$openVipIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="190" height="32" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.text_become_vip)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/> 
</action>
</content>
</richtext>            
""".trimIndent()
    }

    fun buildFreeVideoCallTip(): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${getStringById(R.string.you_got_a_free_video_call_coupon)}\n</text>
<action url="RichEvent://callVideo/">
<icon url="$callVideoIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="190" height="32" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.call_video)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/>  
</action>
</content>
</richtext>            
""".trimIndent()
    }

    fun buildFlippedChatExpireTip(name: String): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${ensureTrailingNewline(getStringWithArgs(R.string.im_message_flipped_chat_expire, name))}</text>
<action url="RichEvent://flippedChat/">
<icon url="$continueOpenIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="190" 
height="32" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.continue_to_open)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/>          
</action>
</content>
</richtext>            
""".trimIndent()
    }

    /**
     * gold and extraGold fill the two format arguments of the invite text, in that order; 1000 and
     * 10000 give the sample sent below.
     */
    fun buildIntimateInviteTip(gold: Int, extraGold: Int): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${ensureTrailingNewline(BasicConfig.getAppContext().getString(R.string.im_intimate_invite_tips, gold, extraGold))}</text>
<action url="RichEvent://inviteFlippedChatTip/">
<icon url="$inviteIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="190" height="32" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.im_intimate_chat_invite)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/>  
</action>
</content>
</richtext>      
""".trimIndent()
    }

    /**
     * Unlike buildFlippedChatExpireTip, this one shortens the name first, so "abcdefgh" appears as
     * "abcdef...".
     */
    fun buildFlippedChatInviteExpireTip(name: String): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${getStringWithArgs(R.string.im_message_flipped_chat_expire_invite, truncateName(name))}\n</text> 
<action url="RichEvent://inviteFlippedChat/">
<icon url="$inviteOpenIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="190" height="32" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.invite_to_open)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/>   
</action>
</content>
</richtext>            
""".trimIndent()
    }

    fun buildSweetKissLevelTip(level:String): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${getStringWithArgs(R.string.sweet_kiss_level_system_tips, level)}\n</text>
<action url="RichEvent://sweetKissCheck/">
<icon url="$checkIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="76" height="25" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.view_now)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/> 
</action>
</content>
</richtext>            
""".trimIndent()
    }

    fun buildSweetKissSuccessTip(time:Long): String {
        return """
<?xml version="1.0" encoding="UTF-8"?>
<richtext>
<content>
<text size="13" color="#999999">
${ensureTrailingNewline(BasicConfig.getAppContext().getString(R.string.sweet_kiss_success_tips, time))}</text>
<action url="RichEvent://sweetKissCheckUpGrade/">
<icon url="$checkIconUrl" align="center" paddingtop="8dp" paddingBottom="2dp" width="76" height="25" supportIcon2Button="true"/>
<button bgUrl="$buttonBgUrl"
paddingtop="8dp" paddingBottom="2dp" width="190" height="32" text="${ResourceUtil.getString(R.string.view_now)}" 
size="14dp" color="#ffffff" align="center" typeface="poppins-bold"/> 
</action>
</content>
</richtext>            
""".trimIndent()
    }


    // Sends one sample of each tip, plus the configured first-send tip, to a fixed account
    fun sendTipMessages() {

        val msg = Msg(3307858091L)
        msg.systemMsgInfo = SystemMsgInfo(richTextContent = buildFlippedChatExpireTip("踩踩"))
        IMDataRepository.sendMsg(msg)


        val msg1 = Msg(3307858091L)
        msg1.systemMsgInfo = SystemMsgInfo(richTextContent = buildFlippedChatInviteExpireTip("踩踩"))
        IMDataRepository.sendMsg(msg1)

        val msg2 = Msg(3307858091L)
        msg2.systemMsgInfo = SystemMsgInfo(richTextContent = buildIntimateInviteTip(1000, 10000))
        IMDataRepository.sendMsg(msg2)


        val msg3 = Msg(3307858091L)
        msg3.systemMsgInfo = SystemMsgInfo(richTextContent = buildFreeVideoCallTip())
        IMDataRepository.sendMsg(msg3)

        val msg4 = Msg(3307858091L)
        msg4.systemMsgInfo = SystemMsgInfo(richTextContent = buildSweetKissLevelTip("【L3盛情亲的】"))
        IMDataRepository.sendMsg(msg4)

        val msg5 = Msg(3307858091L)
        msg5.systemMsgInfo = SystemMsgInfo(richTextContent = buildSweetKissSuccessTip(10))
        IMDataRepository.sendMsg(msg5)


        val msg6 = Msg(3307858091L)
        msg6.systemMsgInfo = SystemMsgInfo(richTextContent = buildVipRenewalTip(0))
        IMDataRepository.sendMsg(msg6)

        // When no config object comes back for this key, the let block is skipped and only the
        // seven fixed samples are sent.
        val configVip = AppConfigV2.getObject(AppConfigKey.IM_FIRST_SEND_TIPS, SystemMsgConfig::class.java)
        configVip?.let {
            // The configured rich text is expected to be URL-encoded. The single-argument decode
            // uses the platform default charset and turns '+' into a space, so a literal plus must
            // be encoded as %2B.
            val str = URLDecoder.decode(it.richText)
            val msgObj = Msg(3307858091L)
            msgObj.systemMsgInfo = SystemMsgInfo(richTextContent = str)
            IMDataRepository.sendMsg(msgObj)
        }

    }
}
