/*
 * Filters a user-info flow: each collect subscribes to the source again through
 * UserInfoFilterCollector, which drops entries whose uid is 0.
 */
package com.dorvarex.velsanor.home.quick.view

import com.velsanor.proto.nano.VelsanorUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserInfoFilterFlow(private val source: Flow<VelsanorUser.UserInfo>) : Flow<VelsanorUser.UserInfo> {
    override suspend fun collect(collector: FlowCollector<VelsanorUser.UserInfo>) {
        source.collect(UserInfoFilterCollector(collector))
    }
}
