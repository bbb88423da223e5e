/*
 * Applies a new intimacy value for the chat target. It sets the live value, caches the number
 * under the key "loggedInUserId-targetUid", and updates the session's stored intimateValue.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.auth.AccountManager
import com.velsanor.proto.nano.FindYouRelation
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository

internal suspend fun ChatBusinessViewModel.updateUserIntimacy(
    intimate: FindYouRelation.UserIntimacy,
) {
    intimacyLive.value = intimate
    // Update the intimacy value in repository cache.
    ChatRepository.userIntimacyCache.put(
        "${AccountManager.getLoggedInUserId()}-$targetUid",
        intimate.intimacy
    )
    // Update the intimateValue in the session if it's different.
    sessionLive.value?.session?.also { session ->
        intimacyLive?.value?.run {
            // The value is read back from intimacyLive and converted with toInt() to compare with
            // the session's field.
            val level = intimacy.toInt()
            // The column is written only when the value differs, so repeated equal values cause no
            // database update.
            if (session.intimateValue != level) {
                IMDataRepository.updateSessionColumn(session, arrayOf("intimateValue"), arrayOf(level))
            }
        }
    }
}
