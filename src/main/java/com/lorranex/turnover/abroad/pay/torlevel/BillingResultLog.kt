/*
 * Formats a BillingResult as its response code and debug message for logging.
 */
package com.lorranex.turnover.abroad.pay.torlevel

import com.android.billingclient.api.BillingResult

fun formatResult(billingResult: BillingResult): String = "code=${billingResult.responseCode} msg=${billingResult.debugMessage}"
