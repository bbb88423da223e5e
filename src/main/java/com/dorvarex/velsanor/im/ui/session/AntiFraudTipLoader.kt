/*
 * Exposes a no-argument function object that reads the anti-fraud tip from app config under
 * ANIT_FRAUD_TIP, returning whatever getObject yields, possibly null.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.AnitFraudTip

internal object AntiFraudTipLoader : () -> AnitFraudTip? {

    override fun invoke(): AnitFraudTip? {
        return AppConfigV2.getObject(AppConfigKey.ANIT_FRAUD_TIP, AnitFraudTip::class.java)
    }
}
