/*
 * Holds a list of invited users and hands them out one at a time in a repeating cycle through
 * getNextUser. It uses an atomic index that starts at -1.
 */
package com.dorvarex.velsanor.home.dialogs

import androidx.lifecycle.ViewModel
import com.velsanor.proto.liveplay.nano.VideoMatch.InviteMatchUserInfo
import com.dorvarex.velsanor.framework.util.isTrue
import java.util.concurrent.atomic.AtomicInteger

class QvmInvitedDialogViewModel : ViewModel() {
    private var userList: Array<InviteMatchUserInfo>? = null

    val index = AtomicInteger(-1)

    override fun onCleared() {
        super.onCleared()
        userList = null
    }

    fun getNextUser(): InviteMatchUserInfo? {
        //当没有数据的时候不继续刷新
        if (userList?.isEmpty().isTrue()) {
            return null
        }
        // With 3 users, successive calls return indices 0, 1 and 2, and the next call wraps back
        // to 0.
        var next = index.incrementAndGet()
        //当未获取到下一个用户时，重新从0开始。
        if (userList?.let { next >= it.size }.isTrue()) {
            index.getAndSet(0)
            next = index.get()
        }

        //当需要获取的角标<0时，从0开始取
        if (next < 0) {
            next = 0
        }

        return runCatching { userList?.get(next) }.getOrNull()
    }

    /**
     * Setting a new list does not reset the index. If the index is past the new end, it wraps to 0
     * on the next call.
     */
    fun setUserList(users: Array<InviteMatchUserInfo>?) {
        userList = users
    }
}
