/*
 * Passes user info downstream only when its uid is nonzero, so every entry with uid 0 is dropped.
 */
package com.dorvarex.velsanor.home.quick.view

import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoFilterCollector(private val collector: FlowCollector<VelsanorUser.UserInfo>): FlowCollector<VelsanorUser.UserInfo> {
    override suspend fun emit(value: VelsanorUser.UserInfo) {
        if (value.uid != 0L)
            collector.emit(value)
    }
}
