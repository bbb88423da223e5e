/*
 * Stores the new auto translation switch state through the view model, then reports an event with
 * a code for the user's gender, the target uid, the new state and a session extension.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import service.ServiceLocator

class ChatFragmentMaleSwitchListener(
    private val fragment: ChatFragment
) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        ChatFragment.getViewModel(fragment)?.let { viewModel ->
            viewModel.modifyImAutoTranslationSwitch(isOpen)

            val openId =
                if (ServiceLocator.getService(IUserService::class.java)?.currentIsMale() == true) "1" else "2"
            val originUid = viewModel.getTargetUid().toString()
            val newOpenId = if (isOpen) "1" else "2"
            val imTransType =
                ServiceLocator.getService(IUserService::class.java)?.getCurrentUserInfo()?.transLang
                    ?: ""

            // Joins the session UUID and translation language, e.g. "s1" and "en" give "s1_en",
            // and a missing language gives "s1_".
            val ext = "${viewModel.getSessionUuid()}_${imTransType}"
            // 上报 14010_2005
            ServiceLocator.getService(IWellato::class.java)?.let { wellato ->
                wellato.sendEvent("14010", "2005", openId, originUid, newOpenId, ext, "37")
            }
        }
    }
}
