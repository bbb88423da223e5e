/*
 * Callable singleton that passes an order id to IIMChatService.updateOfficialMsg, or does nothing
 * when that service is not registered.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.im.IIMChatService
import service.Axis

object PayUIServiceUpdateOfficialMsg : (String) -> Unit {

  override operator fun invoke(orderId: String) {
    Axis.getService(IIMChatService::class.java)?.updateOfficialMsg(orderId)
  }

}
