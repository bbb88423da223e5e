/*
 * Extends LinkChatActionListener, passing its arguments through unchanged, and sends two chat
 * actions to the link data source of the component's view model: cancel and toolbar expand or
 * hide. Both calls use safe access, so they do nothing while that data source is null.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.chat.base.viewModel
import androidx.fragment.app.FragmentActivity
import com.duowan.voice.videochat.link.view.AbstractChatView
import com.duowan.voice.zeus.state.call.ICall
import com.dorvarex.velsanor.framework.widget.RadiusFrameLayout

class LinkComponentChatActionListener(
		viewModel: LinkViewModel,
		private val fragmentActivity: FragmentActivity,
		private val component: LinkComponent,
		smallPreviewLayout: () -> RadiusFrameLayout?,
		bigPreviewLayout: () -> RadiusFrameLayout?,
		chatViewProvider: () -> AbstractChatView?
) :
		LinkChatActionListener(
				viewModel,
				fragmentActivity,
				component,
				smallPreviewLayout,
				bigPreviewLayout,
				chatViewProvider
		) {
	override fun onCancelClick() {
		component.viewModel.linkDataSource?.onCancelClick(ICall.Reason.Cancel())
	}

	override fun onToolsExpandOrHide(expand: Boolean) {
		// Writes the flag into toolsExpand so observers of that value see the new state.
		component.viewModel.linkDataSource?.toolsExpand?.value = expand
	}
}
