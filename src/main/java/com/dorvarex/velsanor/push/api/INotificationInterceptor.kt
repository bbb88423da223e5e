/*
 * Single-method contract that takes a NotifyInfo and answers with a Boolean.
 */
package com.dorvarex.velsanor.push.api

import com.dorvarex.velsanor.push.api.bean.NotifyInfo

/**
 * @Package: com.dorvarex.velsanor.push.api
 */
interface INotificationInterceptor {
    fun intercept(info: NotifyInfo): Boolean
}
