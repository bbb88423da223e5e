package com.dorvarex.velsanor.schemalaunch

import android.app.Activity

/**
 * Uri 跳转服务,统一的地址定义与处理逻辑
 */
interface IUriService {

    /**
     * Opens [uri] (a funmet:// or velsanor:// link, see [VelsanorUriConstant]); [param] carries
     * what a chat message adds to its link.
     */
    fun handlerUri(uri: String?, param: UriParam? = null)

    /**
     * Opens [uri]. [jumpHomeWhenNoExit]: a link no handler knows opens the home screen;
     * [isFirstActivity]: the app was opened by this link, so its page is the first one shown.
     */
    fun handlerUriWithParam(uri: String?, jumpHomeWhenNoExit: Boolean = false, param: UriParam? = null, isFirstActivity: Boolean = false)

    /**
     * As [handlerUriWithParam]; with [considerNet] a link is not opened while the network is
     * down (a toast says so).
     */
    fun handlerUriWithFlag(uri: String?, jumpHomeWhenNoExit: Boolean = false, param: UriParam? = null, isFirstActivity: Boolean = false, considerNet: Boolean = true)

    /**
     * Opens [uri] from [activity] at once (no network check, no detour through SchemeActivity).
     */
    fun handlerUriDirect(activity: Activity, uri: String?, isFirstActivity: Boolean = false)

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
