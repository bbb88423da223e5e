/*
 * Picks a window of at most pageSize session users around the last visible row and hands it to
 * queryUserLoginStatus, passing along the list held in sessionUserStatusMap, so status is queried
 * near what is on screen.
 */
package com.dorvarex.velsanor.im.ui.session

import androidx.paging.ItemSnapshotList
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import com.dorvarex.velsanor.im.data.entity.User
import kotlin.jvm.internal.Ref
import app.log2.Log2

/**
 * Synchronize session user status.
 * @param list Session list.
 * @param lastVisiblePos Last visible position.
 * @param sessionUserStatusMap Session user status map.
 */
fun ChatSessionListViewModel.syncSessionUserStatus(list: ItemSnapshotList<DifferData>, lastVisiblePos: Int, sessionUserStatusMap: Ref.ObjectRef<List<User>>) {
    val message = list.items
        .filter { it.getItemType() == 1 }
        .filter { it is SessionWithUsers && it.user != null }
        .map { (it as SessionWithUsers).user!! }
    // Maps the visible position into message by subtracting the dropped items: list size 30 with
    // 25 users turns position 12 into 7.
    var index = lastVisiblePos - (list.size - message.size)
    Log2.debug("ChatSessionListViewModel", "message size = ${message.size} $index")
    // With pageSize 20 and 100 users, index 5 queries 0–19, 95 queries 80–99 and 50 queries 40–59.
    if (message.size < pageSize) {
        queryUserLoginStatus(message, sessionUserStatusMap.element)
    } else if (index < pageSize / 2) {
        queryUserLoginStatus(message.subList(0, pageSize), sessionUserStatusMap.element)
    } else if (message.size - index < pageSize / 2) {
        queryUserLoginStatus(message.subList(message.size - pageSize, message.size), sessionUserStatusMap.element)
    } else {
        queryUserLoginStatus(
            message.subList(index - pageSize / 2, index + pageSize / 2),
            sessionUserStatusMap.element
        )
    }
}
