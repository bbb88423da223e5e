/*
 * Toggles invisibility toward targetUid through InvisibleManager; only on success is invisibleLive
 * set to status == 1.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.impl.InvisibleManager

private suspend fun ChatBusinessViewModel.setInvisibleReqBody(targetUid: Long, status: Int) {
    if (InvisibleManager.toggleInvisible2User(targetUid, status)) {
        this.invisibleLive.value = status == 1
    }
}
