// Part of the in-process stand-in for the app's servers: the recharge-retention offer the `activity`
// server hands out when a user gives up a purchase.
package standin.server

import com.velsanor.proto.svc.mission.nano.Mission

/**
 * The recharge-retention offer. Its awards, recharge product (JSON), discount and award id are
 * operator-set ([OperatorConfig] of "activity": "rechargeRetainAwards" (Mission.RechargeRetainAwardConfig
 * messages), "rechargeRetainProduct", "rechargeRetainDiscount", "rechargeRetainAwardId"). A user who
 * already has a paid order is offered nothing (no awards).
 */
object RechargeRetainModule : ServerModule {

    override fun install(server: StandInServer) {
        server.handle<Mission.GetRechargeRetainPopUpInfoReq>("activity", "getRechargeRetainPopUpInfo") {
            val uid = requireLogin()
            val config = OperatorConfig(state, "activity")
            val paid = RevenueModule.orders(state).values.any { it.uid == uid && it.paidToken != null }
            Mission.GetRechargeRetainPopUpInfoResp().apply {
                code = 0
                message = ""
                awardConfig = if (paid) arrayOf() else config.messages<Mission.RechargeRetainAwardConfig>("rechargeRetainAwards").toTypedArray()
                rechargeConfigJson = config.strings("rechargeRetainProduct").firstOrNull().orEmpty()
                rechargeDiscount = config.ints("rechargeRetainDiscount").firstOrNull()?.toLong() ?: 0L
                awardId = config.strings("rechargeRetainAwardId").firstOrNull().orEmpty()
            }
        }
    }
}
