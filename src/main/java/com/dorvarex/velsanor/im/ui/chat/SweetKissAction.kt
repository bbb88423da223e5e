/*
 * Shows the sweet-kiss dialog for the current chat partner through IIMChatService, falling back to
 * uid 0 when no target uid is available.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.IIMChatService
import service.ServiceLocator

/**
 * 显示甜蜜飞吻弹窗操作
 *
 */
internal class SweetKissAction(
    val fragment: ChatFragment
) : () -> Unit {

    override fun invoke() {
        // No detached check here, so requireContext throws if the fragment has no context.
        ServiceLocator.AxisService.getService(IIMChatService::class.java)?.showSweetKissDialog(
            fragment.requireContext(), fragment.viewModel?.targetUid ?: 0
        )
    }
}
