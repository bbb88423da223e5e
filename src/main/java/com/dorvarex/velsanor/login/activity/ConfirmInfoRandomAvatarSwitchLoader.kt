package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.ConfirmInfoRandomAvatarSwitch

// Reads the random avatar switch from the app config, falling back to its defaults.
internal object ConfirmInfoRandomAvatarSwitchLoader : () -> ConfirmInfoRandomAvatarSwitch {

    override fun invoke(): ConfirmInfoRandomAvatarSwitch {
        val confirmInfoRandomAvatarSwitch = AppConfigV2.getObject(
            AppConfigKey.CONFIRM_INFO_RANDOM_AVATAR_SWITCH,
            ConfirmInfoRandomAvatarSwitch::class.java
        )
        // When the config holds no object for this key, a default-constructed switch is returned,
        // so callers never get null.
        return confirmInfoRandomAvatarSwitch ?: ConfirmInfoRandomAvatarSwitch()
    }
}
