package com.dorvarex.velsanor.home.page.home

import com.dorvarex.velsanor.wellato.api.IWellato
import service.AxisService

fun HomeFragment.onTabSelect() {
    // The event is sent only if an IWellato service is registered; otherwise nothing happens.
    AxisService.getService(IWellato::class.java)?.sendEvent("20101", "0002", "6")
}
