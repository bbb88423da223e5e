/*
 * Event message carrying a login result after phone binding: credential, uid, account status and
 * optional third-party profile data. Every field is mutable, starts empty or zero, and is filled
 * in after construction.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class LoginBindPhoneSuccessEvent : SlyMessage {
    // 用户令牌
    var credit = ""
    var uid = 0L
    // 帐户状态
    var user_status = 0
    /**
     * Stays null unless a third-party profile is attached.
     */
    var thirdData: ThirdData? = null

    class ThirdData {
        var unionid = ""
        var openid = ""
        var nickname = ""
        var sex = 0
        var avatar = ""

        override fun toString(): String {
            return "ThirdData(unionid='$unionid', openid='$openid', nickname='$nickname', sex=$sex, avatar='$avatar')"
        }
    }

    override fun toString(): String {
        return "LoginBindPhoneSuccessEvent(credit='$credit', uid=$uid, user_status=$user_status, thirdData=$thirdData)"
    }
}
