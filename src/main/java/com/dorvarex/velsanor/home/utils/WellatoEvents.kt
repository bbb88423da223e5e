/*
 * Sends analytics events through the IWellato service, which is looked up on each call, so a
 * missing service drops the event silently. Every event passes an event code and a sub-code
 * string, followed by optional string parameters.
 */
package com.dorvarex.velsanor.home.utils

import service.ServiceLocator
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.util.LoginTypeState
import com.dorvarex.velsanor.profile.api.IUserService

object WellatoEvents {
    fun reportGenderChange(userInfo: VelsanorUser.UserInfo) {
        val serviceLookup = ServiceLocator.AxisService
        // The old gender is read from the stored current user, so this must run before that
        // profile takes the new value, or both reported values will match. With no user service or
        // no user, it falls back to -1. For example, a current gender of 1 and a new gender of 2
        // sends "1" and "2".
        val oldGender = serviceLookup.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
            ?: -1
        serviceLookup.getService(IWellato::class.java)?.sendEvent(
            "20110",
            "0001",
            oldGender.toString(),
            userInfo.gender.toString()
        )
    }

    /**
     * The flag is sent exactly as the caller gives it, and the login client type is converted to a
     * string as the second parameter.
     */
    fun reportRegister(isFromRegister: String) {
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
            "20102",
            "0001",
            isFromRegister,
            LoginTypeState.clientType.toString()
        )
    }

    fun reportEvent20112() {
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("20112", "0001")
    }

    /**
     * Off and on share event 51002 and differ only in the final flag: "0" here and "1" in
     * reportEvent51002On.
     */
    fun reportEvent51002Off() {
        //关闭同性匹配
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
            "51002",
            "0001",
            "0"
        )
    }

    fun reportEvent51001() {
        //开关
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("51001", "0001")
    }

    fun reportEvent58054(uid: String) {
        //发送语音信息
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
            "58054",
            "0001",
            uid
        )
    }

    /**
     * Unlike the other events, this one uses sub-code 0002.
     */
    fun reportEvent51003(uid: String) {
        //查看未匹配对方
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent("51003", "0002", uid)
    }

    fun reportEvent51002On() {
        //开启匹时同性匹配
        ServiceLocator.AxisService.getService(IWellato::class.java)?.sendEvent(
            "51002",
            "0001",
            "1"
        )
    }
}
