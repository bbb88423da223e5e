/*
 * Private lambda that returns the status code of a guard rank list response.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.relation.nano.Guard

private val ChatRepositoryQueryGuardRankListCode: (Guard.QueryGuardRankListResp) -> Int = { resp: Guard.QueryGuardRankListResp -> resp.code }
