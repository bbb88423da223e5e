package com.dorvarex.velsanor.im.ui.session

import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.User

/**
 * Updates the status columns of the given users.
 */
fun updateUserStatusColumns(statusUserMap: List<User>) {
    // update user status
    IMDataRepository.updateUserWithColumns(statusUserMap.toTypedArray(), arrayOf("userStatus", "onlineStatus"))
}
