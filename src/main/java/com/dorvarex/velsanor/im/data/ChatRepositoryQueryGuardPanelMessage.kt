/*
 * Private lambda that returns the message text of a guard panel response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

private val ChatRepositoryQueryGuardPanelMessage: (Guard.QueryGuardPanelResp) -> String = { resp: Guard.QueryGuardPanelResp -> resp.message }
