/*
 * Logs the click and opens the intimate chat dialog with the current intimacy and target uid, each
 * 0 when the view model or value is missing. It then reports an event with a sex code.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.velsanor.proto.nano.FindYouRelation
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.dialog.IntimateChatDialog
import com.dorvarex.velsanor.profile.api.IUserService

import kotlin.jvm.functions.Function0

import app.log2.Log2

import service.AxisService

internal class InitFlippedChatAction(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        Log2.info(fragment.TAG, "intimate chat click")
        IntimateChatDialog()
            .withIntimateData(
                (fragment.viewModel?.intimacyLive?.value as FindYouRelation.UserIntimacy?)?.intimacy
                    ?: 0L,
                fragment.viewModel?.targetUid ?: 0L
            ).show(fragment)
        // The code is 2 both for a non-male user and when the user service is not found, because
        // only an exact true yields 1.
        val sex =
            if (AxisService.lookup<IUserService>()?.currentIsMale() == true) {
                "1"
            } else {
                "2"
            }
        AxisService.lookup<IWellato>()?.sendEvent("515002", "0004", sex)
    }
}
