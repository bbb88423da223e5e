/*
 * Publishes the voucher list with current epoch milliseconds to a nullable state flow; the
 * timestamp makes an equal list still count as new.
 */
package com.dorvarex.velsanor.commonresource.util

import com.velsanor.proto.nano.FindYouPrivilege
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 发送用户优惠券列表及当前时间
 */
internal suspend fun emitUserVoucherInfo(flow: MutableStateFlow<Pair<List<FindYouPrivilege.UserVoucherDto>, Long>>?, list : List<FindYouPrivilege.UserVoucherDto>) {
    flow?.emit(Pair(list, System.currentTimeMillis()))
}
