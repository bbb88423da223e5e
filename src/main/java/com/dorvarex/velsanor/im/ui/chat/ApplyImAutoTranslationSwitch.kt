/*
 * Forwards the chat screen's auto-translation on/off choice to ChatRepository, changing no local
 * state.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.ChatRepository

internal suspend fun ChatBusinessViewModel.applyImAutoTranslationSwitch(open: Boolean) {
    ChatRepository.modifyImAutoTranslationSwitch(open)
}
