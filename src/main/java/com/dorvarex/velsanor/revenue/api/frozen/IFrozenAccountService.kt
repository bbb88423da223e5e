package com.dorvarex.velsanor.revenue.api.frozen

/**
 * Frozen-account reminders: reports the user's answer to a freeze reminder.
 */
interface IFrozenAccountService {
    fun userFreezeRemindOperator(operateId: Long, operateType: Int, operatorStatus: Int)
}
