/*
 * AxisProvider for INotificationService that returns a new NotificationServiceImpl on every
 * buildAxisPoint call and ignores the class passed in.
 */
package com.dorvarex.velsanor.push.api

import notification.NotificationServiceImpl
import tv.athena.core.axis.AxisProvider

/**
 * @Package: com.dorvarex.velsanor.push.api
 */
class `INotificationService$$AxisBinder`: AxisProvider<INotificationService> {
    override fun buildAxisPoint(clazz: Class<INotificationService>): INotificationService {
        return NotificationServiceImpl()
    }
}
