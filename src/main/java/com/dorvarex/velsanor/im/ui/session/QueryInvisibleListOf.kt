/*
 * Sends an invisible-list request to InvisibleRepository carrying the uid of every given user, in
 * list order.
 */
package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.impl.InvisibleRepository

/**
 * Query invisible list.
 */
suspend fun queryInvisibleListOf(users: List<User>) {
    InvisibleRepository.queryInvisibleListReq(users.map { it.uid })
}
