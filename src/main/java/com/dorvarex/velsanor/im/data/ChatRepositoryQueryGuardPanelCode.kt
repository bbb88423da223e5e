/*
 * Private lambda that returns the status code of a guard panel response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

private val ChatRepositoryQueryGuardPanelCode: (Guard.QueryGuardPanelResp) -> Int = { resp: Guard.QueryGuardPanelResp -> resp.code }
