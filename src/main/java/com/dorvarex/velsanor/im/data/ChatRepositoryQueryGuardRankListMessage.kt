/*
 * Private lambda that returns the message text of a guard rank list response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

private val ChatRepositoryQueryGuardRankListMessage: (Guard.QueryGuardRankListResp) -> String = { resp: Guard.QueryGuardRankListResp -> resp.message }
