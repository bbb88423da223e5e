package com.dorvarex.velsanor.im.impl

import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.User

/**
 * Function: update local database user online & userStatus info when user go online
 */
internal suspend fun updateLocalUserStatusWhenGoOnline(uid: Long) {
    IMDataRepository.getUser(uid)?.also {
        it.userStatus = 0
        // Reads the userStatus just reset to 0, so this check must stay after that assignment.
        it.onlineStatus = if (InvisibleManager.isVisibleOnline(it.uid, it.userStatus)) 1 else 0
        IMDataRepository.insertUser(arrayOf(it))
    }
}
