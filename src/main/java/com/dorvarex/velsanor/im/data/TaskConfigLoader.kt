/*
 * Reads the IM data task configuration from app config as an IMDataTaskConfig object, as a
 * no-argument function that may return null.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.im.data.entity.config.IMDataTaskConfig

private object TaskConfigLoader : Function0<IMDataTaskConfig?>{
    override fun invoke(): IMDataTaskConfig? {
        return AppConfigV2.getObject(AppConfigKey.IM_DATA_TASK_CONFIG,IMDataTaskConfig::class.java)
    }

}
