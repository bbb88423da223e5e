package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.api.IHomeService
import kotlin.jvm.internal.Ref
import service.ServiceLocator

/**
 * Handles the jump after login: reports the login type, then opens home on the given tabs. It does
 * not finish the activity itself.
 */
internal class LoginActivityRegisterObserverLogin(
    private val loginType: Ref.IntRef,
    private val activity: LoginActivity
) : Function4<Boolean, String?, String?, String?, Unit> {
    override fun invoke(
        jump: Boolean,
        mainTab: String?,
        subTab: String?,
        userId: String?
    ) {
        // loginType is a shared ref read at call time, so the latest login type is reported.
        ServiceLocator.getService(IWellato::class.java)?.sendEvent("10018", "0005", "${loginType.element}")
        ServiceLocator.getService(IHomeService::class.java)?.apply {
            toHome(activity, mainTab = mainTab, subTab = subTab)
        }
    }
}
