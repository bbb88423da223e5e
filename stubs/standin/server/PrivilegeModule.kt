// Part of the in-process stand-in for the app's servers: `privilege` getUserVoucherInfo, each user's
// free-call vouchers; and lpfExtbzPayphone's balanceNotEnoughUnicast, the warning a caller gets when
// his coins can't pay the next minute of his call.
package standin.server

import com.velsanor.proto.nano.FindYouPrivilege
import com.yy.liveplatform.proto.nano.LpfExtbzPayphone
import java.util.concurrent.CopyOnWriteArrayList

/**
 * getUserVoucherInfo answers the vouchers of kind `id` that targetUid holds (0: the asker), unexpired
 * at the server's clock. [vouchers] holds each user's vouchers.
 */
object PrivilegeModule : ServerModule {

    fun vouchers(state: ServerState) = state.table<Long, CopyOnWriteArrayList<FindYouPrivilege.UserVoucherDto>>("privilege.vouchers")

    override fun install(server: StandInServer) {
        server.handle<FindYouPrivilege.GetUserVoucherMapReq>("privilege", "getUserVoucherInfo") { req ->
            val uid = if (req.targetUid != 0L) req.targetUid else requireLogin()
            FindYouPrivilege.GetUserVoucherMapResp().apply {
                userVoucher = vouchers(state)[uid].orEmpty().filter { it.voucherId == req.id && it.expireTime > now }.toTypedArray()
            }
        }
    }

    /**
     * After [link]'s payer paid a minute at [price]: when his coins can't pay the next one, he is
     * pushed balanceNotEnoughUnicast with the seconds left until it begins.
     */
    fun warnBalance(server: StandInServer, link: CallModule.Link, price: Long, now: Long) {
        val balance = RevenueModule.balance(server.state, link.payerUid)
        if (balance >= price) return
        server.unicast(link.payerUid, CallModule.SERVICE_PAYPHONE, "balanceNotEnoughUnicast", LpfExtbzPayphone.BalanceNotEnoughUnicast().apply {
            uid = link.payerUid
            sid = link.sid
            interconnectBzType = link.businessType
            currencyType = RevenueModule.COINS
            this.balance = balance
            this.price = price.toInt()
            timeLeft = maxOf(0L, (link.chargeFrom + link.paidMinutes * 60000L - now) / 1000L)
        })
    }
}
