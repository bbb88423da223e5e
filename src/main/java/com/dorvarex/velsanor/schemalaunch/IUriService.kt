package com.dorvarex.velsanor.schemalaunch

import android.app.Activity

/**
 * Uri 跳转服务,统一的地址定义与处理逻辑
 */
interface IUriService {

    /**
     * One of three overloads with the same name; this one accepts only an optional context.
     */
    fun handlerUri(uri: String?, param: UriParam? = null)

    fun handlerUri(uri: String?, needCatchException: Boolean = false, param: UriParam? = null, triggerDialog: Boolean = false)

    /**
     * jumpByWeb has no default and comes after defaulted parameters, so callers skipping any
     * default must pass it by name.
     */
    fun handlerUri(uri: String?, needCatchException: Boolean = false, param: UriParam? = null, triggerDialog: Boolean = false, jumpByWeb: Boolean)

    /**
     * Takes the Activity explicitly instead of relying on one found elsewhere.
     */
    fun handlerUriDirect(activity: Activity, uri: String?, jumpByWeb: Boolean = false)

    /*#################################### Host #######################################*/

    val videoChatCallHost: String

    val dynamicPublishHost: String

    val profileEditorHost: String

    val imChatHost: String

    val imCallVideoHost: String

    val imSweetKissMsgClickHost: String

    val imSweetKissUpGradeMsgClickHost: String

    val webHost: String

    val walletHost: String

    val vistorHost: String

    val openGiftBarHost: String

    val sendUserCallbackMsgHost: String

    val appVersionUpgradeHost: String

    val sweetKissDialogHost: String

    val systemMsgDialogTipsHost: String

    val showChargeDialogHost: String

    val imFlippedChatHost: String

    val imInviteFlippedChatHost: String

    val imInviteFlippedChatUpHost: String

    val commonSettingHost: String

    /*#################################### Value #######################################*/

    val IMValue: String

    val webValue: String

    val IMChatValue: String

    val entranceRoomValue: String

    val caldeTorValue: String

    val keFuValue: String

    val profileEditorValue: String

    val videoMatchNewValue: String

    val homeHost: String

    val bindPhoneValue: String

    /*#################################### Path #######################################*/

    val sweetKissPath: String

    val systemMsgDialogTipsPath: String

    val commonSettingPath: String

    /**
     * 从 uri 中解析出主 tab 与子 tab
     */
    fun decodeIndexExist(uri: String): TabInfo?

}
