/*
 * Registers this class as the IFrozenAccountService implementation. It passes
 * userFreezeRemindOperator straight to FrozenAccountRepository.sendFreezeRemind with the same
 * arguments.
 */
package app.frozen

import com.dorvarex.velsanor.revenue.api.frozen.IFrozenAccountService

import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IFrozenAccountService::class)
class FrozenAccountServiceImpl : IFrozenAccountService {
    override fun userFreezeRemindOperator(operateId: Long, operateType: Int, operatorStatus: Int) =
        FrozenAccountRepository.sendFreezeRemind(operateId, operateType, operatorStatus)
}
