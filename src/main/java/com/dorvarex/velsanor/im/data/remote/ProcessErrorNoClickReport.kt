/*
 * When invoked, reports event 30600/0001 with value 3, but only while the shared BooleanRef is
 * still false; the confirm and cancel listeners set it to true when clicked.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.jvm.internal.Ref
import service.ServiceLocator

internal class ProcessErrorNoClickReport(private val hasClick: Ref.BooleanRef) : Function0<Unit> {
    override fun invoke() {
        if (!hasClick.element) {
            ServiceLocator.getService(IWellato::class.java)?.sendEvent("30600", "0001", "3")
        }
    }
}
