/*
 * Copies the device region and the app language into a YYCertifyConfig, so each certification
 * setup starts from the same device-level values.
 */
package com.dorvarex.velsanor.certification

import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.LanguageUtils
import com.yy.certify.YYCertifyConfig

object CertifyConfigurer {

    /**
     * 将设备相关通用配置写入 YYCertifyConfig：region（国家/地区）与 language。
     */
    fun applyDeviceConfig(config: YYCertifyConfig) {
        config.region = DeviceUtil.getRegion()
        config.language = LanguageUtils.getAppLanguage(false)
    }
}
