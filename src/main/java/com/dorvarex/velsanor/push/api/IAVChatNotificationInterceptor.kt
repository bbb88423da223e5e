/*
 * Adds to INotificationInterceptor one method that turns an invite's id, title, content, avatar
 * URL and description into one String.
 */
package com.dorvarex.velsanor.push.api

/**
 * @Package: com.dorvarex.velsanor.push.api
 */
interface IAVChatNotificationInterceptor : INotificationInterceptor {
    fun assembleLocalNotification(inviteId: String, title: String, content: String,
                                  pushAvatarUrl: String, desc: String): String
}
