/*
 * Holds partner settings as an immutable data class, with separate male and female values for the
 * chat-character flags, the post-registration minute thresholds (Long), and the charges entrance
 * and tip flags, plus two String values.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PartnerConfig(
        val showChatCharMale: Boolean,
        val showChatCharFemale: Boolean,
        val normalCharges: String,
        val showSetChargesAfterRegisterTips: String,
        val showSetChargesAfterRegisterMinuteMale: Long,
        val showSetChargesAfterRegisterMinuteFeMale: Long,
        val showChargesSettingEntranceMale: Boolean,
        val showChargesSettingEntranceFeMale: Boolean,
        val showChargesTipEntranceMale: Boolean,
        val showChargesTipEntranceFeMale: Boolean,
)
