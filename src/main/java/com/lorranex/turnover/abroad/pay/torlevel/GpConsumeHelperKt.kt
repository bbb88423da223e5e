/*
 * Runs doWork through GpConnectionHelper.startConnectionAction on the client from getOrInitClient,
 * forwarding result.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.lorranex.turnover.pay.base.IResult

/**
 * 连接后执行
 */
fun doConnect(result: IResult<*>? = null, doWork: (() -> Unit)) {
    GpConnectionHelper.startConnectionAction(TurnoverTorleVelService.getOrInitClient(), result) {
        doWork.invoke()
    }
}
