/*
 * Holds the two home-page jump links saved for a user after login and serialized to JSON by
 * JumpFirstActivityUtil. Because every constructor parameter has a default, it can also be created
 * without arguments.
 */
package com.dorvarex.velsanor.login.jumpfirstactivity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class JumpFirstActivityLinkBean(
    // 注册的link
    var linkRegister: String? = null,
    // 默认link
    var linkDefault: String? = null

) {
    /**
     * Prints both links; JumpFirstActivityUtil logs the bean through this.
     */
    override fun toString(): String {
        return "JumpFirstActivityLinkBean(linkRegister=$linkRegister, linkDefault=$linkDefault)"
    }
}
