package com.dorvarex.velsanor.revenue.pay.wallet.service

import account.AccountItem

internal suspend inline fun emitLatency(
    svc: PayUIService,
    bean: AccountItem,
) {
    // Emits the span between end and start, so endTime 1500 and startTime 1200 emit 300.
    svc.getDiamondAccountFlow().emit(bean.endTime - bean.startTime)
}
