package com.dorvarex.velsanor.revenue.api.pay

/**
 * The server config "recharge_config" (AppConfigKey.RECHARGE_CONFIG, JSON read with Gson): the
 * amounts charged by the one-tap charge buttons — [defaultChargeAmount1] for the quick charge,
 * [defaultChargeAmount2] for the charge offered when a video chat ends for lack of diamonds.
 */
data class RechargeConfig(
    var defaultChargeAmount1: Int = 15,
    var defaultChargeAmount2: Int = 15,
)
