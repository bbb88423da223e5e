/*
 * Mutable holder of a pay-gate order id, purchase data and an expand string, passed around as a
 * SlyMessage.
 */
package com.dorvarex.velsanor.revenue.api.events

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

@DontProguardClass
class PendingReportData(
        var payGateOrderId: String,
        var purchaseData: String,
        var expand: String):SlyMessage
