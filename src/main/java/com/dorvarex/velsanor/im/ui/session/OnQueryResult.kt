package com.dorvarex.velsanor.im.ui.session

import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.im.data.entity.User
import com.dorvarex.velsanor.im.impl.InvisibleManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log2.Log2

/**
 * Called when query users status result.
 *
 * @param queryUsers Query users.
 * @param targetUsers Target users.
 * @param statusUserMap status user map.
 * @param queryResult Query result.
 */
fun ChatSessionListViewModel.onQueryResult(
    queryUsers: Ref.ObjectRef<List<User>>,
    targetUsers: List<User>,
    statusUserMap: MutableList<User>,
    queryResult: Map<Long, Int>
) {
    queryUsers.element.forEach {
        // users missing from the result get status 3
        (queryResult[it.uid]
            ?: 3).let { newStatus ->
            if (newStatus != it.userStatus) {
                // Only users whose status changed are collected. Each carries just uid and the two
                // status columns that are written later.
                statusUserMap.add(User().apply {
                    uid = it.uid
                    this.userStatus = newStatus
                    onlineStatus = if (InvisibleManager.isVisibleOnline(it.uid, newStatus)) 1 else 0
                })
            }
        }
    }
    // The invisible-list query runs for every page, apart from the status write.
    viewModelScope.launch(Dispatchers.IO) {
        queryInvisibleListOf(queryUsers.element)
    }
    // The remaining users are queried page by page into the same statusUserMap. The write happens
    // only once the last page arrives.
    if (targetUsers.size > pageSize) {
        queryUserLoginStatus(
            targetUsers.subList(pageSize, targetUsers.size),
            statusUserMap
        )
    } else {
        // insert user
        if (statusUserMap.isNotEmpty()) {
            Log2.info("ChatSessionListViewModel", "queryUserLoginStatus insertUser ${statusUserMap.size}")
            viewModelScope.launch(Dispatchers.IO) {
                // insert user
                updateUserStatusColumns(statusUserMap)
            }
        }
    }
}
