package com.dorvarex.velsanor.revenue.api.charge

/**
 * Where a recharge was started: from the wallet page, from inside a room or call, or anywhere
 * else.
 */
enum class ChargeSource {
    WALLET_CHARGE,
    ROOM_CHARGE,
    OTHER_CHARGE,
}
