/*
 * Logs every voucher status, but requests the voucher duration only when the status equals 2.
 */
package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import app.log2.Log2

fun HomeFragment.handleFreeVideoVoucherStatus(status: Int) {
    Log2.info(HomeFragment.TAG, "initFreeVideoVoucher living status:$status")
    if (status == 2) {
        FreeVideoVoucher.requestVoucherDuration()
    }
}
