/*
 * Pushes the given info's freeCount into the view model's businessCardLive.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.FreeMessageRepository

private fun ChatBusinessViewModel.applyFreeMsgCount(info: FreeMessageRepository.FreeInfo) {
    this.businessCardLive.value = info.freeCount
}
