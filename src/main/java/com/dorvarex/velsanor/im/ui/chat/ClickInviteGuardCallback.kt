/*
 * Hands the nullable guard info and the enableNew flag fixed at construction to the view model's
 * inviteGuard, and does nothing when there is no view model.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.relation.nano.Guard

import kotlin.jvm.functions.Function1

internal class ClickInviteGuardCallback(private val fragment: ChatFragment, private val enableNew: Boolean): Function1<Guard.LorriTecInfo?, Unit> {
    override fun invoke(data: Guard.LorriTecInfo?) {
        fragment.viewModel?.inviteGuard(data, enableNew)
    }
}
