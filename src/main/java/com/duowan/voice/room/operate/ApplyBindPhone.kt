/*
 * Receives the bind-phone success message over Sly and hands it to the owning OpApplyLink, then
 * registers itself with Sly again.
 */
package com.duowan.voice.room.operate

import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

class ApplyBindPhone constructor(val link: OpApplyLink) {

    @MessageBinding
    fun onBindPhoneSuccessEvent(event: BindPhoneSuccessEvent) {
        link.onBindPhoneSuccess(event)
        register()
    }

    /**
     * 用来收发 涉及电话的登陆前置条件
     * [link] 上麦流程的前置条件
     */
    fun register() {
        Sly.register(this)
    }

    fun unregister() {
        Sly.unregister(this)
    }
}
