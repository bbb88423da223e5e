/*
 * Closes any 1v1 link and clears stored invite info through the video chat service, if one is
 * registered.
 */
package com.duowan.voice.videochat

import com.duowan.voice.videochat.api.IVideoChatService
import service.ServiceLocator

object OnUserLogoutAction : () -> Unit {
	override fun invoke() {
		ServiceLocator.getService(IVideoChatService::class.java)?.close1v1Link()
		ServiceLocator.getService(IVideoChatService::class.java)
			?.clearInviteInfo()
	}

}
