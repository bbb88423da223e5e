package com.dorvarex.velsanor.push.api

/**
 * @Package: com.dorvarex.velsanor.push.api
 */
interface INotificationService {
    /**
     * 检查通知开关
     */
    fun checkNotificationEnable(): Boolean

    /**
     * 请求通知权限
     */
    fun requestNotificationPermission()

    /**
     * 提供通知图标
     */
    fun notificationIcon(): Int
}
