/*
 * Stores a received intimacy value on the session matching the target uid, writing only the
 * intimateValue column; nothing happens when no such session exists.
 */
package com.dorvarex.velsanor.im.ui.session

import com.velsanor.proto.nano.FindYouRelation
import com.dorvarex.velsanor.im.data.IMDataRepository

/**
 * Update intimacy.
 * @param userIntimacy User intimacy.
 */
suspend fun ChatSessionListViewModel.updateSessionIntimacy(userIntimacy: FindYouRelation.UserIntimacy) {
    IMDataRepository.getSessionByUid(userIntimacy.targetUid)?.run {
        IMDataRepository.updateSessionColumn(this, arrayOf("intimateValue"), arrayOf(userIntimacy.intimacy.toInt()))
    }
}
