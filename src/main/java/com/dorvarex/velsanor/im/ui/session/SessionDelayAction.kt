package com.dorvarex.velsanor.im.ui.session

import androidx.paging.PagingData
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.db.relation.SessionWithUsers
import kotlinx.coroutines.delay

/**
 * Waits for the delay time given by IMDataRepository.getDelayTime before the caller continues; the
 * wait ends if the coroutine is cancelled.
 */
internal class SessionDelayAction {
    suspend operator fun invoke(data: PagingData<SessionWithUsers>) {
        delay(IMDataRepository.getDelayTime())
    }
}
