/*
 * Declares the chat-room public screen view service. It creates the view for a room type and
 * context, plugs in binders for custom, entrance-watermark and system-notice items, takes an
 * interrupt callback, scrolls, and clears the view on logout.
 */
package com.selnovel.live.publicscreen

import android.content.Context

interface IPublicScreenUIService {
    /**
     * Empty companion, which lets extension members be declared on IPublicScreenUIService itself.
     */
    companion object

    fun removeChatRoomView()

    fun setMessageFromSourceToRoaming()

    /**
     * Shorter overload. The five-argument initChatRoomView also takes the external and
     * entrance-watermark binders and the interrupt callback.
     */
    fun initChatRoomView(
        roomType: Int,
        context: Context
    )

    /**
     * 设置滑动到底部标志
     */
    fun setScrollToEndFlag()

    fun setInterruptMsgCallback(callback: IInterruptMsgCallback?)

    // 此接口只用于增加自定义外部View视图的Binding
    // @param binder 自定义视图利用ViewHolderBinder进行viewHolder和JavaBean绑定
    fun setExternalMessageBinder(binder: IExternalViewHolderBinder?)

    // 此接口只用于增加自定义入场水印View视图的Binding
    // @param binder 自定义视图利用ViewHolderBinder进行viewHolder和JavaBean绑定
    fun setEntranceWaterBinder(binder: IEntranceWaterViewHolderBinder?)

    /**
     * 此接口只用于增加自定义系统公告View视图的Binding
     * @param binder 自定义视图利用ViewHolderBinder进行viewHolder和JavaBean绑定
     */
    fun setSystemNoticeBinder(binder: ISystemNoticeViewHolderBinder?)

    /**
     * 初始化聊天室View，并绑定外部View、入场水印和中断提示回调
     */
    fun initChatRoomView(
        roomType: Int,
        context: Context,
        externalBinder: IExternalViewHolderBinder?,
        entranceWaterBinder: IEntranceWaterViewHolderBinder?,
        interruptMsgCallback: IInterruptMsgCallback?
    )

    /**
     * 用户退出房间之后清除View
     */
    fun userLogout(uid: Long, callback: (() -> Unit))

    fun scollToEnd()

}
