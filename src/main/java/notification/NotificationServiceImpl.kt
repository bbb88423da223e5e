/*
 * Implements INotificationService, annotated with ServiceRegister for that interface, by
 * delegating the enabled check and settings navigation to the NotificationUtils instance.
 */
package notification

import com.dorvarex.velsanor.commonresource.R
import com.dorvarex.velsanor.commonresource.util.NotificationUtils
import com.dorvarex.velsanor.push.api.INotificationService
import com.yy.pushsvc.util.RomUtils
import tv.athena.annotation.ServiceRegister

/**
 * IsTags 提供通知接口
 *
 */
@ServiceRegister(serviceInterface = INotificationService::class)
class NotificationServiceImpl : INotificationService {
    /**
     * Returns the white notification drawable only when RomUtils reports a Google ROM, and the
     * launcher mipmap otherwise.
     */
    override fun notificationIcon() =
            if (!RomUtils.isGoogle()) R.mipmap.ic_launcher else R.drawable.icon_white_notification

    override fun checkNotificationEnable(): Boolean {
        return NotificationUtils.instance.isNotificationEnabled()
    }

    override fun requestNotificationPermission() {
        NotificationUtils.instance.openNotificationSettings()
    }
}
