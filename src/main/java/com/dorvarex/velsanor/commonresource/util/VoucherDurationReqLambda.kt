/*
 * Emits the message of an optional voucher response into
 * FreeVideoVoucher.voucherDurationValidFlow, or null when the response is absent.
 */
package com.dorvarex.velsanor.commonresource.util

import com.velsanor.proto.nano.FindYouPrivilege
import app.core.MessageResponse

internal class VoucherDurationReqLambda(private val response: MessageResponse<FindYouPrivilege.GetVoucherDurationValidResp>?) {
    suspend operator fun invoke() {
        FreeVideoVoucher.voucherDurationValidFlow.emit(response?.message)
    }
}
