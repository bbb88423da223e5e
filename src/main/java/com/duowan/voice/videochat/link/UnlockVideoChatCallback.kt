/*
 * Reacts to an unlock result: failure stops the chat at once, while success waits three seconds
 * and then stops the chat only if media is still not ready.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.chat.base.viewModel
import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.isTrueBoolean
import com.dorvarex.velsanor.framework.util.lifecycle.LifecycleHandler

class UnlockVideoChatCallback(
		private val activity: FragmentActivity,
		private val component: LinkComponent
) :
		(Boolean) -> Unit {
	override fun invoke(success: Boolean) {
		if (success) {
			LifecycleHandler(activity).postDelayed({
				// Skips the check if the activity was destroyed during the wait.
				if (activity.isDestroyed) {
					return@postDelayed
				}
				if (component.viewModel.linkDataSource?.isMediaReady().isTrueBoolean().not()) {
                    component.viewModel.linkDataSource?.stopChat(true)
				}
			}, 3000)
		} else {
            component.viewModel.linkDataSource?.stopChat(true)
        }
	}
}
